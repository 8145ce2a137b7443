/*
 * Rejects the event when any filled-in means-of-payment row carries a code other than "06",
 * showing an error dialog and consuming the event. Each MOP row is read in turn, and rows with an
 * empty code are skipped.
 */
package un.accounts.cashTollfee.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.accounts.cashTollfee.C_CashTollfee;
import un.accounts.cashTollfee.DS_CashMop;
import un.accounts.cashTollfee.D_CashTollfee;

public class R_EnforceUSD extends Rule implements C_CashTollfee{

    private D_CashTollfee doc;
    
    public R_EnforceUSD(D_CashTollfee doc) {
        this.doc = doc;
    }

    @Override
    protected void apply(KernelEvent e) {


        KNumberedSubDataSet sds_mop = (KNumberedSubDataSet) doc.ds("MOP");

        // Rows in the numbered sub data set start at 1, hence at(j+1) for a loop index that starts
        // at 0.
        for (int j = 0; j < sds_mop.countDocuments(); j++) {
           DS_CashMop mop = (DS_CashMop)sds_mop.at(j+1);
           String mopCode = mop.de("COD").getString("");

           // A blank code is not checked, so an unfinished row passes.
           if(!"".equals(mopCode)){
                if(!mopCode.equals("06")){
                    KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),lng("ERROR: Means of Payment should only be USD"),lng("ERROR"),KOptionPane.ERROR_MESSAGE);
                    // The loop keeps going after consuming, so each non-matching row shows its own
                    // dialog.
                    e.consume();
                }
            }
       }
    }

        
          
    public static String lng(String property) {
        return IntlObj.createMessage("un.asyacc", property);
    }
    
}
