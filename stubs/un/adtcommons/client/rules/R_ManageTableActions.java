/* Stand-in for the framework's table rule. On its add event: fires its verify event first where it
 * has one, and stops if the entry fields then hold errors; adds no row while a key column is blank,
 * and refuses one whose key columns repeat an existing row (with a warning when asked); copies the
 * entry fields (fieldFrom) into a new row's fieldTo fields, clears the entry fields marked in delete
 * (which verifies them, as an edit does), and refreshes the table that the page getter returns. On
 * its delete event, removes the row whose index (from 0) the event carries. */
package un.adtcommons.client.rules;

import javax.swing.JTable;

import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.client.VisualForm;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

public class R_ManageTableActions extends Rule {

    private final KVisualDocument vd;
    private final int addEvent;
    private final int deleteEvent;
    private final String rowsName;
    private final String[] fieldFrom;
    private final String[] fieldTo;
    private final boolean[] keys;
    private final boolean[] delete;
    private final Integer verifyEvent;
    private final String tableGetter;
    private boolean showWarningAddMessage;
    private String warningAddMessage = "Item already exists";

    public R_ManageTableActions(KVisualDocument vd, int addEvent, int deleteEvent, boolean editable, String rowsName,
            String[] fieldFrom, String[] fieldTo, boolean[] keys, boolean[] delete, String tableGetter) {
        this(vd, addEvent, deleteEvent, editable, rowsName, fieldFrom, fieldTo, keys, delete, null, tableGetter);
    }

    public R_ManageTableActions(KVisualDocument vd, int addEvent, int deleteEvent, boolean editable, String rowsName,
            String[] fieldFrom, String[] fieldTo, boolean[] keys, boolean[] delete, Integer verifyEvent, String tableGetter) {
        this.vd = vd;
        this.addEvent = addEvent;
        this.deleteEvent = deleteEvent;
        this.rowsName = rowsName;
        this.fieldFrom = fieldFrom;
        this.fieldTo = fieldTo;
        this.keys = keys;
        this.delete = delete;
        this.verifyEvent = verifyEvent;
        this.tableGetter = tableGetter;
    }

    public void setShowWarningAddMessage(boolean show) { showWarningAddMessage = show; }

    public void setWarningAddMessage(String message) { warningAddMessage = message; }

    @Override
    protected void apply(KernelEvent e) {
        Document doc = vd.getDocument();
        SubDataSet rows = (SubDataSet) doc.ds(rowsName);
        if (e.getID() == deleteEvent) {
            rows.removeDocument((Integer) e.getSource() + 1);
        } else if (e.getID() == addEvent) {
            if (verifyEvent != null) doc.fire(new KernelEvent(doc, verifyEvent));
            boolean empty = true, keyBlank = false;
            for (int i = 0; i < fieldFrom.length; i++) {
                DataField f = from(doc, fieldFrom[i]);
                if (f.getErrorStatus() == Data.ERROR) {
                    doc.setErrorWindowVisible(true);
                    e.consume();
                    return;
                }
                empty &= f.getContent() == null;
                keyBlank |= keys[i] && f.getString("").trim().isEmpty();
            }
            empty |= keyBlank;
            if (empty || repeatsRow(doc, rows)) {
                if (!empty && showWarningAddMessage) KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), warningAddMessage);
                e.consume();
                return;
            }
            KNumberedSubDocument row = rows.addDocument();
            for (int i = 0; i < fieldFrom.length; i++) {
                if (row.path(fieldTo[i]) == null) row.fields(fieldTo[i]);
                ((DataField) row.path(fieldTo[i])).tryToSetContent(from(doc, fieldFrom[i]).getContent());
            }
            for (int i = 0; i < fieldFrom.length; i++) if (delete[i]) from(doc, fieldFrom[i]).userEdit(null);
        }
        refresh();
    }

    private static DataField from(Document doc, String path) { return (DataField) doc.path(path); }

    private boolean repeatsRow(Document doc, SubDataSet rows) {
        boolean anyKey = false;
        for (boolean k : keys) anyKey |= k;
        if (!anyKey) return false;
        for (int r = 1; r <= rows.countDocuments(); r++) {
            boolean same = true;
            for (int i = 0; i < keys.length; i++) {
                if (!keys[i]) continue;
                Data cell = rows.at(r).path(fieldTo[i]);
                String value = cell instanceof DataField ? ((DataField) cell).getString("") : "";
                same &= value.equals(from(doc, fieldFrom[i]).getString(""));
            }
            if (same) return true;
        }
        return false;
    }

    private void refresh() {
        for (VisualForm form : vd.getForms()) {
            for (KVisualPage page : form.getPages()) {
                try {
                    ((JTable) page.getClass().getMethod(tableGetter).invoke(page)).repaint();
                } catch (ReflectiveOperationException ex) {
                    // this page has no such table
                }
            }
        }
    }
}
