/*
 * Blocks an event when the selected row total in the AMT data set is zero, or when the amount to
 * be paid differs from the amount collected, showing a message and consuming the event. The
 * shorter constructors chain down to the three-argument one, which stores the document, the name
 * of the AMT field to check and the zero-total message. apply reads all three amounts, using zero
 * when a field is empty.
 */
package un.accounts.cashTollfee.client.rules;

import java.math.BigDecimal;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.accounts.cashTollfee.C_CashTollfee;
import un.globalConfig.util.GlobalConfigUtilities;

public class R_CheckTotals extends Rule implements C_CashTollfee{

    private KDocument doc;
    private String rows;
    private String zeroMessage;
    
    public R_CheckTotals(KDocument doc) {
       this(doc, "TFE");
    }

    /** Checks the total of the rows named (TFE, or VEH for TIP/TEP) against zero. */
    public R_CheckTotals(KDocument doc, String rows) {
       this(doc, rows, "ERROR: Total amount for Toll fee Registrations cannot be equal to zero");
    }

    /** As above, with the message shown when that total is zero. */
    public R_CheckTotals(KDocument doc, String rows, String zeroMessage) {
       this.doc = doc;
       this.rows = rows;
       this.zeroMessage = zeroMessage;
    }

    @Override
    protected void apply(KernelEvent e) {
        
        // Empty fields read as zero, so an unset total trips the first check.
        BigDecimal tfe = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de(rows), "NMU", BigDecimal.ZERO);
        BigDecimal tot = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de("TOT"), "NMU", BigDecimal.ZERO);
        BigDecimal mop = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de("MOP"), "NMU", BigDecimal.ZERO);
       
        // compareTo is used instead of equals so that 0 and 0.00 both count as zero. Only the
        // first failing check is reported: with a row total of 50, TOT 50 and MOP 40, the second
        // branch shows its message.
        if(tfe.compareTo(BigDecimal.ZERO) == 0){
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng(zeroMessage));
            e.consume();
        
        } else if (tot.compareTo(mop) != 0){
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("ERROR: Amount to be paid is not equal to amount collected"));
            e.consume();
        }
    }

    /**
     * Passes the text to IntlObj.createMessage under the "un.asyacc" name, and every message shown
     * by this rule goes through it.
     */
    public static String lng(String property) {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
