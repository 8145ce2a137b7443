/* Stand-in for the desktop framework's data node (no framework source here): the common part of
 * fields and data sets, holding the enabled state, the messages with their error status, the rules
 * added for event ids, and the listeners (facets) told of every change. */
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Data implements MessageDestination {

    public static final int OK = 0;
    public static final int ERROR = 2;

    /** A message set on this node, with the category (event id) and the rule that set it. */
    static final class Message {
        final String text; final int category; final Rule rule;
        Message(String text, int category, Rule rule) { this.text = text; this.category = category; this.rule = rule; }
    }

    /** Told of every change of content, enabled state or messages. */
    public interface Listener { void dataChanged(Data d); }

    protected String name;
    protected DataSet parent;
    protected Object content;
    private boolean enabled = true;
    final List<Message> messages = new ArrayList<>();
    private final Map<Integer, List<Object[]>> rules = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Data() {}

    Data(String name) { this.name = name; }

    public String getName() { return name; }

    public DataSet getParent() { return parent; }

    /** The dotted path from the document, e.g. TMP.MOP.COD. */
    public String getHumanName() {
        return parent == null || parent.parent == null ? name : parent.getHumanName() + "." + name;
    }

    public Object getContent() { return content; }

    public void tryToSetContent(Object value) { content = value; changed(); }

    public Document getDocument() {
        Data d = this;
        while (d != null && !(d instanceof Document)) d = d.parent;
        return (Document) d;
    }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; changed(); }

    // ---- rules and events

    public void addRule(Rule rule, int eventId) { addRule(rule, eventId, 0); }

    public void addRule(Rule rule, KernelEvent event) { addRule(rule, event.getID(), 0); }

    /** Rules of higher priority run first; of equal priority, the one added last runs first. */
    public void addRule(Rule rule, int eventId, int priority) {
        List<Object[]> list = rules.computeIfAbsent(eventId, k -> new ArrayList<>());
        int i = 0;
        while (i < list.size() && (Integer) list.get(i)[1] > priority) i++;
        list.add(i, new Object[] {rule, priority});
    }

    /** Runs the rules added here for the event's id, in order, until one consumes the event. */
    public void fire(KernelEvent e) {
        List<Object[]> list = rules.get(e.getID());
        if (list == null) return;
        for (Object[] entry : new ArrayList<>(list)) {
            if (e.isConsumed()) return;
            ((Rule) entry[0]).run(e, this);
        }
    }

    // ---- messages

    @Override
    public void addMessage(String text, int category, Rule rule) {
        messages.add(new Message(text, category, rule));
        messagesChanged();
    }

    void removeMessages(Rule rule) {
        if (messages.removeIf(m -> m.rule == rule)) messagesChanged();
    }

    public void clearMessages(int category) {
        if (messages.removeIf(m -> m.category == category)) messagesChanged();
    }

    /** A showing error window follows the messages: it shows those still standing, and hides with the last. */
    private void messagesChanged() {
        changed();
        Document doc = getDocument();
        if (doc != null && doc.isErrorWindowVisible()) doc.setErrorWindowVisible(doc.hasErrors());
    }

    public int getErrorStatus() { return messages.isEmpty() ? OK : ERROR; }

    /** This node's messages, each as "path: text". */
    public List<String> getMessages() {
        List<String> out = new ArrayList<>();
        for (Message m : messages) out.add(getHumanName() + ": " + m.text);
        return out;
    }

    // ---- listeners

    public void addListener(Listener l) { listeners.add(l); }

    protected void changed() {
        for (Listener l : new ArrayList<>(listeners)) l.dataChanged(this);
    }
}
