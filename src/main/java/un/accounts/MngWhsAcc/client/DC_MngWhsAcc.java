package un.accounts.MngWhsAcc.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.accounts.MngTrsAcc.client.rules.R_EndOfTransaction;
import un.accounts.MngTrsAcc.client.rules.VR_Done;
import un.accounts.MngWhsAcc.C_MngWhsAcc;
import un.accounts.MngWhsAcc.D_MngWhsAcc;

/**
 * Client document of the warehouse guarantee account: the end of an operation is the transit
 * account's (the server's answer, such as the status, into the document; the end message and a
 * reset window).
 */
public class DC_MngWhsAcc extends ClientDocument implements C_MngWhsAcc
{
    void initRules(D_MngWhsAcc doc, VD_MngWhsAcc vd)
    {
        doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
        doc.addRule(new VR_Done(doc), KernelEventConstants.OPERATION_DONE);
    }
}
