/*
 * Drives the prepayment account window through three searches in one session and checks the owner
 * fields of ACC.OWN and the operations table after each Search. The date interval is typed only
 * before the first search and is reused by the later two, which change only the account code.
 */
package un.accounts.MngPreAcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;

import org.junit.Test;

import so.kernel.client.KVisualDocument;
import so.kernel.core.DataSet;
import un.accounts.Gui;

public class MngPreAccTest {

    @Test
    public void searchListsTheOperationsInsideTheInterval() {
        KVisualDocument vd = Gui.open("un.accounts.MngPreAcc.D_MngPreAcc", "Summary", null);
        DataSet own = vd.getDocument().ds("ACC").ds("OWN");
        JTable table = Gui.components(vd, JTable.class).get(0);
        Gui.type(vd, "ACC.COD", "PRE-0001");
        Gui.type(vd, "ACC.SUM.DAT.BEG", "01/02/2024");
        Gui.type(vd, "ACC.SUM.DAT.END", "31/03/2024");
        Gui.press(vd, "Search");
        // The owner appears as company code and name joined by a space. Both are read from the
        // data set fetched before the first search.
        assertEquals("20012345 Lakeshore Insurance Ltd", own.de("CMP").getString("") + " " + own.de("NAM").getString(""));
        assertEquals(2, table.getRowCount());
        assertEquals("8,200.50 20/02/2024", table.getValueAt(0, 6) + " " + table.getValueAt(0, 8));

        Gui.type(vd, "ACC.COD", "PRE-9999");
        Gui.press(vd, "Search");
        assertTrue(vd.getDocument().errorMessages().toString().contains("Unknown prepayment account PRE-9999"));
        // An unknown account empties the table instead of keeping the two earlier rows.
        assertEquals(0, table.getRowCount());

        Gui.type(vd, "ACC.COD", "PRE-0002");
        Gui.press(vd, "Search");
        assertFalse(vd.getDocument().hasErrors());
        // PRE-0002 belongs to declarant D1234 and has no company code, so the joined string ends
        // in a single space.
        assertEquals("D1234 ", own.de("DEC").getString("") + " " + own.de("CMP").getString(""));
        assertEquals("2 15,000.00", table.getRowCount() + " " + table.getValueAt(0, 7));
    }
}
