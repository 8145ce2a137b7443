/* Stand-in for the framework's sub data set: numbered rows of one row class, counted from 1. */
package so.kernel.core;

import java.lang.reflect.Constructor;

public class SubDataSet extends DataSet {

    private final Constructor<? extends KNumberedSubDocument> rowClass;
    private final String[] rowFields;

    /** Rows of the given row class. */
    public SubDataSet(String name, Class<? extends KNumberedSubDocument> rowClass) {
        super(name);
        try {
            this.rowClass = rowClass.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
        this.rowFields = null;
    }

    /** Plain rows holding the fields at these dotted paths. */
    public SubDataSet(String name, String... rowFields) {
        super(name);
        this.rowClass = null;
        this.rowFields = rowFields;
    }

    public int countDocuments() { return children.size(); }

    public KNumberedSubDocument at(int i) { return (KNumberedSubDocument) children.get(String.valueOf(i)); }

    /** Appends a new empty row and answers it. */
    public KNumberedSubDocument addDocument() {
        KNumberedSubDocument row;
        try {
            row = rowClass != null ? rowClass.newInstance() : new KNumberedSubDocument();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (rowFields != null) row.fields(rowFields);
        row.name = String.valueOf(countDocuments() + 1);
        add(row);
        changed();
        return row;
    }

    /** Removes row i (from 1); the rows after it move up. */
    public void removeDocument(int i) {
        java.util.List<Data> rows = getChildren();
        rows.remove(i - 1);
        children.clear();
        for (Data r : rows) {
            r.name = String.valueOf(children.size() + 1);
            children.put(r.name, r);
        }
        changed();
    }

    public void removeAll() {
        children.clear();
        changed();
    }
}
