/*
 * Checks means-of-payment entries in two phases that share the pending row in TMP MOP. On
 * DATA_VERIFY of the code field, it clears the pending reference, bank and amount and their
 * messages. It then enables bank and reference according to the MOP_BNK and MOP_NUM flags of the
 * UN_MOP_TAB row for that code, and pre-fills the amount with what is left to pay. On the verify
 * event it checks the mandatory fields and the per-code MOP_VAL maximum, and refuses a repeat of a
 * code whose table row lacks MOP_BNK "1". The mandatory checks on reference and bank follow the
 * enabled state set by the first phase.
 */
package un.accounts.cashTollfee.client.rules;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.rules.KR_DataMandatory;
import so.util.Row;

import un.accounts.cashTollfee.C_CashTollfee;
import un.globalConfig.util.GlobalConfigUtilities;
import un.kernel.core.ArefHTCompatible;
import un.kernel.core.PropertyLoader;
import un.kernel.core.VerifierDelegator;

/**
 * On DATA_VERIFY of the code, resets the pending means-of-payment entry and pre-fills it. On event
 * 1234 (or the verify event given), validates the pending entry in TMP MOP against the payment table and against rows already
 * entered.
 */
public class R_MopVerify extends Rule implements C_CashTollfee{

	/**
	 * Read once per instance from the Client.un.asyacc.usesAref property; it decides which Row
	 * class the verifier's rows are cast to.
	 */
	private boolean isAref = ("true".equalsIgnoreCase(PropertyLoader.getInstance().getPropertyValue("Client.un.asyacc" + ".usesAref")));    

    /** The event that verifies the entry before its row is added: 1234 here. */
    private int verifyEvent;

    public R_MopVerify() {
        this(1234);
    }

    public R_MopVerify(int verifyEvent) {
        this.verifyEvent = verifyEvent;
    }

    @Override
    public void apply(KernelEvent e) {

		KDocument doc = null;
		
        // Mapping the configured verify event to 1234 lets a single case label serve whatever
        // event id was given.
        switch (e.getID() == verifyEvent ? 1234 : e.getID()) {

            case 1234:
            {   
                // For the verify event the document is the event source, and the break leads to
                // the checks after the switch.
                doc = (KDocument)e.getSource();
                break;
            }
            case KernelEventConstants.DATA_VERIFY:
            {   
                DataField field = e.getDataField();
                doc = (KDocument)field.getDocument();
                // Clearing these first means a changed code never keeps the previous code's
                // reference, bank or amount.
                doc.ds("TMP").ds("MOP").de("REF").tryToSetContentNull();
                doc.ds("TMP").ds("MOP").de("BNK").tryToSetContentNull();
                doc.ds("TMP").ds("MOP").de("AMT").tryToSetContentNull();

                doc.ds("TMP").ds("MOP").de("COD").clearMessages(KernelEventConstants.DATA_VERIFY);
                doc.ds("TMP").ds("MOP").de("REF").clearMessages(KernelEventConstants.DATA_VERIFY);
                doc.ds("TMP").ds("MOP").de("BNK").clearMessages(KernelEventConstants.DATA_VERIFY);
                doc.ds("TMP").ds("MOP").de("AMT").clearMessages(KernelEventConstants.DATA_VERIFY);

                String fld_cod = field.getString("").trim();

                // A blank code stops after the reset, with no lookup and no pre-filled amount.
                if("".equals(fld_cod)){
                    return;
                }

                ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);

                // The lookup is by code at the WDE date, so the table row in force on that date
                // decides.
                Iterator<?> it = verifier.find("UN_MOP_TAB", (Date)doc.de("WDE").getContent(), new String[]{"MOP_COD"}, new String[]{fld_cod});

                if(it != null){

                    if(it.hasNext()){

                        Object row = it.next();

						// The row class depends on the usesAref setting, so the cast must match
						// the flag. Only "1" enables a field; any other value disables it.
						if ( isAref ){
							doc.ds("TMP").ds("MOP").de("BNK").setEnabled("1".equals(((Row)row).get("MOP_BNK")));
							doc.ds("TMP").ds("MOP").de("REF").setEnabled("1".equals(((Row)row).get("MOP_NUM")));
						}
                        else {
							doc.ds("TMP").ds("MOP").de("BNK").setEnabled("1".equals(((HTVerifier.Row)row).get("MOP_BNK")));
							doc.ds("TMP").ds("MOP").de("REF").setEnabled("1".equals(((HTVerifier.Row)row).get("MOP_NUM")));
                        }
                    
                    }

                    // Closed whenever the iterator is non-null, even when it held no row.
                    verifier.closeIterator(it);

                }

                BigDecimal totalAmount = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de("TOT"), "NMU", BigDecimal.ZERO);
                BigDecimal totalMopAmount = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de("MOP"), "NMU", BigDecimal.ZERO);
                // Remainder is the total to pay minus the amount already collected: with TOT 100
                // and MOP 30, 70 is pre-filled. Zero or less leaves AMT empty from the reset
                // above.
                BigDecimal amount = totalAmount.subtract(totalMopAmount);

                if(amount.compareTo(BigDecimal.ZERO)>0){
                    doc.ds("TMP").ds("MOP").de("AMT").tryToSetContent(amount.doubleValue());
                }
                
                return;
            }
        }

        DataSet mop = doc.ds("TMP").ds("MOP");
        String mopCode = mop.de("COD").getString("").trim();
        BigDecimal mopAmount = GlobalConfigUtilities.getBigDecimal(mop.de("AMT"), "NMU", BigDecimal.ZERO);


        if("".equals(mopCode)){
            setError(mop.de("COD"), KR_DataMandatory.lng(mop.de("COD").getHumanName()), KernelEventConstants.DATA_VERIFY);
        }

        // Reference and bank are required only while the code lookup has left them enabled.
        if(mop.de("REF").isEnabled() && "".equals(mop.de("REF").getString(""))){
            setError(mop.de("REF"), KR_DataMandatory.lng(mop.de("REF").getHumanName()), KernelEventConstants.DATA_VERIFY);
        }

        if(mop.de("BNK").isEnabled() && "".equals(mop.de("BNK").getString(""))){
            setError(mop.de("BNK"), KR_DataMandatory.lng(mop.de("BNK").getHumanName()), KernelEventConstants.DATA_VERIFY);
        }

        // A zero or negative amount counts as missing.
        if(mopAmount.compareTo(BigDecimal.ZERO)<=0){
            setError(mop.de("AMT"), KR_DataMandatory.lng(mop.de("AMT").getHumanName()), KernelEventConstants.DATA_VERIFY);
        }

        // Any of the four fields in error, including errors set before this rule ran, stops the
        // check here, so the table checks run only on a complete entry.
        if(mop.de("COD").getErrorStatus() == Data.ERROR ||
            mop.de("REF").getErrorStatus() == Data.ERROR ||
            mop.de("BNK").getErrorStatus() == Data.ERROR ||
            mop.de("AMT").getErrorStatus() == Data.ERROR){
                return;
        }

        ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);

            //Validation against maximum amount received by means of payment
            Date wde = (Date)doc.de("WDE").getContent();
            // Fetches the MOP_VAL column for the code, and the first value returned, if any, is
            // used as the limit.
            Iterator<?> it = verifier.find("UN_MOP_TAB",wde,"MOP_VAL","MOP_COD",mopCode);
            Object value = null;

            if(it != null && it.hasNext() && ( value = it.next() )!=null){
                BigDecimal mopMaxAmount = null;
                try{
                    // A value that fails to convert is printed and ignored, so no limit applies.
                    mopMaxAmount = GlobalConfigUtilities.getBigDecimal(value.toString(), "NMU");
                }catch(Exception e2){
                    e2.printStackTrace();
                }

                // The limit is inclusive: with a limit of 500, 500 passes and 500.01 flags both
                // the code and the amount.
                if(mopMaxAmount!=null &&  mopAmount.compareTo(mopMaxAmount)>0){
                    setError(getList(new MessageDestination[]{mop.de("COD"), mop.de("AMT")}), lng("Means of payment limit exceeded"));
                }
            }
            if(it != null){
                verifier.closeIterator(it);
            }

            // A code whose table row has MOP_BNK "1" may appear many times. For it, the duplicate
            // scan and the error-window step below are both skipped.
            if(verifier.contains("UN_MOP_TAB", wde, new String[]{"MOP_COD", "MOP_BNK"}, new Object[]{mopCode, "1"})){
                return;//No need to checkf if a means of payment has to occur once or multiple time
            }


            KNumberedSubDataSet mop_sds = (KNumberedSubDataSet)doc.ds("MOP");
            int totalMop = mop_sds.countDocuments();
            // Rows are numbered from 1 to countDocuments. The first row with the same code flags
            // the pending code and ends the scan.
            for (int i = 1; i <= totalMop; i++) {
                KNumberedSubDocument ds = mop_sds.at(i);
                if(mopCode.equals(ds.de("COD").getString(""))){
                    setError(mop.de("COD"), lng("Item exist - Only those means of payment that require a bank code may be duplicated"));
                    break;
                }
            }

        if (doc.hasErrors() && !doc.isErrorWindowVisible()) {
            doc.setErrorWindowVisible(true);
        }
    }

     public static String lng(String property){
          return IntlObj.createMessage("un.asyacc", property);
     }
}
