/*
 * Checks during document verification that an RCTG account document has a bond expiry date, a
 * guarantor TIN and a bond evidence document. Each one that is missing gets a verify-stage error
 * on its own element.
 */
package un.accounts.MngTrsAcc.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.accounts.MngTrsAcc.C_MngTrsAcc;
import un.accounts.MngTrsAcc.D_MngTrsAcc;

public class R_RCTGdocVerify extends Rule implements C_MngTrsAcc
{

    /** Local Document instance*/
    private transient D_MngTrsAcc doc = null;

    /**
     * Constructor
     */
    public R_RCTGdocVerify(D_MngTrsAcc doc)
    {
        this.doc = doc;
    }

    public void apply(KernelEvent e)
    {
        // A null document skips every check.
        if (doc != null)
          {
            // Each check repeats the IS_RCTG_ACCOUNT test and runs on its own, so one pass can
            // report up to three errors. The flag must be exactly "true".
            if ("true".equals(doc.de("IS_RCTG_ACCOUNT").getString("")) && (doc.ds("ACC").ds("DAT").de("END").getContent() == null))
              {
                setError(doc.ds("ACC").ds("DAT").de("END"), "The bond expiry date is mandatory for RCTG bonds", KernelEventConstants.DOCUMENT_VERIFY);
              }

            if ("true".equals(doc.de("IS_RCTG_ACCOUNT").getString("")) && "".equals(doc.de("GUA_TIN").getString("")))
              {
                setError(doc.de("GUA_TIN"), "The bond guarantor is mandatory for RCTG bonds", KernelEventConstants.DOCUMENT_VERIFY);
              }

            if ("true".equals(doc.de("IS_RCTG_ACCOUNT").getString("")) && (doc.de("BOND_DOC").getContent() == null))
              {
                setError(doc.de("BOND_DOC"), "The bond evidence document is mandatory for RCTG bonds", KernelEventConstants.DOCUMENT_VERIFY);
              }
          }
    }

}
