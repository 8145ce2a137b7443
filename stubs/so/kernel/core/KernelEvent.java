/* Stand-in for the framework's event: an id and a source; a rule that consumes it stops the rules
 * after it, and the one who fired it can tell. */
package so.kernel.core;

public class KernelEvent {

    private final Object source;
    private final int id;
    private boolean consumed;

    public KernelEvent(Object source, int id) {
        this.source = source;
        this.id = id;
    }

    /** An event of this id; used where a rule is added for the id. */
    public KernelEvent(int id) { this(null, id); }

    public int getID() { return id; }

    public Object getSource() { return source; }

    /** The field the event is about, where its source is one. */
    public DataField getDataField() { return source instanceof DataField ? (DataField) source : null; }

    public void consume() { consumed = true; }

    public boolean isConsumed() { return consumed; }
}
