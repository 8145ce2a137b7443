/*
 * Runs the summary operation's window set-up: a read-only nine-column table in a scroll pane goes
 * at the bottom of the visual document, and only then is event 1041 fired. The order matters,
 * because the rule on 1041 searches the window for its first JTable and writes the movement rows
 * into it.
 */
package un.accounts.MngTrsAcc.client.rules;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.MngTrsAcc.C_MngTrsAcc;
import un.accounts.MngTrsAcc.D_MngTrsAcc;
import un.accounts.MngTrsAcc.client.VD_MngTrsAcc;
import un.adtcommons.client.swing.KTable;

/**
 * In the summary operation, adds the table of the account's movements below the page, then fires
 * 1041, whose rule R_GetAccSummary fills it.
 */
public class R_MngAccSummaryForm extends Rule implements C_MngTrsAcc
{

    /** Local Document instance*/
    private D_MngTrsAcc doc;

    /** visual document */
    private VD_MngTrsAcc vd;

    public R_MngAccSummaryForm(D_MngTrsAcc doc, VD_MngTrsAcc vd)
    {
        this.doc = doc;
        this.vd = vd;
    }

    protected void apply(KernelEvent e)
    {
        // New, Modify and the other operations get no table.
        if (!"Summary".equals(doc.getOperationClassName()))
            return;

        String[] columns = { lng("Op."), lng("Description"), lng("Ser."), lng("Nbr."), lng("Ass. Date"), lng("Office"), lng("Debit"), lng("Credit"), lng("Date") };
        // The model starts with the nine localized column names and no rows; R_GetAccSummary
        // clears it and adds one row per movement.
        KTable table = new KTable(vd.getFont(), 20, true, new DefaultTableModel(columns, 0));
        // With no default editor for Object cells, no cell can be edited.
        table.setDefaultEditor(Object.class, null);
        // widths and alignments of the prepayment summary's table
        table.customizeTable(new int[] { 35, 250, 40, 100, 80, 60, 135, 135, 80 },
                new int[] { SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT,
                        SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT, SwingConstants.LEFT });

        JScrollPane sp = new JScrollPane(table);
        sp.setPreferredSize(new Dimension(920, 180));
        // revalidate makes the new scroll pane take part in the layout.
        vd.add(sp, BorderLayout.SOUTH);
        vd.revalidate();

        // Fired only after the table is in the window, so R_GetAccSummary can find it.
        doc.fire(new KernelEvent(doc, 1041));
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
