/* Stand-in for the framework's table facet: shows the numbered rows of a sub data set (the content
 * of the given field) in a table, one column a data path, with the column's numeric format (NMU)
 * or the fields joined where a concatenation is given; it follows every change of the rows. */
package un.adtcommons.client.swing;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetBigDecimal;

public class VisualFacetJTableSDSImpl extends VisualFacet<JTable> {

    private final SubDataSet rows;
    private final String[] columnNames;
    private final Object[] dataNames;
    private final VisualFacet<?>[] facets;
    private final Map<Integer, String> numericFormats;
    private final Map<Integer, List<String>> concatenations;

    public VisualFacetJTableSDSImpl(Data data, JTable table, String[] columnNames, Object[] dataNames, VisualFacet<?>[] facets,
            boolean editable, boolean sortable, Map<Integer, String> numericFormats) {
        this(data, table, columnNames, dataNames, facets, editable, sortable, numericFormats, null, null, null);
    }

    public VisualFacetJTableSDSImpl(Data data, JTable table, String[] columnNames, Object[] dataNames, VisualFacet<?>[] facets,
            boolean editable, boolean sortable, Map<Integer, String> numericFormats, Object renderers, Object editors,
            Map<Integer, List<String>> concatenations) {
        super(data, table);
        this.rows = (SubDataSet) data.getContent();
        this.columnNames = columnNames;
        this.dataNames = dataNames;
        this.facets = facets;
        this.numericFormats = numericFormats;
        this.concatenations = concatenations;
        AbstractTableModel model = new AbstractTableModel() {
            private static final long serialVersionUID = 1L;
            public int getRowCount() { return rows.countDocuments(); }
            public int getColumnCount() { return columnNames.length; }
            public String getColumnName(int c) { return columnNames[c]; }
            public Object getValueAt(int r, int c) { return cell(r + 1, c); }
        };
        table.setModel(model);
        rows.addListener(d -> model.fireTableDataChanged());
    }

    @Override
    public void bind(Document doc) {}

    private String cell(int row, int column) {
        List<String> paths = new ArrayList<>();
        if (concatenations != null && concatenations.containsKey(column)) paths.addAll(concatenations.get(column));
        else paths.add(String.valueOf(dataNames[column]));
        List<String> values = new ArrayList<>();
        for (String p : paths) {
            Data d = rows.at(row).path(p);
            if (!(d instanceof DataField) || ((DataField) d).getContent() == null) continue;
            DataField f = (DataField) d;
            Format format = facets != null && column < facets.length && facets[column] instanceof VisualFacetBigDecimal
                    ? ((VisualFacetBigDecimal) facets[column]).getFormat() : null;
            if (format == null && numericFormats != null && numericFormats.containsKey(column)) format = new DecimalFormat("#,##0.00");
            values.add(format != null && f.getContentDouble() != null ? format.format(f.getContentDouble()) : f.getString(""));
        }
        return String.join(" ", values);
    }
}
