/* Stand-in for the framework's event that opens a document class in another window. */
package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class StartOperationEvent extends KernelEvent {

    private final String documentClass;
    private final String operation;

    public StartOperationEvent(Document doc, String documentClass, String operation) {
        super(doc, KernelEventConstants.START_OPERATION);
        this.documentClass = documentClass;
        this.operation = operation;
    }

    public String getDocumentClass() { return documentClass; }

    public String getOperation() { return operation; }
}
