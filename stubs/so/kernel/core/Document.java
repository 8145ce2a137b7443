/* Stand-in for the framework's document: the root data set, its operations and final actions, and
 * its link to the application server stand-in (appserver.AppServer). A final action runs
 * DOCUMENT_VERIFY, FINAL_ACTION_REQUESTED, the server, then OPERATION_DONE; a consumed event stops it. */
package so.kernel.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.util.TableMap;
import un.kernel.core.PropertyLoader;

public class Document extends DataSet {

    /** Shows or hides the error window of a document; set by the desktop. */
    public static Consumer<Document> errorWindow = d -> {};

    private final List<AbstractOperation> operations = new ArrayList<>();
    private AbstractOperation started;
    private Object transaction;
    private String description;
    private boolean errorWindowVisible;

    public Document() { super("DOC"); }

    // ---- declaration, by the module's D_ class

    protected AbstractOperation operation(String name, boolean onStored, boolean editable) {
        AbstractOperation op = new AbstractOperation(name, 0, onStored, editable);
        operations.add(op);
        return op;
    }

    public AbstractOperation getOperation(String name) {
        for (AbstractOperation op : operations) if (op.getName().equals(name)) return op;
        throw new IllegalArgumentException("No operation " + name + " in " + getClass().getName());
    }

    public void setDescription(String description) { this.description = description; }

    public String getDescription() { return description != null ? description : getClass().getSimpleName(); }

    // ---- the running operation

    /** Starts an operation: WDE, where there is one, holds today's date. */
    public void start(AbstractOperation op) {
        started = op;
        transaction = op;
        if (de("WDE") != null) de("WDE").tryToSetContent(today());
        if (!op.isEditable()) setEnabled(false);
    }

    public static Date today() {
        java.time.LocalDate d = java.time.LocalDate.now();
        return java.sql.Date.valueOf(d);
    }

    public AbstractOperation getStartedOperation() { return started; }

    public String getOperationClassName() { return started == null ? "" : started.getName(); }

    /** Not null while an operation runs. */
    public Object getTransaction() { return transaction; }

    public TransactionEvent applyMiddleEvent(int eventId, DataSet parameters) {
        return appserver.AppServer.middle(this, eventId, parameters);
    }

    /** Runs a final action of the started operation. */
    public void performFinalAction(AbstractOperation finalAction) {
        for (DataField f : allFields()) f.clearMessages(KernelEventConstants.DOCUMENT_VERIFY);
        KernelEvent verify = new KernelEvent(this, KernelEventConstants.DOCUMENT_VERIFY);
        fire(verify);
        if (hasErrors()) setErrorWindowVisible(true);
        if (verify.isConsumed() || hasErrors()) return;
        PrepareDocumentToSendEvent prepare = new PrepareDocumentToSendEvent(this, finalAction);
        fire(prepare);
        if (prepare.isConsumed()) return;
        TransactionEvent answer = appserver.AppServer.finalAction(this, finalAction);
        if (answer.getException() != null) {
            so.swing.KOptionPane.showMessageDialog(so.kernel.client.DesktopMain.sharedInstance(),
                    answer.getException().getMessage(), "Server", so.swing.KOptionPane.ERROR_MESSAGE);
            return;
        }
        fire(new OperationDoneEvent(this, finalAction, answer));
    }

    // ---- errors

    public List<String> errorMessages() {
        List<String> out = new ArrayList<>();
        for (DataField f : allFields()) out.addAll(f.getMessages());
        return out;
    }

    public boolean isErrorWindowVisible() { return errorWindowVisible; }

    public void setErrorWindowVisible(boolean visible) {
        errorWindowVisible = visible;
        errorWindow.accept(this);
    }

    // ---- reference data

    /** The reference table of that name, as a table model. */
    public TableMap htModel(String table, int index) { return new TableMap(table, appserver.AppServer.table(table)); }

    public static String getClientProperty(String key) { return PropertyLoader.getInstance().getPropertyValue(key); }
}
