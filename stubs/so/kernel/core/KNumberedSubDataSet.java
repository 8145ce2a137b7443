/* Stand-in for the framework's numbered sub data set (see SubDataSet). */
package so.kernel.core;

public class KNumberedSubDataSet extends SubDataSet {

    public KNumberedSubDataSet(String name, Class<? extends KNumberedSubDocument> rowClass) { super(name, rowClass); }

    public KNumberedSubDataSet(String name, String... rowFields) { super(name, rowFields); }
}
