/*
 * Lays out the credit statement panel on a fixed 920 by 950 grid and binds its widgets to the
 * document's data. initVisualControls first creates both tables, which the facet setup needs, then
 * places captions, borders and fields at absolute pixel positions. initFacets binds each field to
 * a data element, limits the customs office choice when the server returns authorised offices, and
 * fills the declaration and tax tables. initRules makes several fields read-only and hides the
 * foreign currency fields until setFcyVisible shows them.
 */
package un.accounts.creditStatement.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetBigDecimal;
import so.kernel.core.client.facets.VisualFacetJTextField;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.D_creditStatement;
import un.accounts.sharedUtils.ServerDate;
import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.swing.models.RestrictComboBoxModelMultipleDataFactory;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.kernel.client.FormatDictionary;
import un.kernel.core.client.format.BigDecimalFormat;

public class VP_creditStatementGenerate extends AWVisualTemplate implements C_creditStatement {
	private static final long serialVersionUID = 1L;

	 
	private transient ElfField Lbl_1 = elfFieldPool.getElfField();
	private transient ElfField Fld_CreCod = elfFieldPool.getElfField();
	private transient ElfField Fld_HolCod = elfFieldPool.getElfField();
	private transient ElfField Fld_HolName = elfFieldPool.getElfField();
	private transient ElfField Fld_IssuedOn = elfFieldPool.getElfField();
	private transient ElfField Fld_PaymentDueOn = elfFieldPool.getElfField();
	private transient ElfField Ftx_HolAdd = elfFieldPool.getElfField();
	private transient ElfField Fcx_CustOffCod = elfFieldPool.getElfField();
	private transient ElfField Fld_CustOffNam = elfFieldPool.getElfField();
	private transient ElfField Fld_UserRefDat = elfFieldPool.getElfField();
	private transient ElfField Fld_UserRef = elfFieldPool.getElfField();
	private transient ElfField Fld_AmtPaid = elfFieldPool.getElfField();
	private transient ElfField Fld_PRN = elfFieldPool.getElfField();
	private transient ElfField Fld_TotalDec = elfFieldPool.getElfField();
	private transient ElfField Fld_BegDat = elfFieldPool.getElfField();
	private transient ElfField Fld_EndDat = elfFieldPool.getElfField();
	/* foreign currency, shown in foreign currency mode only */
	private transient ElfField Fcx_CurCod = elfFieldPool.getElfField();
	private transient ElfField Fld_FcyAmt = elfFieldPool.getElfField();
	/**
	 * Plain labels with no data binding; setFcyVisible shows and hides them together with the
	 * currency fields.
	 */
	private transient JLabel Lbl_CurCod = new JLabel(lng("Currency"));
	private transient JLabel Lbl_FcyAmt = new JLabel(lng("Amount"));
	
	public transient KTable table;
	/*new table for assessment by tax*/
	private transient KTable tableTax;
	private transient JScrollPane sp;
	/*scroll pane for assessment tax table*/
	private transient JScrollPane spTax;
	/**
	 * Pixel widths in column order: 70+290+300+55+195 = 910 for the five declaration columns and
	 * 250+250+375 = 875 for the three tax columns. Each width and alignment array must have one
	 * entry per table column, and the amount column is right-aligned in both tables.
	 */
	private transient int[] table_columns = { 70, 290, 300, 55,195 };
	private transient int[] table_columnsTax = { 250, 250, 375};
	private int[] table_align = {JLabel.CENTER,JLabel.CENTER,JLabel.CENTER,JLabel.CENTER,JLabel.RIGHT};
	private int[] table_alignTax = {JLabel.CENTER,JLabel.CENTER,JLabel.RIGHT};
	
	public VP_creditStatementGenerate() {
		super("asyacc", 920, 950);
		initVisualControlsI18n();

	}
	/**
	 * The tables must be created here first, because initMainTableFacets and initTaxTableFacets
	 * use the table and tableTax fields directly and would hit null otherwise. Captions and
	 * borders come first, then the data fields, all at absolute pixel positions.
	 */
	public void initVisualControls() {
		getTable();
		// new table for assessment by tax
		getTableTax();
		addTitleStripeAndFlag(0, 0, 920, 25, lng("Credit Statement"));
		/* Account and Holder details */
		addTitledBorder(10, 55, 445, 205, "");
		add(20, 80, 150, 20, lng("Account Reference"));
		add(240, 80, 150, 20, lng("Account Holder"));
		add(20, 130, 150, 20, lng("Name and Address"));
		/* Customs Office and Reference Number details */
		addTitledBorder(470, 55, 445, 205, "");
		add(480, 80, 150, 20, lng("Customs Office"));
		add(480, 130, 150, 20, lng("Reference Number"));
		add(550, 230, 150, 20, lng("Amount Collected:"));
		/* Date Interval specs */
		addTitledBorder(10, 280, 390, 80, lng("Date Interval"));
		add(20, 310, 100, 20, lng("From"));
		add(240, 310, 100, 20, lng("To"));
		addTitledBorder(470, 280, 445, 80, lng("Statement dates"));
		add(480, 310, 150, 20, lng("Issued On"));
		add(640, 310, 150, 20, lng("Payment Due On"));

		add(480, 380, 225, 20, lng("PRN: "));
		/* Declaration table */
		addTitledBorder(10, 400, 905, 320, lng("Declarations"));
		/* Table end sum */
		add(460, 730, 225, 20, lng("Total Amount for Declarations:"));
		/* Assessment by tax table */
		addTitledBorder(10, 760, 905, 190, lng("Amount by tax"));
		add(480, 100, 60, 20, Fcx_CustOffCod, lng("Customs Office Code"));
		add(560, 100, 340, 20, Fld_CustOffNam, lng("Customs Office Name"));
		add(480, 150, 60, 20, Fld_UserRefDat, lng("Reference Date"));
		add(560, 150, 160, 20, Fld_UserRef, lng("Reference Number"));
		add(740, 230, 160, 20, Fld_AmtPaid, lng("Amount Collected"));
		// The currency row sits at y=195 inside the customs office box and starts hidden.
		add(480, 195, 70, 20, Lbl_CurCod, null);
		add(560, 195, 60, 20, Fcx_CurCod, lng("Currency Code"));
		add(640, 195, 90, 20, Lbl_FcyAmt, null);
		add(740, 195, 160, 20, Fld_FcyAmt, lng("Amount in Foreign Currency"));
		
		add(20, 100, 155, 20, Fld_CreCod, lng("Account Reference"));
		add(240, 100, 155, 20, Fld_HolCod, lng("Account Holder Code"));
		add(20, 150, 375, 20, Fld_HolName, lng("Holder Name"));

		add(20, 170, 375, 80, Ftx_HolAdd, lng("Holder Address"));
		add(20, 330, 100, 20, Fld_BegDat, lng("Begin Date"));
		add(240, 330, 100, 20, Fld_EndDat, lng("End Date"));
		add(480, 330, 100, 20, Fld_IssuedOn, lng("Issued On"));
		add(640, 330, 100, 20, Fld_PaymentDueOn, lng("Payment Due On"));
		
		add(620, 380, 300, 20, Fld_PRN, lng("PRN"));
		add(740, 730, 160, 20, Fld_TotalDec, lng("Total Amount for Declarations"));
	}

	/**
	 * Created only once, so later calls return the same table without adding a second scroll pane.
	 * The scroll pane fills the Declarations border at y=430.
	 */
	public JTable getTable() {
		if (table == null) {
			table = new KTable(getDefaultJLabelFont(), 20, true);
			table.setRowHeight(15);
			table.setFocusable(false);
			 sp = new JScrollPane(table);
			 add(20, 430, 880, 280, sp);
		}
		return table;
	}

	/**
	 * Same one-time creation for the tax table, placed inside the Amount by tax border at y=790.
	 */
	public JTable getTableTax() {
		if (tableTax == null) {
			tableTax = new KTable(getDefaultJLabelFont(), 20, true);
			tableTax.setRowHeight(15);
			tableTax.setFocusable(false);
			 spTax = new JScrollPane(tableTax);
			add(20, 790, 880, 150, spTax);
		}
		return tableTax;
	}

	/**
	 * Each addFacet call ties a widget to a data element path, such as CRE.COD, together with a
	 * format or lookup name.
	 */
	public void initFacets() {
		D_creditStatement doc = (D_creditStatement) getDocument();	
	
		addFacetLabel(Lbl_1, ds("LBL").de("NB1"));
		addFacetText(Fld_CreCod, ds("CRE").de("COD"), "AccHolCod");
		addFacetTextHistory(Fld_HolCod, ds("CRE").de("HOL"), "UX17","history8a");
		addFacetText(Fld_HolName, ds("CRE").de("NAM"), "CmpNam");
		addFacetMemo(Ftx_HolAdd, ds("CRE").de("ADD"), "CmpFulAdr");
		
		/* Check if we have any custom offices restrictions */
		String[] value = null;
		Data data = new Data();
		// The authorised office list is requested only when the office code is editable and a
		// transaction is open. It uses middle event 3054, the same code R_ChkAuthorisedOffice is
		// built with in DC_creditStatement.
		if(ds("IDE").de("COD").isEnabled() && doc.getTransaction() != null){    			
			TransactionEvent te = getDocument().applyMiddleEvent(3054, new DataSet());
			DataSet result = te.getResult();
			if (result != null) {
				// The offices come back as one comma-separated string. For example, "A01,B02"
				// gives value = {"A01","B02"}, while an empty string or a null result leaves value
				// null.
				String usrAuthorizedCuos = result.de("User authorized customs offices").getString("").trim();
				if(!usrAuthorizedCuos.equals("")){
					value = usrAuthorizedCuos.split(",");
				}
				if (value != null && value.length>0) {
					data.tryToSetContent(value);
				}	
			}
		}
		
    	// With a list, both the code and the name use combo models drawn from UN_CUO_TAB and
    	// limited to the listed offices. Otherwise the code uses the full UN_CUO_TAB lookup and
    	// the name is a plain text field.
    	if(ds("IDE").de("COD").isEnabled() && value != null){
    		addFacetHistorizeRestrictedMultipleData(Fcx_CustOffCod, ds("IDE").de("COD"), RestrictComboBoxModelMultipleDataFactory.getComponent(data, doc.htModel("UN_CUO_TAB",0),FormatDictionary.getInstance().getLookupFormat("CUO_CODNAM"), "CUO_COD"), "CUO_CODNAM", null);
    		addFacetHistorizeRestrictedMultipleData(Fld_CustOffNam, ds("IDE").de("NAM"), RestrictComboBoxModelMultipleDataFactory.getComponent(data, doc.htModel("UN_CUO_TAB",3),FormatDictionary.getInstance().getLookupFormat("CUO_NAM"), "CUO_NAM"), "CUO_NAM", null);
    	}
    	else{
    		addFacetHistorize(Fcx_CustOffCod, ds("IDE").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
    		addFacetText(Fld_CustOffNam, ds("IDE").de("NAM"), "UN35");
    	}

		addFacetNumeric(Fld_AmtPaid, ds("AMT").de("TOT"), "NMU");
		addFacetText(Fld_UserRefDat, de("YEA"), "N4");
		addFacetText(Fld_UserRef, de("REF"), "UN17");
		addFacetText(Fld_PRN, de("PRN"), "UN17");
		/* added for dates */
		addFacetDate(Fld_BegDat, doc.ds("SEA").ds("DAT").de("BEG"), "Date");
		addFacetDate(Fld_EndDat, doc.ds("SEA").ds("DAT").de("END"), "Date");
		addFacetNumeric(Fld_TotalDec, ds("AMT").de("SAD"), "NMU");

		addFacetDate(Fld_IssuedOn, doc.de("ISS"), "Date");
		addFacetDate(Fld_PaymentDueOn, doc.de("PAY"), "Date");
		// Currency codes come from UN_RAT_TAB. The document's R_ComputeFcy rule is registered on
		// changes to this code and to AMT.TOT, and the foreign amount field is made read-only in
		// initRules.
		addFacetHistorize(Fcx_CurCod, ds("FCY").ds("CUR").de("COD"), doc.htModel("UN_RAT_TAB", 0), "CUR_CODNAM");
		addFacetNumeric(Fld_FcyAmt, ds("FCY").de("AMT"), "NMU");

		initMainTableFacets();  
		initTaxTableFacets();
	}
	
	
	/**
	 * Binds the declaration table to the SAD subdataset. Each column name pairs with the data path
	 * in dataNames and the editor facet in visualFacet at the same index, so these arrays,
	 * table_columns and table_align must all stay five long and in the same order.
	 */
	public void initMainTableFacets(){
		D_creditStatement doc= (D_creditStatement) getDocument();
		final SubDataSet decl = (SubDataSet)doc.ds("SAD");
		final DataField d = new DataField("SAD",ds("SAD"));
		
		table.setAutoscrolls(true);
		String[] columnNames = new String[] {
				lng("Office"), lng("Declarant Ref."),
				lng("Assessment Reference"), lng("Model"),lng("Amount")};
		Object[] dataNames = new Object[] { "IDE.CUO.COD", "DEC.REF","ASS",
				"MOD","AMT" };
		
		//create masks
		String pattern = Document.getClientProperty("AW.CurrencyFormat");
	    // Without the AW.CurrencyFormat client property, this default pattern is used.
	    if (pattern == null) pattern = "@#,,##0..00";
	    char[] inputArray = pattern.toCharArray();
	    StringBuffer buffer = new StringBuffer();
	    // Turns the client pattern into a BigDecimalFormat pattern by dropping '@' and ',' and
	    // collapsing ".." into one '.'. Tracing the default "@#,,##0..00" gives "###0.00".
	    for (int i = 0; i < inputArray.length; i++){
	        if (inputArray[i] == '.' && inputArray[i+1] == '.'){
	            buffer.append(inputArray[i+1]);
	            // Skips the second dot so it is not appended again.
	            i++;
	        }else if (inputArray[i] != ',' && inputArray[i] != '@'){
	              buffer.append(inputArray[i]);
	        }
	    }
	    
	    // This formatter is used only by the Amount column's facet.
	    final BigDecimalFormat formatter = new BigDecimalFormat(buffer.toString());
		
		//*************add server date******************//
		new ServerDate().initServerDate(doc,null);	
		//*************end of add server date******************//
	
		VisualFacet[] visualFacet = new VisualFacet[] {
				new VisualFacetJTextField(decl,
						new JTextField()),
				new VisualFacetJTextField(decl,
						new JTextField()),
				new VisualFacetJTextField(decl,
						new JTextField()),
				new VisualFacetJTextField(decl,
						new JTextField()),
				new VisualFacetBigDecimal(decl, new JTextField(),formatter)};
		
		
		//Specify colums to be formated
		Map<Integer,String> numericFormats = new HashMap<Integer,String>();
		// Key 4 is the Amount column index; the tax table uses key 2 for its own Amount column.
		numericFormats.put(4, "NMU");
		
		// Keys are column indexes: column 1 (Declarant Ref.) lists DEC.YEA and DEC.REF, and column
		// 2 (Assessment Reference) lists ASS.SER, ASS.NBR and ASS.DAT. These lists go to the table
		// facet alongside the single path each column has in dataNames.
		final Map<Integer,List<String>> concatenations = new HashMap<Integer,List<String>>();
		List<String> fieldsToConcatenate = new ArrayList<String>();
		List<String> fieldsToConcatenate2 = new ArrayList<String>();
		fieldsToConcatenate2.add("DEC.YEA");
		fieldsToConcatenate2.add("DEC.REF");
		concatenations.put(1, fieldsToConcatenate2);
		fieldsToConcatenate.add("ASS.SER");
		fieldsToConcatenate.add("ASS.NBR");
		fieldsToConcatenate.add("ASS.DAT");
		concatenations.put(2, fieldsToConcatenate);
		
		addVisualFacet(new VisualFacetJTableSDSImpl(d, table, columnNames, dataNames,visualFacet, false,false,numericFormats,null,null,concatenations));
		table.customizeTable(table_columns,table_align);
	}
	
	/**
	 * Same binding for the TAX subdataset, with three columns COD, NAM and AMT and no concatenated
	 * columns. Its amount facet is built without a formatter, and column 2 gets the NMU format
	 * instead.
	 */
	public void initTaxTableFacets(){
		D_creditStatement doc= (D_creditStatement) getDocument();
		final SubDataSet decl = (SubDataSet)doc.ds("TAX");
		final DataField d = new DataField("TAX",ds("TAX"));
		
		tableTax.setAutoscrolls(true);
		String[] columnNames = new String[] {
				lng("Tax Code"), lng("Tax Name"),lng("Amount")};
		Object[] dataNames = new Object[] { "COD", "NAM","AMT"};
		
		//*************add server date******************//
		new ServerDate().initServerDate(doc,null);	
		//*************end of add server date******************//
	
		
		VisualFacet[] visualFacet = new VisualFacet[] {
				new VisualFacetJTextField(decl,
						new JTextField()),
				new VisualFacetJTextField(decl,
						new JTextField()),
				
				new VisualFacetBigDecimal(decl,
				new JTextField())
				};
		
		
		//Specify colums to be formated
		Map<Integer,String> numericFormats = new HashMap<Integer,String>();
		numericFormats.put(2, "NMU");
		
		
	
		 addVisualFacet(new
		 VisualFacetJTableSDSImpl(d,tableTax,columnNames,dataNames,visualFacet,false,false,numericFormats,null,null, null));
		
		tableTax.customizeTable(table_columnsTax,table_alignTax);
	}
	
	
	/**
	 * Begin date, issue and due dates, reference number and foreign amount become read-only. The
	 * currency fields start hidden, matching the unchecked Foreign Currency menu item.
	 */
	public void initRules(){		
		Fld_BegDat.setEnabled(false);		
		Fld_IssuedOn.setEnabled(false);	
		Fld_PaymentDueOn.setEnabled(false);
		Fld_UserRef.setEnabled(false);
		Fld_FcyAmt.setEnabled(false);
		setFcyVisible(false);
	}

	/**
	 * Shows or hides the foreign currency fields (foreign currency working mode).
	 */
	public void setFcyVisible(boolean visible) {
		// Each caption is toggled with its field so that neither is left visible alone.
		Lbl_CurCod.setVisible(visible);
		Fcx_CurCod.setVisible(visible);
		Lbl_FcyAmt.setVisible(visible);
		Fld_FcyAmt.setVisible(visible);
	}
		
		
	/**
	 * Same bundle lookup as VD_creditStatement.lng.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyacc",property);

	}

	
}
