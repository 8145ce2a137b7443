package un.accounts.creditStatement.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.accounts.clientUtils.R_ChkAuthorisedOffice;
import un.accounts.clientUtils.R_PrintOutReceipt;
import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.DS_creditMop;
import un.accounts.creditStatement.D_creditStatement;
import un.accounts.creditStatement.client.rules.R_AdjustFcyData;
import un.accounts.creditStatement.client.rules.R_CheckDuplicateMop;
import un.accounts.creditStatement.client.rules.R_CheckTotal_Amount;
import un.accounts.creditStatement.client.rules.R_CheckTotals;
import un.accounts.creditStatement.client.rules.R_ChkAccount;
import un.accounts.creditStatement.client.rules.R_ChkDec;
import un.accounts.creditStatement.client.rules.R_ChkReference;
import un.accounts.creditStatement.client.rules.R_ComputeFcy;
import un.accounts.creditStatement.client.rules.R_Confirmation;
import un.accounts.creditStatement.client.rules.R_EndOfTransaction;
import un.accounts.creditStatement.client.rules.R_PrintConfirmation;
import un.accounts.creditStatement.client.rules.R_getAssessedAmountByDate;
import un.accounts.creditStatement.client.rules.VR_Done;

/**
 * Registers the validation, computation and printing rules of the credit statement on the document
 * and its fields.
 */
public class DC_creditStatement extends ClientDocument implements C_creditStatement {

	/**
	 * Rules that need only the document. The overload below also wires rules that need the visual
	 * document.
	 */
	void initRules(D_creditStatement doc) {	
		doc.addRule(new R_PrintConfirmation(), KernelEventConstants.FINAL_ACTION_REQUESTED);
		doc.addRule(new R_PrintOutReceipt(doc, 1224), 1035);
		doc.ds("IDE").de("COD").addRule(new R_ChkAuthorisedOffice(3054, "New"), KernelEventConstants.DATA_VERIFY);
		// R_ComputeFcy is attached both here and to the total amount, so the foreign-currency
		// value is recomputed when either the currency code or the amount changes.
		doc.ds("FCY").ds("CUR").de("COD").addRule(new R_ComputeFcy(doc), KernelEventConstants.DATA_CHANGED);
		doc.ds("AMT").de("TOT").addRule(new R_ComputeFcy(doc), KernelEventConstants.DATA_CHANGED);
	}

    void initRules(D_creditStatement doc,VD_creditStatement vd){
    
    	/*Fire rule R_getAssessedAmountByDate*/
    	doc.ds("SEA").ds("DAT").de("END").addRule(new R_getAssessedAmountByDate(doc,vd),KernelEventConstants.DATA_CHANGED);
    	
    	/*Fire rule R_ChkAccount*/
    	doc.ds("CRE").de("COD").addRule(new R_ChkAccount(doc),KernelEventConstants.DATA_VERIFY);
    	
    	/*Fire rule R_ChkDec*/
    	doc.ds("CRE").de("HOL").addRule(new R_ChkDec(doc),KernelEventConstants.DATA_VERIFY);
    	
    	/*Fire rule R_ChkReference*/
    	doc.de("REF").addRule(new R_ChkReference(doc),KernelEventConstants.DATA_CHANGED);
    	// The reference check runs again when the account code changes, not only when REF itself
    	// is edited.
    	doc.ds("CRE").de("COD").addRule(new R_ChkReference(doc), KernelEventConstants.DATA_CHANGED);
    	
    	/*Fire rule R_PrintOutReceipt*/
    	doc.addRule(new R_PrintOutReceipt(doc, 1079), 2152);
    	
    	/*Check for duplicate means of payment on each 'COD' field */
    	 KNumberedSubDataSet mop_sds= (KNumberedSubDataSet)doc.ds("MOP");
    	 // Sub-documents are addressed from 1 to countDocuments(). Only the entries counted at
    	 // this call get a duplicate check, each bound to its own entry.
    	 for(int i=1;i<mop_sds.countDocuments()+1;i++){
    		 DS_creditMop mop=(DS_creditMop)mop_sds.at(i);
    		 mop.de("COD").addRule(new R_CheckDuplicateMop(doc,mop,vd), KernelEventConstants.DATA_VERIFY);
    	 }
    	
    	/*Check declarations totals VS Amount paid */
    	doc.addRule(new R_CheckTotals(doc), KernelEventConstants.DOCUMENT_VERIFY);
    	
    	/*Check declarations Amount total VS Amount paid */
    	doc.addRule(new R_CheckTotal_Amount(doc), KernelEventConstants.DOCUMENT_VERIFY);
    	
    	/*Fire rule R_Confirmation*/
    	doc.addRule(new R_Confirmation(doc), KernelEventConstants.FINAL_ACTION_REQUESTED);

    	/*Fire rule KR_PrintWYSIWYG*/
    	doc.addRule(new KR_PrintWYSIWYG(vd),new KernelEvent(1034));
    	
    	/*Fire rule R_EndOfTransaction*/
    	doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
    	
    	/*Fire rule VR_Done*/
    	doc.addRule(new VR_Done(doc), KernelEventConstants.OPERATION_DONE);
    	
    	/*Take foreign currency to local one and the other way*/
    	// Event 1079 is the code VD_creditStatement fires, with the Boolean state, when the
    	// Foreign Currency menu item is toggled.
    	doc.addRule(new R_AdjustFcyData(doc, vd),new KernelEvent(1079));
    }

}
