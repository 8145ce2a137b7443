/* Stand-in for the framework's reference-table row: its values by column name. */
package so.util;

import java.util.Map;

public class Row {

    private final Map<String, String> values;

    public Row(Map<String, String> values) { this.values = values; }

    public String get(String column) { return values.get(column); }
}
