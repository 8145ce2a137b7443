/* Stand-in for the framework's reference-table verifier: finds rows of the tables that the
 * application server stand-in reads (appserver.AppServer.table). */
package so.kernel.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import un.kernel.core.ArefHTCompatible;

public class HTVerifier implements ArefHTCompatible {

    /** A row of a reference table. */
    public static class Row extends so.util.Row {
        public Row(Map<String, String> values) { super(values); }
    }

    private List<Row> rows(String table, String[] columns, Object[] values) {
        List<Row> out = new ArrayList<>();
        for (Map<String, String> r : appserver.AppServer.table(table)) {
            boolean match = true;
            for (int i = 0; i < columns.length; i++) match &= String.valueOf(values[i]).equals(r.get(columns[i]));
            if (match) out.add(new Row(r));
        }
        return out;
    }

    @Override
    public Iterator<Row> find(String table, Date date, String[] columns, String[] values) {
        return rows(table, columns, values).iterator();
    }

    @Override
    public Iterator<Object> find(String table, Date date, String column, String keyColumn, String key) {
        List<Object> out = new ArrayList<>();
        for (Row r : rows(table, new String[] {keyColumn}, new String[] {key})) out.add(r.get(column));
        return out.iterator();
    }

    @Override
    public boolean contains(String table, Date date, String[] columns, Object[] values) {
        return !rows(table, columns, values).isEmpty();
    }

    @Override
    public void closeIterator(Iterator<?> it) {}
}
