/* Stand-in for the framework's answer of the application server: a result data set, or an exception. */
package so.kernel.core;

public class TransactionEvent extends KernelEvent {

    private final DataSet result;
    private final Exception exception;

    public TransactionEvent(Object source, int id, DataSet result, Exception exception) {
        super(source, id);
        this.result = result;
        this.exception = exception;
    }

    public DataSet getResult() { return result; }

    public Exception getException() { return exception; }

    public DataSet getDataSet() { return result; }

    public DataSet getCurrentDataSet() { return result; }
}
