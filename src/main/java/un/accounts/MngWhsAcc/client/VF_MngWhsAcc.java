package un.accounts.MngWhsAcc.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual form of the warehouse guarantee account, holding its page.
 */
public class VF_MngWhsAcc extends VisualForm
{
    private static final long serialVersionUID = 1L;

    public VF_MngWhsAcc()
    {
        setName(lng("Warehouse Guarantee Account"));
    }

    public void initializePages()
    {
        addPage(new VP_MngWhsAcc());
    }

    /** Takes the label's text and translates it */
    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
