package un.accounts.MngWhsAcc.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.accounts.MngWhsAcc.C_MngWhsAcc;
import un.accounts.MngWhsAcc.D_MngWhsAcc;
import un.adtcommons.client.visual.AWVisualTemplate;

/**
 * Warehouse guarantee account page. Labels and fields are placed by absolute x, y, width and
 * height inside a 920 x 530 area.
 */
public class VP_MngWhsAcc extends AWVisualTemplate implements C_MngWhsAcc
{
    private static final long serialVersionUID = 1L;

    /** Field object to request for account's identifier*/
    private transient ElfField Fld_AccCod = elfFieldPool.getElfField();

    /** Field object for account type's identifier*/
    private transient ElfField Fld_TypCod = elfFieldPool.getElfField();

    /** Field object for account's description*/
    private transient ElfField Fld_TypDsc = elfFieldPool.getElfField();

    /** Field object for begin validity date*/
    private transient ElfField Fld_BegDat = elfFieldPool.getElfField();

    /** Field object for end validity date*/
    private transient ElfField Fld_EndDat = elfFieldPool.getElfField();

    /** Field object for the status*/
    private transient ElfField Fld_Status = elfFieldPool.getElfField();

    /** Field object for the amount*/
    private transient ElfField Fld_Amount = elfFieldPool.getElfField();

    /** Field object to request for automatic check the balance */
    private transient ElfField Fld_ChkBal = elfFieldPool.getElfField();

    /** Field object to request for additional textual information */
    private transient ElfField Ftx_AccInf = elfFieldPool.getElfField();

    /**
     * Default constructor
     */
    public VP_MngWhsAcc()
    {
        // The layout below is sized for this area. The General border ends at x 915 (470 + 445),
        // and the Information border ends at y 530 (320 + 210).
        super("asyacc", 920, 530);
        initVisualControlsI18n();
    }

    public void initVisualControls()
    {
        // --- Title
        addTitleStripeAndFlag(0, 0, 920, 25, lng("Warehouse Guarantee Account Management"));

        // --- Borders
        addTitledBorder(470, 55, 445, 125, "");			// General
        // Each label sits 20 pixels above its field at the same x, for example label at y 80 and
        // field at y 100.
        add(20, 80, 150, 20, lng("Account Reference"));
        add(190, 80, 50, 20, lng("Type"));
        add(480, 80, 90, 20, lng("Valid From"));
        add(660, 80, 20, 20, lng("To"));
        add(480, 130, 85, 20, lng("Status"));
        // This label is 253 wide and the amount field below it is 240, both starting at x 660.
        add(660, 130, 253, 20, lng("Maximum Authorized Guarantee"));
        addTitledBorder(470, 210, 445, 80, lng("Check Account Balance"));	// Automatic balance check
        addTitledBorder(10, 320, 905, 210, lng("Information"));	// Free information

        // ---- General information on Guarantee Account
        add(20, 100, 150, 20, Fld_AccCod, lng("Account Code"));
        add(190, 100, 30, 20, Fld_TypCod, lng("Type of Account"));
        add(240, 100, 150, 20, Fld_TypDsc, lng("Name of Account"));
        add(480, 100, 100, 20, Fld_BegDat, lng("Begin Date of Validity"));
        add(660, 100, 100, 20, Fld_EndDat, lng("End Date of Validity"));
        add(480, 150, 150, 20, Fld_Status, lng("Status"));
        add(660, 150, 240, 20, Fld_Amount, lng("Amount"));

        // ---- Automatic balance check
        add(480, 240, 150, 20, Fld_ChkBal, lng("Active"));

        // ---- Free information
        add(20, 350, 880, 170, Ftx_AccInf, lng("Information"));
    }

    /**
     * Binds every field to an element under ACC. The begin and end dates sit together under
     * ACC.DAT.
     */
    public void initFacets()
    {
        D_MngWhsAcc doc = (D_MngWhsAcc) getDocument();

        // Account reference
        addFacetHistorize(Fld_AccCod, doc.ds("ACC").de("COD"), doc.htModel("UN_WHS_TAB", 0), "WHS_CODNAM");
        // The type code and description are only displayed, since initRules disables them.
        addFacetText(Fld_TypCod, doc.ds("ACC").ds("TYP").de("COD"), "N1");
        addFacetText(Fld_TypDsc, doc.ds("ACC").ds("TYP").de("DSC"), "AN17");

        // Bank account balance control
        addFacetCheckBox(Fld_ChkBal, doc.ds("ACC").de("BAL"));

        // The date range
        addFacetDate(Fld_BegDat, doc.ds("ACC").ds("DAT").de("BEG"), "Date");

        // The date range
        addFacetDate(Fld_EndDat, doc.ds("ACC").ds("DAT").de("END"), "Date");

        // Status and amount
        addFacetText(Fld_Status, doc.ds("ACC").de("STA"), "AN17");
        // The amount stays editable. initRules disables only the type, description and status.
        addFacetNumeric(Fld_Amount, doc.ds("ACC").de("AMT"), "NMU");

        // Free information
        addFacetMemo(Ftx_AccInf, doc.ds("ACC").de("INF"));
    }

    /**
     * Type code, type name and status are read-only. Code, dates, amount, balance check and
     * information stay editable.
     */
    public void initRules()
    {
        // ---- These fields are display only
        Fld_TypCod.setEnabled(false);
        Fld_TypDsc.setEnabled(false);
        Fld_Status.setEnabled(false);
    }

    /** Takes the label's text and translates it */
    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }

}
