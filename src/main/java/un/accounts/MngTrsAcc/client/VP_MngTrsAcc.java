/*
 * Lays out the transit guarantee account form and binds it to a D_MngTrsAcc document.
 * initVisualControls places labels, bordered groups, the account, owner, validity, status and RCTG
 * fields, a bond file upload widget and an information memo. initFacets binds each control to a
 * data element, with table lookups for the principal and guarantor codes. initRules disables the
 * read-only fields and the guarantor elements, and the rules reacting to these elements are
 * registered in DC_MngTrsAcc.
 */
package un.accounts.MngTrsAcc.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.accounts.MngTrsAcc.C_MngTrsAcc;
import un.accounts.MngTrsAcc.D_MngTrsAcc;
import un.accounts.mts.facets.client.AWFileUpload;
import un.accounts.mts.facets.client.AWFileUploadFacet;
import un.adtcommons.client.visual.AWVisualTemplate;

public class VP_MngTrsAcc
	extends AWVisualTemplate
	implements C_MngTrsAcc {

	private static final long serialVersionUID = 1L;

	private transient ElfField               Fld_AccCod = elfFieldPool.getElfField();
	private transient ElfField               Fld_TypCod = elfFieldPool.getElfField();
	private transient ElfField               Fld_TypDsc = elfFieldPool.getElfField();
	private transient ElfField               Fld_PriCod = elfFieldPool.getElfField();
	private transient ElfField               Fld_HolNam = elfFieldPool.getElfField();
	private transient ElfField               Ftx_HolAdd = elfFieldPool.getElfField();
	private transient ElfField               Fld_BegDat = elfFieldPool.getElfField();
	private transient ElfField               Fld_EndDat = elfFieldPool.getElfField();
	private transient ElfField               Fld_Status = elfFieldPool.getElfField();
	private transient ElfField               Fld_Amount = elfFieldPool.getElfField();
	private transient ElfField               Fld_ChkBal = elfFieldPool.getElfField();
	private transient ElfField               Ftx_AccInf = elfFieldPool.getElfField();
	private transient ElfField               Fld_GuaCode = elfFieldPool.getElfField();
	private transient ElfField               Fld_GuaName = elfFieldPool.getElfField();
	/**
	 * Bound as a checkbox to IS_RCTG_ACCOUNT, whose DATA_CHANGED rule in DC_MngTrsAcc is
	 * R_EnableDisableRCTGfields.
	 */
	private transient ElfField               Fld_IS_RCTG_ACCOUNT = elfFieldPool.getElfField();

	// 1 MB upload limit
	private transient AWFileUpload 		 F_BOND_DOC	= new AWFileUpload (1048576L);
	
	
	/**
	 * 920 by 620 matches the title stripe width and the bottom of the Information border (410 +
	 * 210 = 620).
	 */
	public VP_MngTrsAcc() {
		super("asyacc", 920, 620);
		initVisualControlsI18n();
	}

	@Override
	public void initVisualControls() {
		addTitleStripeAndFlag( 0, 0, 920, 25, lng("Transit Guarantee Account Management"));

		addTitledBorder(  470, 55, 445, 125, ""); // Account Owner
		{
			// Coordinates are absolute in the panel, and the braces only group adds. Captions sit
			// 20 pixels above their fields: the label is at y 50 and the account code field at y
			// 70.
			add(  20,  50, 150,  20, lng("Account Reference"));
			add( 190,  50,  50,  20, lng("Type"));
			add(  20, 100, 150,  20, lng("Principal"));
			add(  20, 140, 150,  20, lng("Name and Address"));

			add( 480,  80,  90,  20, lng("Valid From"));
			add( 660,  80,  20,  20, lng("To"));

			add( 480, 130,  85,  20, lng("Status"));
			add( 660, 130, 253,  20, lng("Maximum Authorized Guarantee"));

		}
		addTitledBorder(  470, 210, 445,  80, lng("Check Account Balance"));
		// Frames the memo added later at 20,440 (880 by 170), not the fields inside the braces
		// below it.
		addTitledBorder(   10, 410, 905, 210, lng("Information"));
		{
			add(  20,  70, 150,  20, Fld_AccCod, lng("Account Code"));
			add( 190,  70,  30,  20, Fld_TypCod, lng("Type of Account"));
			add( 240,  70, 150,  20, Fld_TypDsc, lng("Name of Account"));
			add(  20, 120, 150,  20, Fld_PriCod, lng("Principal Code"));

			add(  20, 160, 370,  20, Fld_HolNam, lng("Account Owner Name"));
			add(  20, 180, 370,  75, Ftx_HolAdd, lng("Account Owner Address"));
			
			add(  20, 260, 250,  20, Fld_IS_RCTG_ACCOUNT, lng("Is RCTG Bond Account"));
			add(  20, 280, 150,  20, Fld_GuaCode, lng("Guarantor TPIN"));
            add( 190, 280, 200,  50,  Fld_GuaName, lng("Name of Guarantor"));
			
			//dates
			add( 480, 100, 100,  20, Fld_BegDat, lng("Begin date of Validity"));
			add( 660, 100, 100,  20, Fld_EndDat, lng("End date of Validity"));
			//statut
			add( 480, 150, 150,  20, Fld_Status, lng("Status"));
			add( 660, 150, 240,  20, Fld_Amount, lng("Amount"));
			//test du compte
			add( 480, 240, 150,  20, Fld_ChkBal, lng("Active"));
			
		}
		
		addTitledBorder(   20, 340, 370,  65, lng("Upload a Bond document in pdf max. 1MB"));
		// The upload widget is placed with setBounds and a plain add rather than the captioned
		// add, so it gets no label. Its position 50,360 falls inside the bond border that starts
		// at 20,340.
		F_BOND_DOC.setBounds(50,360,150,40);
		add(F_BOND_DOC);
			
		add(   20, 440, 880, 170, Ftx_AccInf, lng("Information"));

	}

	public void initFacets(){
		final D_MngTrsAcc doc = (D_MngTrsAcc) getDocument();
		addFacetText(    	 Fld_AccCod, doc.ds("ACC")        .de("COD"), "X17");
		addFacetText(    	 Fld_TypCod, doc.ds("ACC").ds("TYP").de("COD"), "N1");
		addFacetText(    	 Fld_TypDsc, doc.ds("ACC").ds("TYP").de("DSC"), "AN17");
		// Historize facets offer choices from a table model: principals from UN_PRP_TAB and
		// guarantors from RW_GUA_TAB. The last argument is the lookup's display spec.
		addFacetHistorize(Fld_PriCod, doc.ds("ACC").ds("OWN").de("PRI"), doc.htModel("UN_PRP_TAB", 0), "PRP_CODNAM");
        addFacetCheckBox(Fld_IS_RCTG_ACCOUNT, doc.de("IS_RCTG_ACCOUNT"));
		addFacetHistorize(   Fld_GuaCode, doc.de("GUA_TIN"),       doc.htModel("RW_GUA_TAB", 0), "TIN [X30] * 100;NAM [X30] 150;");
		// GUA_NAM is filled by R_GetGuaName, which DC_MngTrsAcc runs whenever GUA_TIN changes.
		addFacetMemo(      Fld_GuaName, doc.de("GUA_NAM"), "CmpFulAdr");
		addFacetText(      	 Fld_HolNam, doc.ds("ACC").ds("OWN").de("NAM"), "CmpNam");
		addFacetMemo(        Ftx_HolAdd, doc.ds("ACC").ds("OWN").de("ADD"), "CmpFulAdr");
		addFacetCheckBox(	 Fld_ChkBal, doc.ds("ACC").de("BAL"));

		//date
		addFacetDate(    Fld_BegDat, doc.ds("ACC").ds("DAT").de("BEG"), "Date");
		addFacetDate(    Fld_EndDat, doc.ds("ACC").ds("DAT").de("END"), "Date");

		//statut
		addFacetText(    Fld_Status, doc.ds("ACC")        .de("STA"), "AN17");
		addFacetNumeric(    Fld_Amount, doc.ds("ACC")        .de("AMT"), "NMU");
		// Binds the upload widget to the BOND_DOC element through a dedicated facet object rather
		// than an addFacet helper.
		addVisualFacet (new AWFileUploadFacet(F_BOND_DOC, doc.de("BOND_DOC")));		
		addFacetMemo(    Ftx_AccInf, doc.ds("ACC").de("INF"));
	}

	/**
	 * Disables the owner, type and status fields. It also disables the GUA_TIN and GUA_NAM data
	 * elements themselves rather than their visual fields, and nothing in this class enables them
	 * again.
	 */
	public void initRules(){
		Fld_HolNam.setEnabled(false);
		Ftx_HolAdd.setEnabled(false);

		Fld_TypCod.setEnabled(false);
		Fld_TypDsc.setEnabled(false);
		Fld_Status.setEnabled(false);		
		
        de("GUA_TIN").setEnabled(false);
        de("GUA_NAM").setEnabled(false);
        
	}

	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
