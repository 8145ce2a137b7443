/*
 * Exercises the transit account window in its New, Modify, Delete, XML, Summary and Print modes.
 * The accounts a mode needs are first written straight to the store by stored. The window is then
 * opened on their code and driven through its fields, buttons and dialogs. Outcomes are checked on
 * the open document, in its dialogs and in the copy AppServer keeps. The creation test adds
 * guarantor 20011111 itself when the guarantor table lacks it, so that the RCTG bond fields can
 * look that guarantor up.
 */
package un.accounts.MngTrsAcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTable;

import org.junit.Test;

import appserver.AppServer;
import so.kernel.client.KVisualDocument;
import so.kernel.core.Document;
import un.accounts.Gui;

public class MngTrsAccTest {

    private static final String DOC = "un.accounts.MngTrsAcc.D_MngTrsAcc";

    /** A stored account of the principal 10020001, an RCTG bond of the guarantor 20011111 where asked. */
    private static void stored(String code, boolean rctg) throws Exception {
        // The document is filled without the window and saved with the account code as key and an
        // empty data set. An RCTG account also gets an expiry date, a guarantor and a four-byte
        // bond document, the three items the window reports as mandatory on Store.
        D_MngTrsAcc d = new D_MngTrsAcc();
        d.ds("ACC").de("COD").setString(code);
        d.ds("ACC").ds("OWN").de("PRI").setString("10020001");
        d.ds("ACC").ds("OWN").de("NAM").setString("Nyasa Freight Forwarders");
        d.ds("ACC").de("AMT").setDouble(5000);
        d.de("IS_RCTG_ACCOUNT").tryToSetContent(rctg);
        if (rctg) {
            d.ds("ACC").ds("DAT").de("END").setString("2030-12-31");
            d.de("GUA_TIN").setString("20011111");
            d.de("GUA_NAM").setString("Mzuzu Trust Company");
            d.de("BOND_DOC").tryToSetContent(new byte[] {37, 80, 68, 70});
        }
        AppServer.save(d, code, new so.kernel.core.DataSet());
    }

    /**
     * Writes size zero bytes to a temporary .pdf file that is removed when the JVM exits. The
     * tests vary only the length, to reach either side of the size limit.
     */
    private static File pdf(int size) throws Exception {
        File f = File.createTempFile("bond", ".pdf");
        f.deleteOnExit();
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    @Test
    public void createChecksPrincipalCodeAndRCTGBondThenStoresAndResetsTheWindow() throws Exception {
        // Creates guarantor 20011111 through the guarantor window only when RW_GUA_TAB has no row
        // for that TIN. The test therefore works whether or not another test stored it first.
        if (AppServer.row("RW_GUA_TAB", "TIN", "20011111") == null) {
            KVisualDocument g = Gui.open("un.accounts.RCTG.guarantor.D_RCTGguarantor", "New", null);
            Gui.type(g, "TPIN", "20011111");
            Gui.press(g, "Create");
            Gui.answer("OK");
            Gui.answer("Close");
        }
        KVisualDocument vd = Gui.open(DOC, "New", null);
        Document doc = vd.getDocument();
        // A wrong principal code gives an error, and a known one fills the owner's name and
        // address.
        Gui.type(vd, "ACC.OWN.PRI", "99999999");
        assertTrue(doc.errorMessages().toString().contains("Principal code incorrect"));
        Gui.type(vd, "ACC.OWN.PRI", "10020001");
        assertEquals("Nyasa Freight Forwarders", doc.ds("ACC").ds("OWN").de("NAM").getString(""));
        assertEquals("P.O. Box 512, Blantyre", doc.ds("ACC").ds("OWN").de("ADD").getString(""));
        Gui.type(vd, "ACC.COD", "RCTG24/1MW");
        assertTrue(doc.errorMessages().toString().contains("Invalid RCTG Format"));
        Gui.type(vd, "ACC.COD", "RCTG24/00000001MW");
        Gui.type(vd, "ACC.DAT.BEG", "01/01/2024");
        Gui.type(vd, "ACC.AMT", "25000");
        assertFalse(doc.hasErrors());

        // The RCTG button toggles. The first press opens the guarantor fields and the second
        // clears GUA_TIN and GUA_NAM and disables GUA_TIN. The third turns them on again but
        // empty, so Store then reports all three mandatory RCTG items at once.
        Gui.press(vd, "Is RCTG Bond Account");
        Gui.type(vd, "GUA_TIN", "20011111");
        assertEquals("Mzuzu Trust Company", doc.de("GUA_NAM").getString(""));
        Gui.press(vd, "Is RCTG Bond Account");
        assertEquals("", doc.de("GUA_TIN").getString("") + doc.de("GUA_NAM").getString(""));
        assertFalse(doc.de("GUA_TIN").isEnabled());
        Gui.press(vd, "Is RCTG Bond Account");
        Gui.press(vd, "Store");
        String errors = doc.errorMessages().toString();
        assertTrue(errors, errors.contains("expiry date is mandatory") && errors.contains("guarantor is mandatory") && errors.contains("evidence document is mandatory"));

        Gui.type(vd, "ACC.DAT.END", "31/12/2030");
        Gui.type(vd, "GUA_TIN", "20011111");
        Gui.press(vd, "Browse...");
        // 1048577 bytes is one byte over 1 MB (1024 × 1024 = 1048576). That file is refused and
        // BOND_DOC stays null, while the 2000-byte file is then taken whole.
        Gui.fill(pdf(1048577).getPath());
        assertTrue(Gui.dialogText().contains("The file is larger than 1 MB"));
        Gui.answer("OK");
        assertNull(doc.de("BOND_DOC").getContent());
        Gui.press(vd, "Browse...");
        Gui.fill(pdf(2000).getPath());
        assertEquals(2000, ((byte[]) doc.de("BOND_DOC").getContent()).length);

        Gui.press(vd, "Store");
        assertTrue(Gui.dialogText().contains("Successfully completed Operation: Store"));
        Gui.answer("Close");
        // After Close the window is gone and the window now current has an empty account code, so
        // a fresh New window has taken its place. The stored account is ACTIVE.
        assertFalse(Gui.isOpen(vd));
        assertEquals("ACTIVE", doc.ds("ACC").de("STA").getString(""));
        assertEquals("", Gui.current().getDocument().ds("ACC").de("COD").getString(""));
        assertEquals("ACTIVE", AppServer.stored(D_MngTrsAcc.class, "RCTG24/00000001MW").getProperty("ACC.STA"));
    }

    @Test
    public void modifyStoresTheChangeAndDeleteAsksFirst() throws Exception {
        stored("TRS-0002", false);
        KVisualDocument vd = Gui.open(DOC, "Modify", "TRS-0002");
        Gui.type(vd, "ACC.AMT", "7500");
        Gui.press(vd, "Store");
        Gui.answer("Close");
        // The stored amount comes back in the double's string form, so 7500 reads "7500.0".
        assertEquals("7500.0", AppServer.stored(D_MngTrsAcc.class, "TRS-0002").getProperty("ACC.AMT"));
        stored("RCTG24/00000002MW", true);
        // An RCTG account opened for modification has GUA_TIN enabled at once, without a press of
        // the RCTG button.
        assertTrue(Gui.field(Gui.open(DOC, "Modify", "RCTG24/00000002MW"), "GUA_TIN").getComponent().isEnabled());

        vd = Gui.open(DOC, "Delete", "TRS-0002");
        Gui.press(vd, "Delete");
        assertTrue(Gui.dialogText().contains("Are you sure you want to delete the account TRS-0002?"));
        // Cancel on the confirmation keeps the account on the store. OK then deletes it.
        Gui.answer("Cancel");
        assertTrue(AppServer.exists(D_MngTrsAcc.class, "TRS-0002"));
        Gui.press(vd, "Delete");
        Gui.answer("OK");
        Gui.answer("Close");
        assertFalse(AppServer.exists(D_MngTrsAcc.class, "TRS-0002"));
    }

    @Test
    public void xmlMessageIsRefusedOffRCTGAccountsAsksTheTypeAndOldAmountAndWritesTheFile() throws Exception {
        stored("TRS-0003", false);
        KVisualDocument vd = Gui.open(DOC, "XML", "TRS-0003");
        // The refusal appears as a document error as soon as a non-RCTG account is opened, and the
        // XML Message button then opens no dialog.
        assertTrue(vd.getDocument().errorMessages().toString().contains("permitted on RCTG bond accounts only"));
        Gui.press(vd, "XML Message");
        assertFalse(Gui.dialogShows());

        stored("RCTG24/00000003MW", true);
        vd = Gui.open(DOC, "XML", "RCTG24/00000003MW");
        Gui.press(vd, "XML Message");
        Gui.answer("Cancel");
        assertTrue(Gui.dialogText().contains("No message type selected"));
        Gui.answer("OK");
        // Each pass chooses Bond Update and enters an old amount. Of the three amounts, only
        // "2500" reaches the in-process message, so the dialog that follows "0" and "1,000" is
        // dismissed with OK before the next try.
        for (String amount : new String[] {"0", "1,000", "2500"}) {
            Gui.press(vd, "XML Message");
            Gui.fill("Bond Update");
            Gui.answer("OK");
            Gui.fill(amount);
            Gui.answer("OK");
            assertEquals(amount.equals("2500"), Gui.dialogText().contains("Message generation is in process"));
            Gui.answer("OK");
        }
        String done = Gui.dialogText();
        assertTrue(done.contains("Successfully completed Operation: XML Message"));
        Gui.answer("Close");
        // The file path is cut from the final dialog text: the run of non-space characters after
        // "written: " ending in .xml. The file is then read to check the message type, the old
        // amount from the last pass and the guarantor TIN.
        String xml = new String(Files.readAllBytes(new File(done.replaceAll("(?s).*written: (\\S+\\.xml).*", "$1")).toPath()));
        assertTrue(xml, xml.contains("type=\"BondUpdate\"") && xml.contains("<OldAmount>2500</OldAmount>") && xml.contains("<GuarantorTIN>20011111</GuarantorTIN>"));
    }

    @Test
    public void summaryShowsTheAccountsMovements() throws Exception {
        stored("TRS-0001", false);
        KVisualDocument vd = Gui.open(DOC, "Summary", "TRS-0001");
        JTable table = Gui.components(vd, JTable.class).get(0);
        // The summary of TRS-0001 lists three movements, and row 1, column 7 holds the formatted
        // amount 12,500.00.
        assertEquals(3, table.getRowCount());
        assertEquals("12,500.00", table.getValueAt(1, 7));
    }

    @Test
    public void printRendersTheWholePage() throws Exception {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        // Names already in the printouts folder are recorded first, so the page image is the one
        // new file found after Print.
        List<String> before = Arrays.asList(AppServer.folder("printouts").list());
        Gui.press(vd, "Print");
        File[] printed = AppServer.folder("printouts").listFiles((dir, name) -> !before.contains(name));
        assertEquals(1, printed.length);
        assertEquals(620, ImageIO.read(printed[0]).getHeight());
        // other modules' tests read the printouts of the same store
        printed[0].delete();
    }
}
