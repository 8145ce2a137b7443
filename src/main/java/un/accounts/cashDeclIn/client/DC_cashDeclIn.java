/*
 * Wires the rules of the cash declaration-in document: field and document checks, printing,
 * foreign currency, end of operation, and three tables (SAD, other payments, modes of payment).
 * initRules(doc) registers the rules that need only the document. initRules(doc, vd) registers
 * those that also need the visual document, such as the table actions, preview and end handling.
 * Several rule objects are shared across fields or events, so each shared instance serves all of
 * its registrations.
 */
package un.accounts.cashDeclIn.client;

import so.i18n.IntlObj;
import so.kernel.client.ClientDocument;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.accounts.cashDeclIn.C_cashDeclIn;
import un.accounts.cashDeclIn.D_cashDeclIn;
import un.accounts.cashDeclIn.R_CalculateTotal;
import un.accounts.cashDeclIn.client.rules.R_AdjustFcyData;
import un.accounts.cashDeclIn.client.rules.R_CheckTotals;
import un.accounts.cashDeclIn.client.rules.R_ChkCmp;
import un.accounts.cashDeclIn.client.rules.R_ChkCmpDecChange;
import un.accounts.cashDeclIn.client.rules.R_ChkDec;
import un.accounts.cashDeclIn.client.rules.R_ComputeFcy;
import un.accounts.cashDeclIn.client.rules.R_EndOfTransaction;
import un.accounts.cashDeclIn.client.rules.R_GetFromDecBarcode;
import un.accounts.cashDeclIn.client.rules.R_MopVerify;
import un.accounts.cashDeclIn.client.rules.R_Occasionals;
import un.accounts.cashDeclIn.client.rules.R_OthVerify;
import un.accounts.cashDeclIn.client.rules.R_PrintConfirmation;
import un.accounts.cashDeclIn.client.rules.R_ResetFocusAfterAdd;
import un.accounts.cashDeclIn.client.rules.R_getAssessedAmount;
import un.accounts.cashDeclIn.client.rules.VR_Done;
import un.accounts.clientUtils.R_ChkAuthorisedOffice;
import un.accounts.clientUtils.R_PrintOutReceipt;
import un.accounts.sharedUtils.R_DecompteTaxes;
import un.adtcommons.client.rules.R_ManageTableActions;

public class DC_cashDeclIn extends ClientDocument implements C_cashDeclIn {
	void initRules(D_cashDeclIn doc) {
		doc.addRule(new R_PrintConfirmation(), KernelEventConstants.FINAL_ACTION_REQUESTED);
		doc.ds("IDE").de("COD").addRule(new R_ChkAuthorisedOffice(1077, "New"), KernelEventConstants.DATA_VERIFY);
		doc.addRule(new R_PrintOutReceipt(doc, 1081), 1080);
		// Separate R_ComputeFcy instances listen on the foreign currency code and on AMT.TOT, so a
		// change in either field triggers the rule.
		doc.ds("FCY").ds("CUR").de("COD").addRule(new R_ComputeFcy(doc), KernelEventConstants.DATA_CHANGED);
		doc.ds("AMT").de("TOT").addRule(new R_ComputeFcy(doc), KernelEventConstants.DATA_CHANGED);
		// set the barcode rule
		doc.de("BAR").addRule(new R_GetFromDecBarcode(doc), KernelEventConstants.DATA_VERIFY);
	}

	/**
	 * Assigns the rules that need both the document and its visual document.
	 * 
	 * @param doc Document
	 * @param vd VD_cashDeclIn
	 */
	void initRules(D_cashDeclIn doc, VD_cashDeclIn vd) {
		// rule for declaration verification
		Rule r_ChkDec = new R_ChkDec();
		DataSet dec = doc.ds("TRA").ds("DEC");
		dec.de("COD").addRule(r_ChkDec,KernelEventConstants.DATA_VERIFY);

		// rule for company verification
		Rule r_ChkCmp = new R_ChkCmp();
		DataSet cmp = doc.ds("TRA").ds("CMP");
		cmp.de("COD").addRule(r_ChkCmp,KernelEventConstants.DATA_VERIFY);

		// See if everything can be added
		doc.addRule(
				new R_Occasionals(doc, 1),
				KernelEventConstants.DOCUMENT_VERIFY);

		// One field can carry several rules: CMP.COD gets R_ChkCmp, this R_Occasionals,
		// R_getAssessedAmount and, on DATA_CHANGED, R_ChkCmpDecChange. The document-level
		// R_Occasionals is built with 1, while the field-level ones are built with 0.
		doc.ds("TRA").ds("CMP").de("COD").addRule(
				new R_Occasionals(doc, 0),
				KernelEventConstants.DATA_VERIFY);

		doc.ds("TRA").ds("DEC").de("COD").addRule(
				new R_Occasionals(doc, 0),
				KernelEventConstants.DATA_VERIFY);

		doc.ds("TRA").de("NAM").addRule(
				new R_Occasionals(doc, 0),
				KernelEventConstants.DATA_VERIFY);

		doc.ds("IDE").ds("TOT").de("SAD").addRule(
				new R_Occasionals(doc, 0),
				KernelEventConstants.DATA_VERIFY);

		// Two rules share OPERATION_DONE and are registered in this order.
		doc.addRule(
				new R_EndOfTransaction(vd),
				KernelEventConstants.OPERATION_DONE);

		doc.addRule(
				new VR_Done(doc),
				KernelEventConstants.OPERATION_DONE);

		// /////////////////////////
		// Printing
		// /////////////////////////
		// add preview rule
		doc.addRule(
				new KR_PrintWYSIWYG(vd),
				new KernelEvent(1074));
		// add foreign currency working mode rule
		doc.addRule(
				new R_AdjustFcyData(doc, vd),
				new KernelEvent(1078));

		// compute AMT on assessment
		doc.ds("TMP").ds("SAD").ds("ASS").addRule(
				R_getAssessedAmount.sharedInstance(),
				KernelEventConstants.DATA_VERIFY);
		// One shared R_getAssessedAmount instance serves five verify points: the SAD assessment
		// block, IDE.COD, the declarant code, the company code and the SAD office code.
		doc.ds("IDE").de("COD").addRule(
				R_getAssessedAmount.sharedInstance(),
				KernelEventConstants.DATA_VERIFY);
		doc.ds("TRA").ds("DEC").de("COD").addRule(
				R_getAssessedAmount.sharedInstance(),
				KernelEventConstants.DATA_VERIFY);
		doc.ds("TRA").ds("CMP").de("COD").addRule(
				R_getAssessedAmount.sharedInstance(),
				KernelEventConstants.DATA_VERIFY);
		doc.ds("TMP").ds("SAD").ds("CUO").de("COD").addRule(
				R_getAssessedAmount.sharedInstance(),
				KernelEventConstants.DATA_VERIFY);

		// rule for company or declarant changes
		R_ChkCmpDecChange r_ChkCmpDecChange = new R_ChkCmpDecChange();
		// A single R_ChkCmpDecChange object reacts to changes of either the company code or the
		// declarant code.
		doc.ds("TRA").ds("CMP").de("COD").addRule(r_ChkCmpDecChange,
				KernelEventConstants.DATA_CHANGED);
		doc.ds("TRA").ds("DEC").de("COD").addRule(r_ChkCmpDecChange,
				KernelEventConstants.DATA_CHANGED);

		// ////////////////////////////////
		// SAD management
		// ////////////////////////////////

		// SAD
		String fieldFrom[] =
		{
				"TMP.SAD.DEC.YEA", "TMP.SAD.DEC.REF", "TMP.SAD.DEC.COD",
				"TMP.SAD.ASS.YEA", "TMP.SAD.ASS.SER", "TMP.SAD.ASS.NBR",
				"TMP.SAD.MOD", "TMP.SAD.AMT", "TMP.SAD.CUO.COD" };
		// fieldFrom, fieldTo, keys and delete are read index by index, so they must keep the same
		// length and order; for example, index 8 pairs TMP.SAD.CUO.COD with CUO.COD, with keys
		// true and delete false.
		String fieldTo[] =
		{ "DEC.YEA", "DEC.REF", "DEC.COD", "ASS.YEA", "ASS.SER", "ASS.NBR",
				"MOD", "AMT", "CUO.COD" };
		boolean keys[] =
		{ false, false, false, true, true, true, false, false, true };
		boolean delete[] =
		{ true, true, true, false, false, true, true, true, false };
		// The SAD table passes null for its verify event, while OTH and MOP pass 1528 and 1531,
		// the events their verify rules listen on.
		R_ManageTableActions rule = new R_ManageTableActions(vd,
				1524, 1525, false, "SAD",
				fieldFrom, fieldTo, keys, delete, null, "getSadTable");// object for SAD table
		rule.setShowWarningAddMessage(true);
		// The same rule handles both table events 1524 and 1525, each registered with the extra
		// argument 1; the tax and total rules are registered on these events afterwards.
		doc.addRule(rule, 1524,
				1);
		doc.addRule(rule, 1525,
				1);

		// rule to compute taxes
		R_DecompteTaxes taxRule = new R_DecompteTaxes(1177);
		// One R_DecompteTaxes instance serves the SAD and other payments tables, but not modes of
		// payment.
		doc.addRule(taxRule, 1524);
		doc.addRule(taxRule, 1525);
		// rule to compute SAD totals
		R_CalculateTotal totalRule = new R_CalculateTotal(
				1, doc);
		// R_CalculateTotal is built with 1 for SAD, 3 for other payments and 2 for modes of
		// payment.
		doc.addRule(totalRule, 1524);
		doc.addRule(totalRule, 1525);

		// OTHER PAYMENTS
		fieldFrom = new String[] { "TMP.OTH.COD", "TMP.OTH.NAM",
				"TMP.OTH.REF", "TMP.OTH.AMT" };
		// Reassigning the arrays creates new ones, so the SAD rule keeps its own arrays.
		fieldTo = new String[] { "COD", "NAM", "REF", "AMT" };
		keys = new boolean[] { true, false, false, false };
		delete = new boolean[] { true, true, true, true };

		rule = new R_ManageTableActions(vd, 1526,
				1527, false, "OTH", fieldFrom, fieldTo,
				keys, delete, Integer.valueOf(1528),
				"getOthTable");// object for OTH table
		rule.setShowWarningAddMessage(true);
		// Only the other payments table gets a custom add-warning text, which is looked up through
		// lng.
		rule.setWarningAddMessage(lng("Transaction code already used"));
		doc.addRule(rule, 1526,
				1);
		doc.addRule(rule, 1527,
				1);

		doc.addRule(taxRule, 1526);
		doc.addRule(taxRule, 1527);
		totalRule = new R_CalculateTotal(3, doc);
		doc.addRule(totalRule, 1526);
		doc.addRule(totalRule, 1527);
		// R_OthVerify runs both on table event 1528 and when TMP.OTH.COD is verified.
		R_OthVerify r_OthVerify = new R_OthVerify();
		doc.addRule(r_OthVerify, 1528);
		doc.ds("TMP").ds("OTH").de("COD").addRule(r_OthVerify,
				KernelEventConstants.DATA_VERIFY);

		// MODE OF PAYMENTS
		fieldFrom = new String[] { "TMP.MOP.COD", "TMP.MOP.NAM",
				"TMP.MOP.REF", "TMP.MOP.BNK", "TMP.MOP.AMT" };
		fieldTo = new String[] { "COD", "NAM", "REF", "BNK", "AMT" };
		// No column of the mode of payment table is marked as a key.
		keys = new boolean[] { false, false, false, false, false };
		delete = new boolean[] { true, true, true, true, true };

		rule = new R_ManageTableActions(vd, 1529,
				1530, false, "MOP", fieldFrom, fieldTo,
				keys, delete, Integer.valueOf(1531),
				"getMopTable");// object for MOP table
		rule.setShowWarningAddMessage(true);
		doc.addRule(rule, 1529,
				1);
		doc.addRule(rule, 1530,
				1);
		totalRule = new R_CalculateTotal(2, doc);
		doc.addRule(totalRule, 1529);
		doc.addRule(totalRule, 1530);

		// R_MopVerify is wired like R_OthVerify: on 1531 and on TMP.MOP.COD verification.
		R_MopVerify r_MopVerify = new R_MopVerify();
		doc.addRule(r_MopVerify, 1531);
		doc.ds("TMP").ds("MOP").de("COD").addRule(r_MopVerify,
				KernelEventConstants.DATA_VERIFY);

		// RESET FOCUS after "Add" toolbar operations
		R_ResetFocusAfterAdd r_ResetFocusAfterAdd = new R_ResetFocusAfterAdd(vd);
		// The focus reset is attached only to the first event of each table pair: 1524, 1526 and
		// 1529.
		doc.addRule(r_ResetFocusAfterAdd, 1524);
		doc.addRule(r_ResetFocusAfterAdd, 1526);
		doc.addRule(r_ResetFocusAfterAdd, 1529);

		// R_CheckTotals is the last DOCUMENT_VERIFY rule added, after the document-level
		// R_Occasionals check.
		doc.addRule(new R_CheckTotals(doc), KernelEventConstants.DOCUMENT_VERIFY);
	}
	
	// variant of lng but search for messages in asyacc.properties
		public static String lng( String property ) {
			return IntlObj.createMessage( "un.asyacc", property );
		}
}
