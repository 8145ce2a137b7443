/* Stand-in for the framework's event ids, distinct from every id the modules use. */
package so.kernel.core;

public interface KernelEventConstants {
    int DATA_CHANGED = 18;
    int DATA_VERIFY = 19;
    int DOCUMENT_VERIFY = 21;
    int FINAL_ACTION_REQUESTED = 22;
    int OPERATION_DONE = 23;
    int GUI_DOCUMENT_INIT = 24;
    int GUI_PAGE_GAIN_FOCUS = 25;
    int DO_CLOSE = 26;
    int START_OPERATION = 27;
    int SEND_MAIL = 28;
}
