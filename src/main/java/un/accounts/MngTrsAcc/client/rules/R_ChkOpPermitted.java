package un.accounts.MngTrsAcc.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.AbstractOperation;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.MngTrsAcc.C_MngTrsAcc;
import un.accounts.MngTrsAcc.D_MngTrsAcc;

/**
 * Refuses an operation that the account's state does not permit: the RCTG XML message (265) on an
 * account that is not an RCTG bond account. The error shows at once and the event is consumed, so
 * that on verification or final action the operation stops.
 */
public class R_ChkOpPermitted extends Rule implements C_MngTrsAcc
{

    /** Local Document instance*/
    private D_MngTrsAcc doc;

    public R_ChkOpPermitted(D_MngTrsAcc doc)
    {
        this.doc = doc;
    }

    protected void apply(KernelEvent e)
    {
        boolean xml = false;
        for (AbstractOperation fa : doc.getStartedOperation().getFinalActions())
            xml |= fa.getID() == 265;

        if (!xml || "true".equals(doc.de("IS_RCTG_ACCOUNT").getString("")))
            return;

        setError(doc.ds("ACC").de("COD"), lng("The XML message is permitted on RCTG bond accounts only"));
        doc.setErrorWindowVisible(true);
        e.consume();
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
