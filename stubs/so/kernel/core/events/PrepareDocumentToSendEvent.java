/* Stand-in for the framework's FINAL_ACTION_REQUESTED event: the final action about to be sent. */
package so.kernel.core.events;

import so.kernel.core.AbstractOperation;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class PrepareDocumentToSendEvent extends KernelEvent {

    private final AbstractOperation operation;

    public PrepareDocumentToSendEvent(Document doc, AbstractOperation finalAction) {
        super(doc, KernelEventConstants.FINAL_ACTION_REQUESTED);
        this.operation = finalAction;
    }

    public AbstractOperation getOperation() { return operation; }
}
