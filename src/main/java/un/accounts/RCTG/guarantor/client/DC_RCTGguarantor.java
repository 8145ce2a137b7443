/*
 * Registers the guarantor document's client rules. The two-argument initRules attaches a
 * data-verify rule to TPIN, an operation-done rule bound to the visual document, and a
 * final-action rule on the whole document. The one-argument overload registers nothing.
 */
package un.accounts.RCTG.guarantor.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.accounts.RCTG.guarantor.C_RCTGguarantor;
import un.accounts.RCTG.guarantor.D_RCTGguarantor;
import un.accounts.RCTG.guarantor.client.rules.R_ChkCmp;
import un.accounts.RCTG.guarantor.client.rules.R_EndOfTransaction;
import un.accounts.RCTG.guarantor.client.rules.R_FinalActions;

public class DC_RCTGguarantor extends ClientDocument implements C_RCTGguarantor
{
    public DC_RCTGguarantor()
    {}

    void initRules(D_RCTGguarantor doc)
    {}

    void initRules(D_RCTGguarantor doc, VD_RCTGguarantor vd)
    {
        Rule r_ChkCmp = new R_ChkCmp();
        doc.de("TPIN").addRule(r_ChkCmp, KernelEventConstants.DATA_VERIFY);

        doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
        doc.addRule(new R_FinalActions(), KernelEventConstants.FINAL_ACTION_REQUESTED);
    }
}
