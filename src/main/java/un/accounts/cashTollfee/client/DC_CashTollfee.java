package un.accounts.cashTollfee.client;

import so.i18n.IntlObj;
import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.accounts.cashTollfee.C_CashTollfee;
import un.accounts.cashTollfee.D_CashTollfee;
import un.accounts.cashTollfee.R_CalculateTotal;
import un.accounts.cashTollfee.client.rules.R_CheckTotals;
import un.accounts.cashTollfee.client.rules.R_EndOfTransaction;
import un.accounts.cashTollfee.client.rules.R_EnforceUSD;
import un.accounts.cashTollfee.client.rules.R_GetTollfeeTotalAmounts;
import un.accounts.cashTollfee.client.rules.R_MopVerify;
import un.accounts.cashTollfee.client.rules.R_OperationDone;
import un.accounts.cashTollfee.client.rules.R_ResetFocusAfterAdded;
import un.accounts.cashTollfee.client.rules.R_PrintConfirmation;
import un.accounts.clientUtils.R_ChkAuthorisedOffice;
import un.accounts.clientUtils.R_PrintOutReceipt;
import un.adtcommons.client.rules.R_ManageTableActions;

/**
 * The class <code>DC_CashTollfee</code> contains the rules and events 
 * for the document.
 */

public class DC_CashTollfee extends ClientDocument implements C_CashTollfee {
   
	/** 
	 * Initializes document-scoped rules.
	 * @param  doc  the document instance 
	 */  
	void initRules(D_CashTollfee doc) {

		// check authorised office
		doc.ds("IDE").de("COD").addRule(new R_ChkAuthorisedOffice(1226, "New"), KernelEventConstants.DATA_VERIFY);
		
		// add print receipt rule
		doc.addRule(new R_PrintOutReceipt(doc, 1239), 1238);

		// confirm before reprinting a stored receipt (operation 357)
		doc.addRule(new R_PrintConfirmation(), KernelEventConstants.FINAL_ACTION_REQUESTED);
	}

	/** 
	 * Initializes document-scoped rules that need the visual document.
	 * @param  doc  the document instance 
	 * @param  vd  the visual document instance
	 */ 
	void initRules(D_CashTollfee doc, VD_CashTollfee vd) {

		// run after Document Verify
		doc.addRule(new R_CheckTotals(doc), KernelEventConstants.DOCUMENT_VERIFY);
		
		// run after Operation Done
		doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
		
		// run after Operation Done
		doc.addRule(new R_OperationDone(doc), KernelEventConstants.OPERATION_DONE);
		
		// get tollfee total amounts on customs office data verify
		doc.ds("IDE").de("COD").addRule(new R_GetTollfeeTotalAmounts(doc), KernelEventConstants.DATA_VERIFY);
		
		// get tollfee total amounts on tollfee registration data verify
		doc.ds("TMP").ds("TFE").addRule(new R_GetTollfeeTotalAmounts(doc), KernelEventConstants.DATA_VERIFY);
		
		// add tollfee table manage rule 
		String[] fieldFrom = new String[] {"TMP.TFE.IDE_REG_YEA", "TMP.TFE.IDE_REG_SER", "TMP.TFE.IDE_REG_NBR", "TMP.TFE.AMT"};
		// fieldFrom, fieldTo, keys and delete are read index by index, so all four arrays must
		// keep the same length and column order.
		String[] fieldTo = new String[] {"IDE_REG_YEA", "IDE_REG_SER", "IDE_REG_NBR", "AMT"};
		boolean[] keys = new boolean[] {true, true, true, false};
		boolean[] delete = new boolean[] {true, true, true, false};
		// 1231 is the event fired by the add-registration button and 1235 the one fired by the
		// table's Delete popup, so this one rule handles both adding and deleting rows.
		R_ManageTableActions rule =  new R_ManageTableActions(vd, 1231, 1235, false, "TFE", fieldFrom, fieldTo, keys, delete, "getTollfeeTable");
		rule.setShowWarningAddMessage(true);
		doc.addRule(rule, 1231, 1);
		doc.addRule(rule, 1235, 1);
		// The total is recomputed on the same add and delete events as the table rule. The
		// argument 1 here and 2 below tell the two totals apart.
		R_CalculateTotal totalRule = new R_CalculateTotal(doc, 1);
		doc.addRule(totalRule, 1231);
		doc.addRule(totalRule, 1235);
		
		// add means of payment table manage rule 
		fieldFrom = new String[] {"TMP.MOP.COD", "TMP.MOP.NAM", "TMP.MOP.REF", "TMP.MOP.BNK", "TMP.MOP.AMT"};
		fieldTo = new String[] {"COD", "NAM", "REF", "BNK", "AMT"};
		keys = new boolean[] {false, false, false, false, false};
		delete = new boolean[] {true, true, true, true, true};
		// No column is a key here, and every entry field is cleared after adding. The extra event
		// 1234 is the one R_MopVerify listens to below.
		rule =  new R_ManageTableActions(vd, 1232, 1233, false, "MOP", fieldFrom, fieldTo, keys, delete, Integer.valueOf(1234), "getMopTable");
		rule.setShowWarningAddMessage(true);
		doc.addRule(rule, 1232, 1);
		doc.addRule(rule, 1233, 1);
		totalRule = new R_CalculateTotal(doc, 2);
		doc.addRule(totalRule, 1232);
		doc.addRule(totalRule, 1233);

		// check means of payment verify
		R_MopVerify mopVerify = new R_MopVerify();
		doc.addRule(mopVerify, 1234);
		// One verifier instance serves both the 1234 event and verification of the means of
		// payment code.
		doc.ds("TMP").ds("MOP").de("COD").addRule(mopVerify, KernelEventConstants.DATA_VERIFY);

		// remove focus on tables after rows added on tables
		R_ResetFocusAfterAdded resetFocus = new R_ResetFocusAfterAdded(vd);
		// Focus is reset only after rows are added (1231, 1232), not after deletes.
		doc.addRule(resetFocus, 1231);
		doc.addRule(resetFocus, 1232);
		// run after Document Verify
		doc.addRule(new R_EnforceUSD(doc), KernelEventConstants.DOCUMENT_VERIFY);

	}    

	// Re-define lng() to use components resources
	public static String lng(String key) { 
		// Messages come from the un.asyacc resources, not the default ones.
		return IntlObj.createMessage("un.asyacc",key);		
	}
	
}
