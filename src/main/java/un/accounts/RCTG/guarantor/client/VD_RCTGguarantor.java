package un.accounts.RCTG.guarantor.client;

import so.i18n.IntlObj;

import un.accounts.RCTG.guarantor.C_RCTGguarantor;
import un.adtcommons.client.visual.KVisualDocument;

/**
 *  RCTG Guarantor Visualization Document class
 */
public class VD_RCTGguarantor extends KVisualDocument implements C_RCTGguarantor
{
    private static final long serialVersionUID = 1L;

    /**
     * RCTG Guarantor Visual class constructor
     */
    public VD_RCTGguarantor()
    {
        // The window title uses the same "RCTG Guarantor" key as the form name and page title.
        setTitle(lng("RCTG Guarantor"));
    }

    /**
     * Add the active form and pages to the current visual document.
     */
    public void initializeForms()
    {
        // This is the only form, and it in turn adds a single page.
        addForm(new VF_RCTGguarantor());
    }

    /** Takes the label's text and translates it */
    public static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
