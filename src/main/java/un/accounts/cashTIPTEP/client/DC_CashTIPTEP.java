package un.accounts.cashTIPTEP.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.accounts.cashTIPTEP.C_CashTIPTEP;
import un.accounts.cashTIPTEP.D_CashTIPTEP;
import un.accounts.cashTollfee.R_CalculateTotal;
import un.accounts.cashTollfee.client.rules.R_CheckTotals;
import un.accounts.cashTollfee.client.rules.R_EndOfTransaction;
import un.accounts.cashTollfee.client.rules.R_GetTollfeeTotalAmounts;
import un.accounts.cashTollfee.client.rules.R_MopVerify;
import un.accounts.cashTollfee.client.rules.R_OperationDone;
import un.accounts.cashTollfee.client.rules.R_ResetFocusAfterAdded;
import un.accounts.clientUtils.R_ChkAuthorisedOffice;
import un.accounts.clientUtils.R_PrintOutReceipt;
import un.accounts.sharedUtils.R_DecompteTaxes;
import un.adtcommons.client.rules.R_ManageTableActions;

/**
 * The class <code>DC_CashTIPTEP</code> contains the rules and events of the TIP/TEP processing fee
 * document; it reuses the tollfee payment's rules, on the TIP/TEP registrations (VEH).
 */
public class DC_CashTIPTEP extends ClientDocument implements C_CashTIPTEP {

	/** 
	 * Initializes document-scoped rules.
	 * @param  doc  the document instance 
	 */  
	void initRules(D_CashTIPTEP doc) {

		// check authorised office
		doc.ds("IDE").de("COD").addRule(new R_ChkAuthorisedOffice(1226, "New"), KernelEventConstants.DATA_VERIFY);

		// print receipt, from the end-of-payment dialog
		doc.addRule(new R_PrintOutReceipt(doc, 1239), 1238);
	}

	/** 
	 * Initializes document-scoped rules that need the visual document.
	 * @param  doc  the document instance 
	 * @param  vd  the visual document instance
	 */ 
	void initRules(D_CashTIPTEP doc, VD_CashTIPTEP vd) {

		// run after Document Verify
		doc.addRule(new R_CheckTotals(doc, "VEH"), KernelEventConstants.DOCUMENT_VERIFY);

		// run after Operation Done: receipt number into the document, then the end-of-payment dialog
		doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
		doc.addRule(new R_OperationDone(doc), KernelEventConstants.OPERATION_DONE);

		// get the registration's fee on customs office and registration data verify
		doc.ds("IDE").de("COD").addRule(new R_GetTollfeeTotalAmounts(doc, "VEH"), KernelEventConstants.DATA_VERIFY);
		doc.ds("TMP").ds("VEH").addRule(new R_GetTollfeeTotalAmounts(doc, "VEH"), KernelEventConstants.DATA_VERIFY);

		// registrations table: 1231 adds, 1235 deletes; the totals and the fees follow
		String[] fieldFrom = new String[] {"TMP.VEH.IDE_REG_YEA", "TMP.VEH.IDE_REG_SER", "TMP.VEH.IDE_REG_NBR", "TMP.VEH.AMT"};
		String[] fieldTo = new String[] {"IDE_REG_YEA", "IDE_REG_SER", "IDE_REG_NBR", "AMT"};
		boolean[] keys = new boolean[] {true, true, true, false};
		boolean[] delete = new boolean[] {true, true, true, false};
		R_ManageTableActions rule = new R_ManageTableActions(vd, 1231, 1235, false, "VEH", fieldFrom, fieldTo, keys, delete, "getVehTable");
		rule.setShowWarningAddMessage(true);
		doc.addRule(rule, 1231, 1);
		doc.addRule(rule, 1235, 1);
		R_CalculateTotal totalRule = new R_CalculateTotal(doc, "VEH", true);
		doc.addRule(totalRule, 1231);
		doc.addRule(totalRule, 1235);
		R_DecompteTaxes feesRule = new R_DecompteTaxes(1237);
		doc.addRule(feesRule, 1231);
		doc.addRule(feesRule, 1235);

		// means of payment table: 1232 adds after the 1234 verification, 1233 deletes
		fieldFrom = new String[] {"TMP.MOP.COD", "TMP.MOP.NAM", "TMP.MOP.REF", "TMP.MOP.BNK", "TMP.MOP.AMT"};
		fieldTo = new String[] {"COD", "NAM", "REF", "BNK", "AMT"};
		keys = new boolean[] {false, false, false, false, false};
		delete = new boolean[] {true, true, true, true, true};
		rule = new R_ManageTableActions(vd, 1232, 1233, false, "MOP", fieldFrom, fieldTo, keys, delete, Integer.valueOf(1234), "getMopTable");
		rule.setShowWarningAddMessage(true);
		doc.addRule(rule, 1232, 1);
		doc.addRule(rule, 1233, 1);
		totalRule = new R_CalculateTotal(doc, 2);
		doc.addRule(totalRule, 1232);
		doc.addRule(totalRule, 1233);

		// check means of payment verify
		R_MopVerify mopVerify = new R_MopVerify();
		doc.addRule(mopVerify, 1234);
		doc.ds("TMP").ds("MOP").de("COD").addRule(mopVerify, KernelEventConstants.DATA_VERIFY);

		// focus back to the first entry field after rows are added
		R_ResetFocusAfterAdded resetFocus = new R_ResetFocusAfterAdded(vd);
		doc.addRule(resetFocus, 1231);
		doc.addRule(resetFocus, 1232);
	}
}
