/*
 * Pays two TIP/TEP vehicle registrations at office CUO01 and follows their fee breakdown, the
 * deletion of one registration and a payment of cash plus a cheque. The helper registration fills
 * the temporary year, serial and number, which is enough to show the registration's amount before
 * it is added.
 */
package un.accounts.cashTIPTEP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import so.kernel.client.KVisualDocument;
import so.kernel.core.Document;
import un.accounts.Gui;
import un.accounts.cashTIPTEP.client.VP_CashTIPTEP;

public class CashTIPTEPTest {

    private static void registration(KVisualDocument vd, String nbr) {
        Gui.type(vd, "TMP.VEH.IDE_REG_YEA", "2026");
        Gui.type(vd, "TMP.VEH.IDE_REG_SER", "P");
        Gui.type(vd, "TMP.VEH.IDE_REG_NBR", nbr);
    }

    @Test
    public void payTipTepFeesWithTheirBreakdown() {
        KVisualDocument vd = Gui.open("un.accounts.cashTIPTEP.D_CashTIPTEP", "New", null);
        Document doc = vd.getDocument();
        VP_CashTIPTEP page = (VP_CashTIPTEP) vd.getSelectedForm().getSelectedPage();
        JComboBox<?> offices = (JComboBox<?>) Gui.field(vd, "IDE.COD").getComponent();
        // Exactly two offices are offered in the office list.
        assertEquals(2, offices.getItemCount());
        Gui.type(vd, "IDE.COD", "CUO01");

        // Registration 3003 is not ready for payment. 3001 costs 55, and 3002 brings the total to
        // 95, so 3002 costs 40.
        registration(vd, "3003");
        assertTrue(doc.errorMessages().toString().contains("not ready for payment"));
        registration(vd, "3001");
        assertEquals(55.0, doc.ds("TMP").ds("VEH").de("AMT").getContentDouble(), 0.001);
        Gui.press(vd, "Add TIP/TEP Registration");
        registration(vd, "3002");
        Gui.press(vd, "Add TIP/TEP Registration");
        assertEquals(95.0, doc.ds("AMT").de("TOT").getContentDouble(), 0.001);
        // The fee table has three rows: two for 3001, with stamp duty in row 1, and one for 3002.
        // Deleting vehicle row 0 (3001) leaves the single 40.00 row.
        JTable fees = page.getFeesTable();
        assertEquals(3, fees.getRowCount());
        assertEquals("Stamp duty", fees.getValueAt(1, 1));
        assertEquals("2026 P 3001", fees.getValueAt(1, 2));

        Gui.popup(page.getVehTable(), 0, "Delete");
        assertEquals(40.0, doc.ds("AMT").de("VEH").getContentDouble(), 0.001);
        assertEquals(1, fees.getRowCount());
        assertEquals("40.00", fees.getValueAt(0, 3));

        Gui.type(vd, "TMP.MOP.COD", "01");
        Gui.type(vd, "TMP.MOP.AMT", "30");
        Gui.press(vd, "Add Mean of Payment");
        // Cash of 30 against 40 is refused. The cheque added without an amount takes the remaining
        // 10, bringing the money collected to 40.
        Gui.press(vd, "Payment");
        assertTrue(Gui.dialogText().contains("Amount to be paid is not equal to amount collected"));
        Gui.answer("OK");

        Gui.type(vd, "TMP.MOP.COD", "02");
        Gui.type(vd, "TMP.MOP.BNK", "NBM");
        Gui.type(vd, "TMP.MOP.REF", "CHQ 881");
        Gui.press(vd, "Add Mean of Payment");
        assertEquals(40.0, doc.ds("AMT").de("MOP").getContentDouble(), 0.001);
        Gui.press(vd, "Payment");
        String end = Gui.dialogText();
        assertTrue(end, end.matches("(?s)Payment is done.\nReceipt Ref: R \\d+ .*"));
        Gui.answer("Close");
        assertFalse(Gui.isOpen(vd));
    }
}
