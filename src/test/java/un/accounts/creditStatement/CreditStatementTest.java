/*
 * Drives the credit statement document through its screen as a user would and checks what it fills
 * in, refuses, stores and prints. The statement helper opens a new statement for an account up to
 * an end date, and printouts gathers every printed file so the tests can search it. The checks
 * within each test run in order, because later steps use what earlier ones stored. For example,
 * the second statement's begin date and reference follow from the first one stored.
 */
package un.accounts.creditStatement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;

import org.junit.Test;

import appserver.AppServer;
import so.kernel.client.KVisualDocument;
import so.kernel.core.Document;
import un.accounts.Gui;

public class CreditStatementTest {

    /**
     * Class name of the document passed to Gui.open in every mode.
     */
    private static final String DOC = "un.accounts.creditStatement.D_creditStatement";

    /** A new statement of the account, up to the end date given. */
    private static KVisualDocument statement(String account, String end) {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        // Fixes the office to CUO01, which the printed declaration line in the print test expects.
        Gui.type(vd, "IDE.COD", "CUO01");
        Gui.type(vd, "CRE.COD", account);
        Gui.type(vd, "SEA.DAT.END", end);
        return vd;
    }

    private static String printouts() throws Exception {
        StringBuilder all = new StringBuilder();
        // Appends each file's name before its contents, so checks on file names, such as the page
        // image name, match here as well.
        for (File f : AppServer.folder("printouts").listFiles()) all.append(f.getName()).append('\n').append(new String(Files.readAllBytes(f.toPath())));
        return all.toString();
    }

    @Test
    public void generateStoresTheAccountsOpenDeclarationsOnce() {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        Document doc = vd.getDocument();
        Gui.type(vd, "CRE.COD", "CR-9999");
        assertTrue(doc.errorMessages().toString().contains("Unknown credit account"));
        // Opens a fresh document rather than reusing the one that has the refused account.
        vd = statement("CR-1001", "01/11/2026");
        doc = vd.getDocument();
        assertEquals("DEC0001", doc.ds("CRE").de("HOL").getString(""));
        assertEquals("Zomba Clearing Agents", doc.ds("CRE").de("NAM").getString(""));
        assertEquals("P.O. Box 44, Zomba", doc.ds("CRE").de("ADD").getString(""));
        // Dates are typed as day/month/year but read back as year-month-day; a first statement
        // with reference 1 begins on the first of January.
        assertEquals("2026-01-01", doc.ds("SEA").ds("DAT").de("BEG").getString(""));
        assertEquals("1", doc.de("REF").getString(""));
        Gui.press(vd, "Store Statement");
        assertTrue(Gui.dialogText().contains("There is no declaration on this statement"));
        Gui.answer("OK");

        Gui.type(vd, "SEA.DAT.END", "30/11/2026");
        // Moving the end to 30/11/2026 brings in two declarations totalling 2000, of which customs
        // duty is 1200.
        assertEquals(2, doc.ds("SAD").getChildren().size());
        assertEquals(2000.0, doc.ds("AMT").de("SAD").getContentDouble(), 0.001);
        assertEquals("Customs duty", doc.ds("TAX").ds("1").de("NAM").getString(""));
        assertEquals(1200.0, doc.ds("TAX").ds("1").de("AMT").getContentDouble(), 0.001);
        // 1500 differs from the 2000 total, so storing is refused.
        Gui.type(vd, "AMT.TOT", "1500");
        Gui.press(vd, "Store Statement");
        assertTrue(Gui.dialogText().contains("Amount collected is not equal to the total amount for declarations"));
        Gui.answer("OK");

        Gui.type(vd, "AMT.TOT", "2000");
        Gui.press(vd, "Store Statement");
        assertTrue(Gui.dialogText().contains("Do you want to store this statement?"));
        Gui.answer("Cancel");
        // Cancel stores nothing, so pressing Store again asks the same question.
        assertFalse(Gui.dialogShows());
        Gui.press(vd, "Store Statement");
        Gui.answer("OK");
        String end = Gui.dialogText();
        assertTrue(end, end.contains("PRN: CS2026"));
        Gui.answer("Close");

        // The second statement of CR-1001 begins on 2026-12-01, the day after the stored end of
        // 30/11/2026. It gets reference 2 and keeps one declaration, assessment 610, that the
        // first statement did not take.
        doc = statement("CR-1001", "31/12/2026").getDocument();
        assertEquals("2026-12-01", doc.ds("SEA").ds("DAT").de("BEG").getString(""));
        assertEquals("2", doc.de("REF").getString(""));
        assertEquals(1, doc.ds("SAD").getChildren().size());
        assertEquals("610", doc.ds("SAD").ds("1").ds("ASS").de("NBR").getString(""));
    }

    @Test
    public void printsTheReceiptTheStoredStatementAndThePage() throws Exception {
        KVisualDocument vd = statement("CR-1002", "31/12/2026");
        // Must equal the declarations' total, or storing is refused as in the first test.
        Gui.type(vd, "AMT.TOT", "600");
        Gui.press(vd, "Store Statement");
        Gui.answer("OK");
        // Ticks the first check box of the result dialog before closing it; the receipt printout
        // then appears.
        Gui.act(() -> Gui.components(Gui.dialog(), JCheckBox.class).get(0).setSelected(true));
        Gui.answer("Close");
        assertTrue(printouts().contains("CREDIT STATEMENT RECEIPT"));
        // The stored statement's PRN is the key used to reopen it in Print mode.
        String prn = vd.getDocument().de("PRN").getString("");

        vd = Gui.open(DOC, "Print", prn);
        Gui.press(vd, "Print Statement");
        assertTrue(Gui.dialogText().contains("Do you want to print receipt: " + prn + "?"));
        Gui.answer("OK");
        Gui.answer("Close");
        // Columns of a declaration row are joined by two spaces, as AppServer.rows does.
        assertTrue(printouts().contains("Declarations:\n  CUO01  2026  DR-201"));

        Gui.press(vd, "Print Page");
        // Matches the image file's name, which printouts includes with its contents.
        assertTrue(printouts().contains("Credit_Statement-"));
        assertTrue(printouts().contains(".png"));
    }

    @Test
    public void foreignCurrencyModeShowsTheConvertedAmount() {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        Document doc = vd.getDocument();
        // The foreign currency fields stay hidden until the mode is turned on.
        assertFalse(Gui.field(vd, "FCY.CUR.COD").getComponent().isShowing());
        Gui.press(vd, "Foreign Currency");
        Gui.type(vd, "AMT.TOT", "1000");
        Gui.type(vd, "FCY.CUR.COD", "USD");
        assertTrue(Gui.field(vd, "FCY.AMT").getComponent().isShowing());
        // The converted amount is the total divided by the currency's rate; a rate of 2.0 would
        // give 500.
        assertEquals(1000.0 / rate("USD"), doc.ds("FCY").de("AMT").getContentDouble(), 0.01);
        Gui.press(vd, "Foreign Currency");
        // Pressing the button a second time hides the converted amount again.
        assertFalse(Gui.field(vd, "FCY.AMT").getComponent().isShowing());
    }

    private static double rate(String currency) {
        // Reads the RAT column of the first UN_RAT_TAB row whose CUR_COD is the currency.
        return Double.parseDouble(AppServer.row("UN_RAT_TAB", "CUR_COD", currency).get("RAT"));
    }
}
