package un.accounts.MngTrsAcc.client.rules;

import java.util.Map;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.MngTrsAcc.C_MngTrsAcc;
import un.accounts.MngTrsAcc.D_MngTrsAcc;

/**
 * Fills the guarantor's name GUA_NAM from the RW_GUA_TAB row (the active guarantors) of the
 * guarantor TPIN GUA_TIN; a TPIN of no active guarantor is an error.
 */
public class R_GetGuaName extends Rule implements C_MngTrsAcc
{

    /** Local Document instance*/
    private D_MngTrsAcc doc;

    public R_GetGuaName(D_MngTrsAcc doc)
    {
        this.doc = doc;
    }

    protected void apply(KernelEvent e)
    {
        String tin = doc.de("GUA_TIN").getString("");
        String name = "";
        for (Map<String, String> row : doc.htModel("RW_GUA_TAB", 0).getRows())
            if (tin.equals(row.get("TIN")))
                name = row.get("NAM");

        doc.de("GUA_NAM").setString(name);
        if (!tin.isEmpty() && name.isEmpty())
            setError(doc.de("GUA_TIN"), lng("No active guarantor has this TPIN"));
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
