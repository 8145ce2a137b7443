/* Stand-in for the framework's restricted lookup: the rows of a reference table whose key column
 * holds one of the values (a String[]) of the given data. */
package un.adtcommons.client.swing.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.kernel.core.Data;
import so.util.TableMap;

public class RestrictComboBoxModelMultipleDataFactory {

    public static TableMap getComponent(Data data, TableMap model, String lookupFormat, String keyColumn) {
        List<String> allowed = new ArrayList<>();
        for (String v : (String[]) data.getContent()) allowed.add(v.trim());
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : model.getRows()) if (allowed.contains(r.get(keyColumn))) rows.add(r);
        return new TableMap(model.getName(), rows);
    }
}
