/* Stand-in for the framework's target of rule messages: a field, or a list of fields. */
package so.kernel.core;

public interface MessageDestination {
    void addMessage(String text, int category, Rule rule);
}
