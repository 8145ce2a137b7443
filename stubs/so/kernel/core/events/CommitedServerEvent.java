/* Stand-in for the framework's answer to a committed final action. */
package so.kernel.core.events;

import so.kernel.core.DataSet;
import so.kernel.core.TransactionEvent;

public class CommitedServerEvent extends TransactionEvent {

    public CommitedServerEvent(Object source, int id, DataSet result) { super(source, id, result, null); }
}
