/*
 * Fetches from the server the amount of a registration, identified by the office code and by the
 * year, serial and number typed into a TMP row, and writes it into that row's AMT field. perform
 * builds the request and sends it as middle event 1224, then reads a DocumentRead_Item from the
 * result. A type 3 item clears the amount and flags the three registration fields; missing input
 * also clears the amount. The rule allows multiple threads and registers DOCUMENT_VERIFY on the
 * document as a wait event.
 */
package un.accounts.cashTollfee.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.accounts.cashTollfee.C_CashTollfee;

public class R_GetTollfeeTotalAmounts extends AsynchronousRule implements C_CashTollfee{

    private final KDocument doc;
    /**
     * Name of the TMP subset holding the entered registration and its AMT; "TFE" by default.
     */
    private final String rows;
    
    public R_GetTollfeeTotalAmounts(KDocument doc) {
        this(doc, "TFE");
    }

    /** Looks up the registration entered in TMP under the name given (TFE, or VEH for TIP/TEP). */
    public R_GetTollfeeTotalAmounts(KDocument doc, String rows) {
        this.doc = doc;
        this.rows = rows;
        this.supportMultiThread(true);
        addWaitEvent(doc, KernelEventConstants.DOCUMENT_VERIFY);
    }

    @Override
    public void perform(KernelEvent e) {

        DataSet tfe = doc.ds("TMP").ds(rows);

        // All four identifiers must be non-empty; if any is blank, nothing is sent and AMT is
        // cleared instead.
        if(!doc.ds("IDE").de("COD").getString("").equals("") &&
           !tfe.de("IDE_REG_NBR").getString("").equals("") &&
           !tfe.de("IDE_REG_YEA").getString("").equals("") &&
           !tfe.de("IDE_REG_SER").getString("").equals("")){

               // The request nests the office code under IDE/CUO/COD and the registration year,
               // serial and number under IDE/REG.
               DataSet source = new DataSet();

               DataSet ide = source.seg("IDE");

                ide.seg("CUO").
                    add("COD").
                    copyFrom(doc.ds("IDE").de("COD"));

                DataSet reg = ide.seg("REG");
                
                reg.add("YEA").
                    copyFrom(tfe.de("IDE_REG_YEA"));

                reg.add("SER").
                    copyFrom(tfe.de("IDE_REG_SER"));

                reg.add("NBR").
                    copyFrom(tfe.de("IDE_REG_NBR"));
             
            TransactionEvent te = doc.applyMiddleEvent(1224, source);
            // The three registration fields are grouped so that one error call marks them all
            // together.
            MessageDestination tfeFields = getList(new MessageDestination[]{tfe.de("IDE_REG_YEA"), tfe.de("IDE_REG_SER"), tfe.de("IDE_REG_NBR")});
            
            DataSet dest =  te.getResult();
            // A null result leaves AMT as it was, unlike the blank-input path, which clears it.
            if (dest == null) {
                return;
            }
            DocumentRead_Item item = (DocumentRead_Item) dest.getContent();

            // An item of type 3 gets the "not ready for payment" error, and no amount is copied.
            if(item.getType()==3){
                resetTollfeeInfo(tfe);
                setError(tfeFields,lng("The specified tollfee not ready for payment!"),KernelEventConstants.DATA_VERIFY);
                if (!doc.isErrorWindowVisible()) doc.setErrorWindowVisible(true);
                return;
            }

            DataSet normal = item.getDataSet();
            
            // A null data set leaves AMT unchanged.
            if(normal!=null){
                Double amt = normal.de("AMT").getContentDouble();
                tfe.de("AMT").tryToSetContent(amt);
            }

            // Opens the error window if any error stands on the document, not only one set here.
            if (doc.hasErrors() && !doc.isErrorWindowVisible()) {
               doc.setErrorWindowVisible(true);
            }
            
        }else{
           resetTollfeeInfo(tfe);
        }
        
    }

    /**
     * Only AMT is cleared; the registration fields keep what the user typed.
     */
    private void resetTollfeeInfo(DataSet tfe){
            tfe.de("AMT").tryToSetContentNull();
        }
    
    public static String lng(String property) {
         return IntlObj.createMessage("un.asyacc", property);
    }
    
}
