package un.accounts.MngTrsAcc.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.accounts.MngTrsAcc.C_MngTrsAcc;
import un.accounts.MngTrsAcc.D_MngTrsAcc;

/**
 * Looks the principal code ACC.OWN.PRI up on the server (1040) and fills the owner's name and
 * address from the answer; an unknown code is an error and clears them.
 */
public class R_ChkCmp extends Rule implements C_MngTrsAcc
{

    /** Local Document instance*/
    private D_MngTrsAcc doc;

    public R_ChkCmp(D_MngTrsAcc doc)
    {
        this.doc = doc;
    }

    protected void apply(KernelEvent e)
    {
        DataSet own = doc.ds("ACC").ds("OWN");
        String code = own.de("PRI").getString("");

        DataSet prm = new DataSet();
        prm.add("COD").setString(code);
        TransactionEvent te = doc.applyMiddleEvent(1040, prm);

        boolean found = te.getException() == null && te.getResult().de("NAM") != null;
        own.de("NAM").setString(found ? te.getResult().de("NAM").getString("") : "");
        own.de("ADD").setString(found ? te.getResult().de("ADD").getString("") : "");

        // An empty code clears the owner without an error.
        if (!found && !code.isEmpty())
            setError(own.de("PRI"), te.getException() == null ? lng("Principal code incorrect") : te.getException().getMessage());
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
