package un.accounts.MngWhsAcc.client;

import so.i18n.IntlObj;

import un.accounts.MngWhsAcc.C_MngWhsAcc;
import un.adtcommons.client.visual.KVisualDocument;

/**
 * Visual document of the warehouse guarantee account: one form with the page VP_MngWhsAcc.
 */
public class VD_MngWhsAcc extends KVisualDocument implements C_MngWhsAcc
{
    private static final long serialVersionUID = 1L;

    public VD_MngWhsAcc()
    {
        setTitle(lng("Warehouse Guarantee Account Management"));
    }

    public void initializeForms()
    {
        addForm(new VF_MngWhsAcc());
    }

    /** Takes the label's text and translates it */
    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
