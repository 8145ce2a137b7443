/* Stand-in for the framework's operation: New, or one on a stored document, with its final actions
 * (sent to the server) and local actions (a plain KernelEvent of their id); a final action is an
 * AbstractOperation too, with the id and human name that the rules test. */
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class AbstractOperation {

    private final String name;
    private final int id;
    private final boolean onStored;
    private final boolean editable;
    final List<AbstractOperation> finalActions = new ArrayList<>();
    final List<AbstractOperation> localActions = new ArrayList<>();

    public AbstractOperation(String name, int id, boolean onStored, boolean editable) {
        this.name = name;
        this.id = id;
        this.onStored = onStored;
        this.editable = editable;
    }

    public String getName() { return name; }

    public String getHumanName() { return name; }

    public int getID() { return id; }

    /** Whether the operation starts on a stored document, opened by its key. */
    public boolean isOnStored() { return onStored; }

    public boolean isEditable() { return editable; }

    public AbstractOperation finalAction(int id, String humanName) {
        finalActions.add(new AbstractOperation(humanName, id, onStored, editable));
        return this;
    }

    public AbstractOperation localAction(int id, String humanName) {
        localActions.add(new AbstractOperation(humanName, id, onStored, editable));
        return this;
    }

    public List<AbstractOperation> getFinalActions() { return finalActions; }

    public List<AbstractOperation> getLocalActions() { return localActions; }
}
