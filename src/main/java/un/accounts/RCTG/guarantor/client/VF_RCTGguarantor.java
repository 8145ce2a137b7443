package un.accounts.RCTG.guarantor.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 *  RCTG Guarantor Visual Form class
 */
public class VF_RCTGguarantor extends VisualForm
{
    /**
     * RCTG Guarantor Visual Form constructor
     */
    public VF_RCTGguarantor()
    {
        setName(lng("RCTG Guarantor"));
    }

    public void initializePages()
    {
        // The form has one page, so every guarantor field lives on VP_RCTGguarantor.
        addPage(new VP_RCTGguarantor());
    }

    /** Takes the label's text and translates it */
    public static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
