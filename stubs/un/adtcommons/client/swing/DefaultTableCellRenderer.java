/* Stand-in for the framework's cell renderer: the plain Swing one. */
package un.adtcommons.client.swing;

public class DefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
}
