/* Stand-in for the framework's answer to a document read: a type (3: not available) and its data. */
package so.kernel.core.rules;

import so.kernel.core.DataSet;

public class DocumentRead_Item {

    private final int type;
    private final DataSet dataSet;

    public DocumentRead_Item(int type, DataSet dataSet) {
        this.type = type;
        this.dataSet = dataSet;
    }

    public int getType() { return type; }

    public DataSet getDataSet() { return dataSet; }
}
