/* Stand-in for the framework's reference-table model: the rows of one table, for lookups. */
package so.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class TableMap extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<Map<String, String>> rows;
    private final List<String> columns;

    public TableMap(String name, List<Map<String, String>> rows) {
        this.name = name;
        this.rows = rows;
        this.columns = rows.isEmpty() ? new ArrayList<>() : new ArrayList<>(rows.get(0).keySet());
    }

    public String getName() { return name; }

    public List<Map<String, String>> getRows() { return rows; }

    @Override
    public int getRowCount() { return rows.size(); }

    @Override
    public int getColumnCount() { return columns.size(); }

    @Override
    public String getColumnName(int c) { return columns.get(c); }

    @Override
    public Object getValueAt(int r, int c) { return rows.get(r).get(columns.get(c)); }
}
