/* Stand-in for the framework's table: a JTable with the given font and row height; customizeTable
 * sets column widths and alignments. */
package un.adtcommons.client.swing;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class KTable extends JTable {

    private static final long serialVersionUID = 1L;

    public KTable(Font font, int rowHeight, boolean sortable) {
        setFont(font);
        setRowHeight(rowHeight);
    }

    public KTable(Font font, int rowHeight, boolean sortable, TableModel model) {
        this(font, rowHeight, sortable);
        setModel(model);
    }

    public void customizeTable(int[] widths, int[] alignments) {
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            if (widths != null && i < widths.length) column.setPreferredWidth(widths[i]);
            if (alignments == null || i >= alignments.length) continue;
            TableCellRenderer r = column.getCellRenderer();
            javax.swing.table.DefaultTableCellRenderer renderer = r instanceof javax.swing.table.DefaultTableCellRenderer
                    ? (javax.swing.table.DefaultTableCellRenderer) r : new javax.swing.table.DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(alignments[i]);
            column.setCellRenderer(renderer);
        }
    }
}
