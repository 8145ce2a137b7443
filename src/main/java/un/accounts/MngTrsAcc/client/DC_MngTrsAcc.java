/*
 * Registers the rules of a D_MngTrsAcc document, each tied to a kernel event code on the document
 * or on one of its data elements. One overload adds only the final-action rules. The other also
 * needs the visual document vd and wires form setup, the summary lookup, permission checks, data
 * checks, the end-of-operation reset, printing and the RCTG bond rules.
 */
package un.accounts.MngTrsAcc.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.accounts.MngTrsAcc.C_MngTrsAcc;
import un.accounts.MngTrsAcc.D_MngTrsAcc;
import un.accounts.MngTrsAcc.client.rules.R_ChkCmp;
import un.accounts.MngTrsAcc.client.rules.R_ChkOpPermitted;
import un.accounts.MngTrsAcc.client.rules.R_Chk_RCTG;
import un.accounts.MngTrsAcc.client.rules.R_DeleteConfirmation;
import un.accounts.MngTrsAcc.client.rules.R_EnableDisableRCTGfields;
import un.accounts.MngTrsAcc.client.rules.R_EndOfTransaction;
import un.accounts.MngTrsAcc.client.rules.R_GetAccSummary;
import un.accounts.MngTrsAcc.client.rules.R_GetGuaName;
import un.accounts.MngTrsAcc.client.rules.R_ManualXML_RCTG;
import un.accounts.MngTrsAcc.client.rules.R_MngAccSummaryForm;
import un.accounts.MngTrsAcc.client.rules.R_RCTGdocVerify;
import un.accounts.MngTrsAcc.client.rules.VR_Done;

public class DC_MngTrsAcc extends ClientDocument implements C_MngTrsAcc {

  /**
   * Needs no visual document; both rules run on FINAL_ACTION_REQUESTED.
   */
  void initRules(final D_MngTrsAcc doc) {
    doc.addRule(new R_DeleteConfirmation(), KernelEventConstants.FINAL_ACTION_REQUESTED);
    doc.addRule(new R_ChkOpPermitted(doc), KernelEventConstants.FINAL_ACTION_REQUESTED);
  }

  void initRules(D_MngTrsAcc doc, VD_MngTrsAcc vd) {


	  // Both of these rules receive vd as well as doc, since they work on the visual side.
	  doc.addRule(new R_MngAccSummaryForm         (doc, vd), KernelEventConstants.GUI_DOCUMENT_INIT);
	  doc.addRule(new R_GetAccSummary             (doc, vd), 1041);
	  // Separate R_ChkOpPermitted instances run on page focus and on document verify, in addition
	  // to the final-action instance from the other overload.
	  doc.addRule(new R_ChkOpPermitted            (doc), KernelEventConstants.GUI_PAGE_GAIN_FOCUS);
	  doc.addRule(new R_ChkOpPermitted		      (doc), KernelEventConstants.DOCUMENT_VERIFY);

	  final Rule r_ChkCmp = new R_ChkCmp(doc);
	  // Registered on the ACC/OWN/PRI element rather than on the document, so it runs when that
	  // element is verified. VP_MngTrsAcc binds its principal code field to this element.
	  doc.ds("ACC").ds("OWN").de("PRI").addRule(r_ChkCmp, KernelEventConstants.DATA_VERIFY);

	  //réinitialisation d'une fenêtre
	  doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
	  // Two rules share OPERATION_DONE: R_EndOfTransaction works on vd and VR_Done on doc.
	  doc.addRule(new VR_Done(doc), KernelEventConstants.OPERATION_DONE);

	  // Print
	  doc.addRule(new KR_PrintWYSIWYG(vd), new KernelEvent(1034));
	  
	  //// Rules for RCTG accounts
	  
      doc.ds("ACC").de("COD").addRule(new R_Chk_RCTG(), KernelEventConstants.DATA_VERIFY);
            
      // When we check this flag, we trigger rule that changes visibility for some components
      doc.de("IS_RCTG_ACCOUNT").addRule(new R_EnableDisableRCTGfields(doc), KernelEventConstants.DATA_CHANGED);

      // The guarantor's name comes from the RW_GUA_TAB row of the chosen TPIN
      doc.de("GUA_TIN").addRule(new R_GetGuaName(doc), KernelEventConstants.DATA_CHANGED);

      // Asks which RCTG XML message the final action 265 sends
      doc.addRule(new R_ManualXML_RCTG(doc), KernelEventConstants.FINAL_ACTION_REQUESTED);

      //document verification      
      doc.addRule(new R_RCTGdocVerify(doc), KernelEventConstants.DOCUMENT_VERIFY);
  }
}
