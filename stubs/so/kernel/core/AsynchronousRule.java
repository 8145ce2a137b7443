/* Stand-in for the framework's asynchronous rule: here perform() runs at once, in the caller's thread. */
package so.kernel.core;

public abstract class AsynchronousRule extends Rule {

    public abstract void perform(KernelEvent e);

    @Override
    protected void apply(KernelEvent e) { perform(e); }

    public void supportMultiThread(boolean multiThread) {}

    /** The framework waits for this rule before the event given; running at once, it needs not. */
    public void addWaitEvent(Document doc, int eventId) {}
}
