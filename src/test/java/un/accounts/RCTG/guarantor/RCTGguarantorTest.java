/*
 * Tests the guarantor window. Create looks the company up by its TPIN, asks for confirmation and
 * stores the guarantor, while Suspend and Activate change whether the guarantor appears in
 * RW_GUA_TAB. The helper listed scans that table for a TIN and gives the tests their view of the
 * stored state.
 */
package un.accounts.RCTG.guarantor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import appserver.AppServer;
import so.kernel.client.KVisualDocument;
import so.kernel.core.Document;
import un.accounts.Gui;

public class RCTGguarantorTest {

    private static final String DOC = "un.accounts.RCTG.guarantor.D_RCTGguarantor";

    private static boolean listed(String tin) {
        // Compares the TIN column of every row and returns false when no row matches, including
        // when the table is empty.
        for (Map<String, String> row : AppServer.table("RW_GUA_TAB")) if (tin.equals(row.get("TIN"))) return true;
        return false;
    }

    @Test
    public void createLooksTheCompanyUpConfirmsAndStoresAnActiveGuarantor() {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        Document doc = vd.getDocument();

        // An unknown TPIN gives an error and leaves the name empty. A known one fills the name,
        // postal and physical addresses and telephone.
        Gui.type(vd, "TPIN", "99999999");
        assertTrue(doc.errorMessages().toString().contains("Company code incorrect"));
        assertEquals("", doc.de("NAME").getString(""));

        Gui.type(vd, "TPIN", "20012345");
        assertFalse(doc.hasErrors());
        assertEquals("Lakeshore Insurance Ltd", doc.de("NAME").getString(""));
        assertEquals("P.O. Box 301, Lilongwe", doc.ds("POS").de("ADR").getString(""));
        assertEquals("Plot 12, Capital Hill, Lilongwe", doc.ds("PHY").de("ADR").getString(""));
        assertEquals("+265 1 770 100", doc.de("TEL").getString(""));

        Gui.press(vd, "Create");
        assertTrue(Gui.dialogText().contains("Are you sure you want to perform the operation: Create"));
        // Cancel closes the confirmation with no further dialog and stores nothing.
        Gui.answer("Cancel");
        assertFalse(Gui.dialogShows());
        assertFalse(listed("20012345"));

        Gui.press(vd, "Create");
        Gui.answer("OK");
        assertTrue(Gui.dialogText().contains("Successfully completed Operation: Create"));
        Gui.answer("Close");
        assertFalse(Gui.isOpen(vd));
        assertTrue(listed("20012345"));
    }

    @Test
    public void suspendThenActivateChangesTheStoredStatus() {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        Gui.type(vd, "TPIN", "20067890");
        Gui.press(vd, "Create");
        Gui.answer("OK");
        Gui.answer("Close");

        vd = Gui.open(DOC, "Suspend", "20067890");
        assertEquals("Shire Bank Guarantees", vd.getDocument().de("NAME").getString(""));
        Gui.press(vd, "Suspend");
        assertTrue(Gui.dialogText().contains("Are you sure you want to perform the operation: Suspend"));
        Gui.answer("OK");
        assertTrue(Gui.dialogText().contains("Successfully completed Operation: Suspend"));
        Gui.answer("Close");
        // A suspended guarantor has no row in RW_GUA_TAB, and activation brings the row back.
        assertFalse(listed("20067890"));

        vd = Gui.open(DOC, "Activate", "20067890");
        Gui.press(vd, "Activate");
        Gui.answer("OK");
        Gui.answer("Close");
        assertTrue(listed("20067890"));
    }
}
