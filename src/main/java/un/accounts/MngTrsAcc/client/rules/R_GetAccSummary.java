package un.accounts.MngTrsAcc.client.rules;

import java.awt.Component;
import java.awt.Container;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import so.kernel.client.KVisualDocument;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;

import un.accounts.MngTrsAcc.C_MngTrsAcc;

/**
 * Asks the server, on the event's own id (1041 here, 3033 for a prepayment account), for the
 * account ACC.COD and its movements, between ACC.SUM.DAT.BEG and END where the document has them.
 * The account's fields of the answer (type, owner) go into the document, and the window's table
 * lists the movements (OPS), one row each, replacing the rows it had. An unknown account is an
 * error and leaves the table empty.
 */
public class R_GetAccSummary extends Rule implements C_MngTrsAcc
{

    /** Local Document instance*/
    private Document doc;

    /** visual document */
    private KVisualDocument vd;

    public R_GetAccSummary(Document doc, KVisualDocument vd)
    {
        this.doc = doc;
        this.vd = vd;
    }

    protected void apply(KernelEvent e)
    {
        DataSet prm = new DataSet();
        prm.add("COD").setString(doc.ds("ACC").de("COD").getString(""));
        if (doc.path("ACC.SUM.DAT") != null)
          {
            prm.add("BEG").copyFrom((DataField) doc.path("ACC.SUM.DAT.BEG"));
            prm.add("END").copyFrom((DataField) doc.path("ACC.SUM.DAT.END"));
          }
        TransactionEvent te = doc.applyMiddleEvent(e.getID(), prm);

        DefaultTableModel table = (DefaultTableModel) table(vd).getModel();
        table.setRowCount(0);
        if (te.getException() != null)
          {
            setError(doc.ds("ACC").de("COD"), te.getException().getMessage());
            doc.setErrorWindowVisible(true);
            return;
          }

        VR_Done.copy(te.getResult(), doc);
        SubDataSet ops = (SubDataSet) te.getResult().ds("OPS");
        for (int i = 1; i <= ops.countDocuments(); i++)
          {
            Vector<String> row = new Vector<>();
            for (DataField f : ops.at(i).allFields())
              {
                Object v = f.getContent();
                row.add(v instanceof Double ? new DecimalFormat("#,##0.00").format(v)
                        : v instanceof Date ? new SimpleDateFormat("dd/MM/yyyy").format(v) : f.getString(""));
              }
            table.addRow(row);
          }
    }

    /** The first table in the window. */
    private static JTable table(Container c)
    {
        for (Component k : c.getComponents())
          {
            JTable t = k instanceof JTable ? (JTable) k : k instanceof Container ? table((Container) k) : null;
            if (t != null)
                return t;
          }
        return null;
    }
}
