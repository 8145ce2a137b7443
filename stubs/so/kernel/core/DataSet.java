/* Stand-in for the framework's data set: a named group of fields and data sets; ds and de answer
 * null for an absent name, add and seg create what is missing. */
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSet extends Data {

    final Map<String, Data> children = new LinkedHashMap<>();

    public DataSet() {}

    public DataSet(String name) { super(name); }

    public DataSet ds(String name) {
        Data d = children.get(name);
        return d instanceof DataSet ? (DataSet) d : null;
    }

    public DataField de(String name) {
        Data d = children.get(name);
        return d instanceof DataField ? (DataField) d : null;
    }

    /** The field of that name, created when absent. */
    public DataField add(String name) {
        DataField f = de(name);
        return f != null ? f : add(new DataField(name, null));
    }

    public <T extends Data> T add(T child) {
        child.parent = this;
        children.put(child.name, child);
        return child;
    }

    /** The data set of that name, created when absent. */
    public DataSet seg(String name) {
        DataSet d = ds(name);
        return d != null ? d : add(new DataSet(name));
    }

    /** The node at a dotted path such as TMP.MOP.COD, or null. */
    public Data path(String path) {
        Data d = this;
        for (String part : path.split("\\."))
            d = d instanceof DataSet ? ((DataSet) d).children.get(part) : null;
        return d;
    }

    /** Creates the fields at these dotted paths, with the data sets above them. */
    public void fields(String... paths) {
        for (String p : paths) {
            DataSet d = this;
            String[] parts = p.split("\\.");
            for (int i = 0; i < parts.length - 1; i++) d = d.seg(parts[i]);
            d.add(parts[parts.length - 1]);
        }
    }

    public List<Data> getChildren() { return new ArrayList<>(children.values()); }

    /** Every field below this data set, rows included. */
    public List<DataField> allFields() {
        List<DataField> out = new ArrayList<>();
        for (Data d : getChildren()) {
            if (d instanceof DataField) out.add((DataField) d);
            else out.addAll(((DataSet) d).allFields());
        }
        return out;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (Data d : getChildren()) d.setEnabled(enabled);
    }

    public boolean hasErrors() {
        for (DataField f : allFields()) if (f.getErrorStatus() == ERROR) return true;
        return false;
    }
}
