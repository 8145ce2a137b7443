/* Stand-in for the framework's OPERATION_DONE event, carrying the server's answer. */
package so.kernel.core.events;

import so.kernel.core.AbstractOperation;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.TransactionEvent;

public class OperationDoneEvent extends KernelEvent {

    private final AbstractOperation finalAction;
    private final TransactionEvent serverEvent;

    public OperationDoneEvent(Document doc, AbstractOperation finalAction, TransactionEvent serverEvent) {
        super(doc, KernelEventConstants.OPERATION_DONE);
        this.finalAction = finalAction;
        this.serverEvent = serverEvent;
    }

    public AbstractOperation getFinalAction() { return finalAction; }

    public TransactionEvent getServerEvent() { return serverEvent; }

    public Document getDocument() { return (Document) getSource(); }
}
