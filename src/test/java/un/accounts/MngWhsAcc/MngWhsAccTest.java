/*
 * Creates a warehouse guarantee account in the New window, then reopens it in Modify mode to check
 * the type, status and fields it gained and to store a changed amount. The account typed as "WHS02
 * - Lilongwe Customs Warehouse" is reopened by the key WHS02 alone.
 */
package un.accounts.MngWhsAcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import so.kernel.client.KVisualDocument;
import so.kernel.core.DataSet;
import un.accounts.Gui;

public class MngWhsAccTest {

    private static final String DOC = "un.accounts.MngWhsAcc.D_MngWhsAcc";

    @Test
    public void createThenModifyAWarehouseGuaranteeAccount() {
        KVisualDocument vd = Gui.open(DOC, "New", null);
        Gui.type(vd, "ACC.COD", "WHS02 - Lilongwe Customs Warehouse");
        Gui.type(vd, "ACC.DAT.BEG", "01/01/2024");
        Gui.type(vd, "ACC.DAT.END", "31/12/2030");
        Gui.type(vd, "ACC.AMT", "80000");
        Gui.press(vd, "Active");
        Gui.type(vd, "ACC.INF", "Bonded goods of Lilongwe");
        Gui.press(vd, "Store");
        assertTrue(Gui.dialogText().contains("Successfully completed Operation: Store"));
        Gui.answer("Close");

        vd = Gui.open(DOC, "Modify", "WHS02");
        DataSet acc = vd.getDocument().ds("ACC");
        // Besides the typed information, the reopened account carries type code 2 with description
        // Warehouse Guarantee, status ACTIVE and BAL read as "true".
        assertEquals("2 Warehouse Guarantee ACTIVE true Bonded goods of Lilongwe", acc.ds("TYP").de("COD").getString("") + " "
                + acc.ds("TYP").de("DSC").getString("") + " " + acc.de("STA").getString("") + " " + acc.de("BAL").getString("") + " " + acc.de("INF").getString(""));
        Gui.type(vd, "ACC.AMT", "90000");
        Gui.press(vd, "Store");
        Gui.answer("Close");
        // A third opening reads the amount back from the store, so 90000 must have been saved and
        // not only kept on the open document.
        assertEquals(90000.0, Gui.open(DOC, "Modify", "WHS02").getDocument().ds("ACC").de("AMT").getContentDouble(), 0);
    }
}
