/*
 * Tests the cash collection window for assessed declarations and other payments. Helpers open a
 * New window at an office and add declarations, other payments and means of payment through the
 * temporary TMP fields and their Add buttons. The tests then check the amounts under AMT, the
 * page's tables and the errors or dialogs that refuse bad input. Payment is refused when the
 * collected means differ from the total or no payer is given. The closing dialog can print the
 * receipt.
 */
package un.accounts.cashDeclIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;

import org.junit.Test;

import appserver.AppServer;
import so.kernel.client.KVisualDocument;
import so.kernel.core.Document;
import un.accounts.Gui;
import un.accounts.cashDeclIn.client.VP_cashDeclIn;

public class CashDeclInTest {

    private static final String DOC = "un.accounts.cashDeclIn.D_cashDeclIn";

    private static KVisualDocument open(String office) {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        Gui.type(vd, "IDE.COD", office);
        return vd;
    }

    /** Types the assessment reference and adds it. */
    private static void declaration(KVisualDocument vd, String office, String nbr) {
        Gui.type(vd, "TMP.SAD.CUO.COD", office);
        Gui.type(vd, "TMP.SAD.ASS.YEA", "2026");
        Gui.type(vd, "TMP.SAD.ASS.SER", "L");
        Gui.type(vd, "TMP.SAD.ASS.NBR", nbr);
        Gui.press(vd, "Add Declaration");
    }

    private static void other(KVisualDocument vd, String code, String amount) {
        Gui.type(vd, "TMP.OTH.COD", code);
        Gui.type(vd, "TMP.OTH.AMT", amount);
        Gui.press(vd, "Add Other Payment");
    }

    /** Adds a means of payment: the amount left to pay, or the one given. */
    private static void mop(KVisualDocument vd, String code, String amount) {
        Gui.type(vd, "TMP.MOP.COD", code);
        // Cash, code 01, is added without a bank or reference, and every other code gets both.
        if (!"01".equals(code)) {
            Gui.type(vd, "TMP.MOP.BNK", "NBM");
            Gui.type(vd, "TMP.MOP.REF", "CHQ 12");
        }
        // With a null amount the amount field is left untouched, so the value the window put there
        // is used.
        if (amount != null) Gui.type(vd, "TMP.MOP.AMT", amount);
        Gui.press(vd, "Add Mean of Payment");
    }

    private static double amount(Document doc, String name) {
        return doc.ds("AMT").de(name).getContentDouble();
    }

    private static String errors(Document doc) {
        return doc.errorMessages().toString();
    }

    private static void payAndClose(KVisualDocument vd) {
        Gui.press(vd, "Payment");
        assertTrue(Gui.dialogText().contains("Payment is done."));
        Gui.answer("Close");
    }

    @Test
    public void collectCashForAssessedDeclarations() throws Exception {
        KVisualDocument vd = open("CUO03");
        Document doc = vd.getDocument();
        VP_cashDeclIn page = (VP_cashDeclIn) vd.getSelectedForm().getSelectedPage();
        // Office CUO03 is refused for this user. After switching to CUO01, the declarant code
        // fills the payer name.
        assertTrue(errors(doc).contains("You are not authorized to process this in this office"));
        Gui.type(vd, "IDE.COD", "CUO01");
        Gui.type(vd, "TRA.DEC.COD", "D1234");
        assertEquals("John Banda Clearing Agent", doc.ds("TRA").de("NAM").getString(""));

        // Three assessments are refused, one already paid, one unknown and one another payer's.
        // Each gives its own error, and none is added to SAD.
        declaration(vd, "CUO01", "104");
        assertTrue(errors(doc).contains("The assessment CUO01 2026 L 104 is already paid"));
        declaration(vd, "CUO01", "999");
        assertTrue(errors(doc).contains("Unknown assessment CUO01 2026 L 999"));
        declaration(vd, "CUO01", "105");
        assertTrue(errors(doc).contains("The assessment CUO01 2026 L 105 is another payer's"));
        assertEquals(0, doc.ds("SAD").getChildren().size());

        declaration(vd, "CUO01", "101");
        declaration(vd, "CUO01", "102");
        // The barcode joins office, year, serial and number, so it selects assessment 103 just as
        // the typed fields would and shows its amount of 450.
        Gui.type(vd, "BAR", "CUO012026L103");
        assertEquals(450.0, doc.ds("TMP").ds("SAD").de("AMT").getContentDouble(), 0.001);
        Gui.press(vd, "Add Declaration");
        assertEquals(2750.0, amount(doc, "SAD"), 0.001);
        // Worked totals: 101, 102 and 103 come to 2750. Deleting row 1 (102) moves 103 into that
        // row, and with FIN 100 the total is 2050. So 102 was 2750 + 100 − 2050 = 800 and 101 is
        // 2750 − 800 − 450 = 1500.
        Gui.popup(page.getSadTable(), 1, "Delete");
        assertEquals("103", page.getSadTable().getValueAt(1, 3));
        other(vd, "FIN", "100");
        assertEquals(2050.0, amount(doc, "TOT"), 0.001);
        assertEquals(3, page.getTaxTable().getRowCount());
        assertEquals("950.00", page.getTaxTable().getValueAt(1, 2));

        // Cash of 1000 against 2050 is refused. The cheque added next without an amount makes up
        // the other 1050, and Payment then succeeds with a receipt reference.
        mop(vd, "01", "1000");
        Gui.press(vd, "Payment");
        assertTrue(Gui.dialogText().contains("Amount to be paid is not equal to amount collected"));
        Gui.answer("OK");
        mop(vd, "02", null);
        Gui.press(vd, "Payment");
        assertTrue(Gui.dialogText().matches("(?s)Payment is done.\nReceipt Ref: R \\d+ .*"));
        // Ticking the end dialog's first check box before Close prints the receipt, which is then
        // found in the printouts folder by the assessment reference.
        Gui.act(() -> Gui.components(Gui.dialog(), JCheckBox.class).get(0).setSelected(true));
        Gui.answer("Close");
        boolean printed = false;
        for (File f : AppServer.folder("printouts").listFiles()) printed |= new String(Files.readAllBytes(f.toPath())).contains("CUO01  2026  L  103");
        assertTrue(printed);

        // A new window reports 101 as paid, which shows the payment was stored.
        vd = open("CUO01");
        declaration(vd, "CUO01", "101");
        assertTrue(errors(vd.getDocument()).contains("is already paid"));
    }

    @Test
    public void anyKindOfPayerPaysButOneIsRequired() {
        KVisualDocument vd = open("CUO01");
        Document doc = vd.getDocument();
        // An unknown transaction code gives an error, and the same valid code twice brings a
        // dialog. Payment without a payer is refused as a document error, not a dialog.
        other(vd, "XXX", "5");
        assertTrue(errors(doc).contains("Unknown transaction code"));
        other(vd, "FIN", "50");
        other(vd, "FIN", "50");
        assertTrue(Gui.dialogText().contains("Transaction code already used"));
        Gui.answer("OK");
        mop(vd, "01", null);
        Gui.press(vd, "Payment");
        assertTrue(errors(doc).contains("A payer is required"));

        // A declarant code fills the payer name and disables it. An unknown code errors and leaves
        // the name null. Clearing the code enables the name again, so a company code can fill it
        // instead.
        Gui.type(vd, "TRA.DEC.COD", "D1234");
        assertFalse(doc.ds("TRA").de("NAM").isEnabled());
        Gui.type(vd, "TRA.DEC.COD", "D0000");
        assertTrue(errors(doc).contains("Unknown declarant code"));
        assertNull(doc.ds("TRA").de("NAM").getContent());
        Gui.type(vd, "TRA.DEC.COD", "");
        assertTrue(doc.ds("TRA").de("NAM").isEnabled());
        Gui.type(vd, "TRA.CMP.COD", "20012345");
        assertEquals("Lakeshore Insurance Ltd", doc.ds("TRA").de("NAM").getString(""));
        declaration(vd, "CUO01", "106");
        mop(vd, "07", null);
        payAndClose(vd);

        // At CUO02 a name typed by hand serves as the payer.
        vd = open("CUO02");
        Gui.type(vd, "TRA.NAM", "Mary Phiri");
        declaration(vd, "CUO02", "202");
        mop(vd, "01", null);
        payAndClose(vd);
    }

    @Test
    public void foreignCurrencyModeShowsTheAmountAtTheRate() {
        KVisualDocument vd = open("CUO01");
        Document doc = vd.getDocument();
        // Worked rate: with USD chosen, 3500 shows as 2.0, and after FRM 1750 the total of 5250
        // shows as 3.0, both at 1750 per unit.
        other(vd, "STO", "3500");
        assertFalse(Gui.field(vd, "FCY.CUR.COD").getComponent().isShowing());
        Gui.press(vd, "Foreign Currency");
        assertTrue(Gui.field(vd, "FCY.CUR.COD").getComponent().isShowing());
        Gui.type(vd, "FCY.CUR.COD", "USD");
        assertEquals(2.0, doc.ds("FCY").de("AMT").getContentDouble(), 0.001);
        other(vd, "FRM", "1750");
        assertEquals(3.0, doc.ds("FCY").de("AMT").getContentDouble(), 0.001);
        // Turning the mode off hides the foreign amount and clears its content.
        Gui.press(vd, "Foreign Currency");
        assertFalse(Gui.field(vd, "FCY.AMT").getComponent().isShowing());
        assertNull(doc.ds("FCY").de("AMT").getContent());
    }

    @Test
    public void printPreviewRendersThePage() throws Exception {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        // The preview image is taken as a .png in the printouts folder modified no earlier than
        // one second before the press. A later match replaces an earlier one.
        long start = System.currentTimeMillis();
        Gui.press(vd, "Print Preview");
        File png = null;
        for (File f : AppServer.folder("printouts").listFiles()) if (f.getName().endsWith(".png") && f.lastModified() >= start - 1000) png = f;
        assertEquals(920, ImageIO.read(png).getWidth());
    }
}
