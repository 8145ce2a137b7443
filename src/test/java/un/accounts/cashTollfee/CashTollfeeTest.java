/*
 * Tests the toll fee payment window. It covers adding registrations with their fees and totals,
 * the rule that means of payment be US dollars, the end dialog's print, mail, View and New
 * choices, and the reprint of a stored receipt. The helper payment opens a New window at an office
 * and adds each number as a 2026 registration in series T, and pay adds one means of payment. The
 * helper paid combines both with a US dollar payment and presses Payment, leaving the end dialog
 * open for the caller.
 */
package un.accounts.cashTollfee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import org.junit.Test;

import appserver.AppServer;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.core.Document;
import un.accounts.Gui;
import un.accounts.cashTollfee.client.VP_CashTollfee;

public class CashTollfeeTest {

    private static final String DOC = "un.accounts.cashTollfee.D_CashTollfee";

    /** A new payment at the office with the registrations of these numbers added. */
    private static KVisualDocument payment(String office, String... numbers) {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        Gui.type(vd, "IDE.COD", office);
        for (String nbr : numbers) {
            Gui.type(vd, "TMP.TFE.IDE_REG_YEA", "2026");
            Gui.type(vd, "TMP.TFE.IDE_REG_SER", "T");
            Gui.type(vd, "TMP.TFE.IDE_REG_NBR", nbr);
            Gui.press(vd, "Add Toll fee Registration");
        }
        return vd;
    }

    private static void pay(KVisualDocument vd, String code, String amount) {
        Gui.type(vd, "TMP.MOP.COD", code);
        // With a null amount the field keeps the value the window fills in. Code 06, for example,
        // fills the whole 225.5 total.
        if (amount != null) Gui.type(vd, "TMP.MOP.AMT", amount);
        Gui.press(vd, "Add Mean of Payment");
    }

    /** A payment of the registration in US dollars, sent: its end dialog shows. */
    private static KVisualDocument paid(String office, String nbr) {
        KVisualDocument vd = payment(office, nbr);
        pay(vd, "06", null);
        Gui.press(vd, "Payment");
        return vd;
    }

    private static double amount(Document doc, String name) {
        return doc.ds("AMT").de(name).getContentDouble();
    }

    private static VP_CashTollfee page(KVisualDocument vd) {
        return (VP_CashTollfee) vd.getSelectedForm().getSelectedPage();
    }

    @Test
    public void payCollectsTheRegistrationsFeesAndGivesTheReceiptNumber() {
        KVisualDocument vd = payment("CUO01", "1001", "1002");
        Document doc = vd.getDocument();
        assertEquals("Lilongwe Main Office", doc.ds("IDE").de("NAM").getString(""));
        // Worked fees: 1001 and 1002 sum to 225.5. 1002 alone is 75.5 in a later test, so 1001
        // costs 150.
        assertEquals(225.5, amount(doc, "TFE"), 0.001);
        assertEquals(225.5, amount(doc, "TOT"), 0.001);

        // Choosing code 06 names it and fills the amount with the whole total of 225.5.
        Gui.type(vd, "TMP.MOP.COD", "06");
        assertEquals("Cash in US dollars", doc.ds("TMP").ds("MOP").de("NAM").getString(""));
        assertEquals(225.5, doc.ds("TMP").ds("MOP").de("AMT").getContentDouble(), 0.001);
        Gui.press(vd, "Add Mean of Payment");
        assertEquals(225.5, amount(doc, "MOP"), 0.001);

        Gui.press(vd, "Payment");
        String end = Gui.dialogText();
        assertTrue(end, end.contains("Payment is done."));
        // The receipt line shows series R, a number and a date of two, two and four digits. The
        // series is also set in IDE.SER.
        assertTrue(end, end.matches("(?s).*Receipt Ref: R \\d+ \\d\\d/\\d\\d/\\d{4}.*"));
        assertEquals("R", doc.ds("IDE").de("SER").getString(""));
        Gui.answer("Close");
        assertFalse(Gui.isOpen(vd));

        // Once paid, 1001 is no longer ready for payment.
        vd = payment("CUO01", "1001");
        assertTrue(vd.getDocument().errorMessages().toString().contains("The specified tollfee not ready for payment!"));
    }

    @Test
    public void registrationsAreCheckedAndTheirRowsFollowTheTotals() {
        KVisualDocument vd = payment("CUO03");
        Document doc = vd.getDocument();
        // CUO03 is refused for this user before any registration is added.
        assertTrue(doc.errorMessages().toString().contains("You are not authorized to process this in this office"));

        Gui.type(vd, "IDE.COD", "CUO01");
        Gui.type(vd, "TMP.TFE.IDE_REG_YEA", "2026");
        Gui.type(vd, "TMP.TFE.IDE_REG_SER", "T");
        Gui.type(vd, "TMP.TFE.IDE_REG_NBR", "1004");
        // Registration 1004 is not ready, so no amount is shown and pressing Add adds no row.
        assertTrue(doc.errorMessages().toString().contains("The specified tollfee not ready for payment!"));
        assertNull(doc.ds("TMP").ds("TFE").de("AMT").getContent());
        Gui.press(vd, "Add Toll fee Registration");
        assertEquals(0, doc.ds("TFE").getChildren().size());

        Gui.type(vd, "TMP.TFE.IDE_REG_NBR", "1003");
        assertFalse(doc.hasErrors());
        // The second press adds no second row. Retyping 1003 and adding it brings a dialog, so
        // 1003 appears once with its 200.
        Gui.press(vd, "Add Toll fee Registration");
        Gui.press(vd, "Add Toll fee Registration");
        assertEquals(200.0, amount(doc, "TFE"), 0.001);
        Gui.type(vd, "TMP.TFE.IDE_REG_YEA", "2026");
        Gui.type(vd, "TMP.TFE.IDE_REG_SER", "T");
        Gui.type(vd, "TMP.TFE.IDE_REG_NBR", "1003");
        Gui.press(vd, "Add Toll fee Registration");
        Gui.answer("OK");
        assertEquals(1, doc.ds("TFE").getChildren().size());

        Gui.type(vd, "TMP.TFE.IDE_REG_NBR", "1002");
        Gui.press(vd, "Add Toll fee Registration");
        // Worked totals: 1003 at 200 plus 1002 gives 275.5, so 1002 is 75.5. Deleting row 0
        // removes 1003 and moves 1002 up.
        assertEquals(275.5, amount(doc, "TOT"), 0.001);
        Gui.popup(page(vd).getTollfeeTable(), 0, "Delete");
        assertEquals(75.5, amount(doc, "TFE"), 0.001);
        assertEquals("1002", page(vd).getTollfeeTable().getValueAt(0, 2));
    }

    @Test
    public void meansOfPaymentAreVerifiedAndOnlyUsdPaysAnEqualNonZeroTotal() {
        KVisualDocument vd = payment("CUO02");
        Document doc = vd.getDocument();
        // An empty payment is refused with a dialog because the toll fee total is zero.
        Gui.press(vd, "Payment");
        assertTrue(Gui.dialogText().contains("Total amount for Toll fee Registrations cannot be equal to zero"));
        Gui.answer("OK");

        Gui.type(vd, "TMP.TFE.IDE_REG_YEA", "2026");
        Gui.type(vd, "TMP.TFE.IDE_REG_SER", "T");
        Gui.type(vd, "TMP.TFE.IDE_REG_NBR", "2002");
        Gui.press(vd, "Add Toll fee Registration");

        // The bank field is enabled for code 02 and disabled for 06.
        Gui.type(vd, "TMP.MOP.COD", "02");
        assertTrue(doc.ds("TMP").ds("MOP").de("BNK").isEnabled());
        Gui.type(vd, "TMP.MOP.COD", "06");
        assertFalse(doc.ds("TMP").ds("MOP").de("BNK").isEnabled());
        // 1500 in US dollars exceeds the means of payment limit, and no row is added.
        pay(vd, "06", "1500");
        assertTrue(doc.errorMessages().toString().contains("Means of payment limit exceeded"));
        assertEquals(0, doc.ds("MOP").getChildren().size());

        // Cash is accepted as a row but refused at Payment. Deleting it brings the money collected
        // back to 0.
        pay(vd, "01", null);
        Gui.press(vd, "Payment");
        assertTrue(Gui.dialogText().contains("Means of Payment should only be USD"));
        Gui.answer("OK");
        Gui.popup(page(vd).getMopTable(), 0, "Delete");
        assertEquals(0.0, amount(doc, "MOP"), 0.001);

        pay(vd, "06", "50");
        // A second US dollar row is refused as a duplicate, since 06 needs no bank. The 50 alone
        // then differs from the fee of 2002, Payment is refused, and the window stays open.
        pay(vd, "06", null);
        assertTrue(doc.errorMessages().toString().contains("Only those means of payment that require a bank code may be duplicated"));
        Gui.press(vd, "Payment");
        assertTrue(Gui.dialogText().contains("Amount to be paid is not equal to amount collected"));
        Gui.answer("OK");
        assertTrue(Gui.isOpen(vd));
    }

    @Test
    public void theEndDialogPrintsMailsKeepsTheWindowInViewOrStartsANewPayment() throws Exception {
        KVisualDocument vd = paid("CUO01", "1003");
        // Every check box is ticked and the first combo box is set to the mail address. View then
        // both prints and mails, and it keeps the window open in view mode.
        Gui.act(() -> {
            for (JCheckBox box : Gui.components(Gui.dialog(), JCheckBox.class)) box.setSelected(true);
            Gui.components(Gui.dialog(), JComboBox.class).get(0).setSelectedItem("cashier@example.org");
        });
        Gui.answer("View");
        assertTrue(Gui.isOpen(vd));
        assertEquals("Tollfee Payment - View", vd.getTitle());
        // The printout is found by its registration reference among all printouts, and the mail is
        // read from the first file in the outbox.
        boolean printed = false;
        for (File f : AppServer.folder("printouts").listFiles()) printed |= new String(Files.readAllBytes(f.toPath())).contains("2026  T  1003");
        assertTrue(printed);
        File[] mails = AppServer.folder("outbox").listFiles();
        String mail = new String(Files.readAllBytes(mails[0].toPath()));
        assertTrue(mail, mail.startsWith("To: cashier@example.org"));

        vd = paid("CUO02", "2001");
        // New closes the paid window, and the desktop's selected frame is a fresh payment window.
        Gui.answer("New");
        Gui.act(() -> {});
        assertFalse(Gui.isOpen(vd));
        JInternalFrame next = ((JDesktopPane) DesktopMain.sharedInstance().getContentPane()).getSelectedFrame();
        assertEquals("Tollfee Payment", next.getTitle());
    }

    @Test
    public void reprintOfAStoredPaymentAsksFirst() throws Exception {
        KVisualDocument vd = paid("CUO01", "1006");
        Gui.answer("Close");
        Document paid = vd.getDocument();
        // The receipt reference joins year, series R and number with spaces. With hyphens and the
        // CUO01 prefix it becomes the key for Print mode.
        String reference = paid.ds("IDE").de("YEA").getString("") + " R " + paid.ds("IDE").de("NBR").getString("");
        int printouts = AppServer.folder("printouts").listFiles().length;

        vd = Gui.open(DOC, "Print", "CUO01-" + reference.replace(' ', '-'));
        Gui.press(vd, "Print Receipt");
        assertTrue(Gui.dialogText().contains("Do you want to print receipt: " + reference + "? please confirm..."));
        // Cancel writes nothing, so the printout count is unchanged. OK later adds exactly one
        // file.
        Gui.answer("Cancel");
        assertEquals(printouts, AppServer.folder("printouts").listFiles().length);

        Gui.press(vd, "Print Receipt");
        Gui.answer("OK");
        assertTrue(Gui.dialogText().contains("Print Receipt is done."));
        Gui.answer("Close");
        assertEquals(printouts + 1, AppServer.folder("printouts").listFiles().length);
    }
}
