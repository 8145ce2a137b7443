package un.accounts.RCTG.guarantor.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.accounts.RCTG.guarantor.C_RCTGguarantor;
import un.adtcommons.client.visual.AWVisualTemplate;

/**
 *  RCTG Guarantor Visual page class
 */
public class VP_RCTGguarantor extends AWVisualTemplate implements C_RCTGguarantor
{
    private static final long serialVersionUID = 1L;

    /** Field object to request for taxpayer identification number*/
    private transient ElfField Fld_TPIN = elfFieldPool.getElfField();

    /** Field object for name*/
    private transient ElfField Fld_NAME = elfFieldPool.getElfField();

    /** Field object for type*/
    private transient ElfField Fld_TYPE = elfFieldPool.getElfField();

    /** Field object for Postal Address*/
    private transient ElfField Fld_POS_ADR = elfFieldPool.getElfField();

    /** Field object for physical address*/
    private transient ElfField Fld_PHY_ADR = elfFieldPool.getElfField();

    /** Field object for telephone*/
    private transient ElfField Fld_TEL = elfFieldPool.getElfField();

    /** Field object for fax*/
    private transient ElfField Fld_FAX = elfFieldPool.getElfField();

    /** Field object for email*/
    private transient ElfField Fld_EMAIL = elfFieldPool.getElfField();

    /** Field object for recorded by*/
    private transient ElfField Fld_RECORDED_BY = elfFieldPool.getElfField();

    /**
     * RCTG Guarantor Visual Template constructor
     */
    public VP_RCTGguarantor()
    {
        // The layout below fits a 900 x 310 page, with the title stripe 850 wide.
        super("asyacc", 900, 310);
        initVisualControlsI18n();
    }

    /**
     * Create and initialize all the facets (stripes) that will
     * be shown within this template.
     */
    public void initFacets()
    {
        // G e n e r a l      I n f o r m a t i o n

        addFacetTextHistory(Fld_TPIN, de("TPIN"), "CmpCod", "history_cmp");
        addFacetText(Fld_NAME, de("NAME"), "X35");
        addFacetText(Fld_POS_ADR, ds("POS").de("ADR"), "AN15");
        addFacetText(Fld_PHY_ADR, ds("PHY").de("ADR"), "AN15");
        addFacetText(Fld_TEL, de("TEL"), "X15");
        addFacetText(Fld_EMAIL, de("EMAIL"), "X15");
    }

    /**
     * Template's fields would be enabled to be able to edit.
     * If you want the opposite(Readonly) i.e setEnabled(false).
     */
    public void initRules()
    {
        Fld_TPIN.setEnabled(true);
        Fld_NAME.setEnabled(true);
        Fld_TYPE.setEnabled(true);
        Fld_POS_ADR.setEnabled(true);
        Fld_PHY_ADR.setEnabled(true);
        Fld_TEL.setEnabled(true);
        Fld_FAX.setEnabled(true);
        Fld_EMAIL.setEnabled(true);
        Fld_RECORDED_BY.setEnabled(true);
    }

    /**
     * AWT controls initialization.
     */
    public void initVisualControls()
    {
        addTitleStripeAndFlag(0, 0, 850, 25, lng("RCTG Guarantor"));

        //---  G e n e r a l     I n f o r m a t i o n
        add(20, 60, 200, 20, lng("TPIN"));
        add(220, 60, 200, 20, lng("Guarantor Name"));
        // Postal Address starts at x 620, leaving room for the 350-wide name field, which ends at
        // 570.
        add(620, 60, 200, 20, lng("Postal Address"));

        add(20, 105, 200, 20, lng("Physical Address"));
        add(220, 105, 200, 20, lng("Telephone"));
        add(420, 105, 200, 20, lng("Email"));
        add(20, 85, 150, 20, Fld_TPIN, lng("TPIN"));
        add(220, 85, 350, 20, Fld_NAME, lng("Guarantor Name"));
        add(620, 85, 150, 20, Fld_POS_ADR, lng("Postal Address"));

        // The second row reuses the column positions x 20, 220 and 420. Labels are 200 wide,
        // fields 150.
        add(20, 130, 150, 20, Fld_PHY_ADR, lng("Physical Address"));
        add(220, 130, 150, 20, Fld_TEL, lng("Telephone"));
        add(420, 130, 150, 20, Fld_EMAIL, lng("Email"));
    }

    /** Takes the label's text and translates it */
    private static String lng(String property)
    {
        // Every page, form and rule here reads text from the same "un.asyacc" bundle.
        return IntlObj.createMessage("un.asyacc", property);
    }

}
