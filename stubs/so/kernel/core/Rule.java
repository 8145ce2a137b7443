/* Stand-in for the framework's rule: applied to an event; the messages it set on an earlier run are
 * cleared each time it runs again. */
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public abstract class Rule {

    private transient KernelEvent current;
    private transient Data firedOn;
    private final transient List<Data> flagged = new ArrayList<>();

    protected abstract void apply(KernelEvent e);

    final void run(KernelEvent e, Data on) {
        for (Data d : flagged) d.removeMessages(this);
        flagged.clear();
        current = e;
        firedOn = on;
        apply(e);
    }

    /** The document of the data the rule is being applied on. */
    protected Document getDocument() { return firedOn.getDocument(); }

    /** An error of the category of the event being applied. */
    protected void setError(MessageDestination target, String message) {
        setError(target, message, current == null ? 0 : current.getID());
    }

    protected void setError(MessageDestination target, String message, KernelEvent e) {
        setError(target, message, e.getID());
    }

    protected void setError(MessageDestination target, String message, int category) {
        if (target instanceof Data) flagged.add((Data) target);
        target.addMessage(message, category, this);
    }

    /** One destination standing for all of these. */
    protected MessageDestination getList(MessageDestination[] targets) {
        return (text, category, rule) -> {
            for (MessageDestination t : targets) {
                if (t instanceof Data) flagged.add((Data) t);
                t.addMessage(text, category, rule);
            }
        };
    }
}
