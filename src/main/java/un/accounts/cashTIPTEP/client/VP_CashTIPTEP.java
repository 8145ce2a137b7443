/*
 * Builds the Swing entry screen for a TIP/TEP processing-fee receipt. It has a header with the
 * customs office and receipt identity, an entry row and table for registrations, an entry row and
 * table for means of payment, and a read-only fees table. initVisualControls places every field at
 * fixed coordinates, initFacets binds each field and table to document data paths (IDE, AMT,
 * TMP.VEH, TMP.MOP, VEH, MOP, FEE), and initRules disables computed fields and adds delete popups.
 * initVisualControls must run before initFeesTableFacets, because only getFeesTable creates
 * feesTable. The two add buttons fire events 1231 and 1232, and the elfFocusRequest overrides
 * track the last focused field.
 */
package un.accounts.cashTIPTEP.client;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfFacet;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.TransactionEvent;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetBigDecimal;
import so.kernel.core.client.facets.VisualFacetJTextField;
import so.swing.IconResourcer;
import so.util.TableMap;

import un.accounts.cashTIPTEP.C_CashTIPTEP;
import un.accounts.cashTIPTEP.D_CashTIPTEP;
import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.swing.models.RestrictComboBoxModelMultipleDataFactory;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.kernel.client.FormatDictionary;

public class VP_CashTIPTEP extends AWVisualTemplate implements C_CashTIPTEP{

	private static final long serialVersionUID=1L;
	//------------ElfFields For Header 
	private transient ElfField fcxCustOffCod=elfFieldPool.getElfField();
	private transient ElfField fldCustOffNam=elfFieldPool.getElfField();
	private transient ElfField fldRcptYear=elfFieldPool.getElfField();
	private transient ElfField fldRcptSer=elfFieldPool.getElfField();
	private transient ElfField fldRcptNber=elfFieldPool.getElfField();
	private transient ElfField fldRcptDate=elfFieldPool.getElfField();
	private transient ElfField fldAmtPaid=elfFieldPool.getElfField();
	//----------ElfFields To registration 
	private transient ElfField fldYear=elfFieldPool.getElfField();
	private transient ElfField fldSerial=elfFieldPool.getElfField();
	private transient ElfField fldNumber=elfFieldPool.getElfField();
	private transient ElfField fldTRN=elfFieldPool.getElfField();
	private transient ElfField fldAmount=elfFieldPool.getElfField();
	// table to store registration
	private transient KTable vehTable;
	// table for the registration plus ui button
	private transient ElfField addVehButton=elfFieldPool.getElfField();
	private transient ElfField fldTotVeh=elfFieldPool.getElfField();
	//----------------ElfFields of Means of payment
	private transient ElfField fldMopCode=elfFieldPool.getElfField();
	private transient ElfField fldMopName=elfFieldPool.getElfField();
	private transient ElfField fldMopReference=elfFieldPool.getElfField();
	private transient ElfField fldMopBank=elfFieldPool.getElfField();
	private transient ElfField fldMopAmount=elfFieldPool.getElfField();
	private transient KTable mopTable;
	private transient ElfField addMopButton=elfFieldPool.getElfField();
	private transient ElfField fldTotAmtMop=elfFieldPool.getElfField();
	//----------------ElfFields of Fees table 

	private transient KTable feesTable;
	private transient JScrollPane spFees;
	/**
	 * One width per fees column, passed to customizeTable together with feesColumnAlign; their
	 * order must match feesColumnNames and the feesDataNames order COD, NAM, REF, AMT.
	 */
	private transient int[] feesColumnWidths = { 100, 250, 350, 150};
	/**
	 * Resolved through lng during field initialisation, which is why lng is static.
	 */
	transient String[] feesColumnNames   = { lng("Code"), lng("Description"), 
			lng("Reference"), lng("Amount")};
	/**
	 * The amount column is right-aligned and the description and reference columns are centred.
	 */
	private final int[] feesColumnAlign = { SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.RIGHT};
	
	public VP_CashTIPTEP() {
		super("asyacc", 920, 1080);
		initVisualControlsI18n();
	}
	@Override
	public void initVisualControls() {
	//----------------------------------------Header 
		int xOffset=460;
		addTitleStripeAndFlag(0,0,920,25,lng("TIP/TEP Processing Fee"));
	//-----------------------left table header_description
		addTitledBorder(470-xOffset, 55, 445, 165, "");
		add(480-xOffset, 100, 150, 20, lng("Customs Office"));
		add(480-xOffset, 120, 60, 20, fcxCustOffCod,lng("Customs Office Code"));
		add(560-xOffset, 120, 340, 20, fldCustOffNam,lng("Customs Office Name"));
		add(480-xOffset, 70, 350, 20,lng("Payment Type: Processing  Fee"));
		add(480-xOffset, 160, 200, 20, lng("Receipt Identification"));
		add(800-xOffset, 160, 50, 20,lng("Date"));
		add(480-xOffset, 180, 60, 20, fldRcptYear, lng("Receipt Year"));
		add(560-xOffset, 180, 20, 20,fldRcptSer, lng("Receipt Serial"));
		add(600-xOffset, 180, 160, 20,fldRcptNber, lng("Receipt Number"));
		add(800-xOffset, 180, 100,20, fldRcptDate,lng("Receipt Date"));
	//-----------------------------------------------Right Table Header_description
		addTitledBorder(470, 115, 440, 105, "");
		add(550, 170, 160, 20, lng("Amount Collected:"));
		add(720, 170, 170, 20,fldAmtPaid, lng("Amount Collected"));
	//------------------------------Vehicle Registration; TMP_VEH
		xOffset=320;
		addTitledBorder(10,230, 905, 290, lng("TIP/TEP Registrations"));
		add(340-xOffset, 260, 220, 20, lng("Registration Reference"));
		add(340-xOffset, 280, 50, 20,fldYear, lng("Registration Year"));
		add(400-xOffset, 280, 20, 20,fldSerial, lng("Registration Serial"));
		add(430-xOffset, 280, 150, 20,fldNumber, lng("Registration Number"));
		add(740, 260, 130, 20, lng("Fees Amount"));
		add(740, 280, 130, 20, fldAmount,lng("Amount"));
		add(880, 275, 30, 30, addVehButton, lng("Add TIP/TEP Registration"));
		JScrollPane jp= new JScrollPane(getVehTable());
		jp.getViewport().setOpaque(false);
		jp.setOpaque(false);
		add(20, 305, 850, 150, jp);
		add(460,480, 225, 20, lng("Total Amount"));
		add(740,480, 160, 20, fldTotVeh, lng("Total Amount for TIP/TEP Registrations"));
	//-------------------------Means of Payment panel; TMP_MOP
		int yOffset=30;
		addTitledBorder(10, 570-yOffset, 905, 250, lng("Means of Payment"));
		add(20, 600-yOffset, 50, 20, lng("Code"));
		add(20, 620-yOffset, 40, 20,fldMopCode, lng("Means of Payment Code"));
		add(70, 600-yOffset, 150, 20, lng("Description"));
		add(70, 620-yOffset, 230, 20,fldMopName, lng("Means of Payment Description"));
		add(340, 600-yOffset, 150, 20, lng("Reference"));
		add(340, 620-yOffset, 160, 20,fldMopReference, lng("Means of Payment Reference"));
		add(540, 600-yOffset, 150, 20, lng("Bank Code"));
		add(540, 620-yOffset, 160, 20,fldMopBank, lng("Bank Code"));
		add(740, 600-yOffset, 130, 20, lng("Amount"));
		add(740, 620-yOffset, 130, 20, fldMopAmount,lng("Amount"));
		add(880, 615-yOffset, 25, 25,addMopButton, lng("Add Mean of Payment"));
		jp=new JScrollPane(getMopTable());
		jp.getViewport().setOpaque(false);
		jp.setOpaque(false);
		add(20, 650-yOffset, 850, 115, jp);
		add(510, 780-yOffset, 180, 20, lng("Total Amount Collected"));
		add(740, 780-yOffset, 160, 20, fldTotAmtMop,lng("Total Amount Collected"));
	//-------------------------Fees of the registrations; FEE
		addTitledBorder(10, 805, 905, 250, lng("Fees"));
		// Creates the fees table and adds its scroll pane; initFeesTableFacets dereferences
		// feesTable without a null check, so skipping this call would make it throw.
		getFeesTable();
	}
	//================================================
	public KTable getVehTable()
	{
		// Created lazily, so layout, facet binding and the popup listener's identity checks all
		// get the same instance.
		if (vehTable == null)
		{
			vehTable = new KTable(getDefaultJLabelFont(),20, false);
		}
		return vehTable;
	}
	public KTable getMopTable()
	{
		if(mopTable==null)
		{
			mopTable=new KTable(getDefaultJLabelFont(),20, false);
		}
		return mopTable;
	}
	//=====================================================
	public KTable getFeesTable() {
		// The scroll pane is added only when the table is first created, so repeated calls never
		// add the fees pane twice.
		if (feesTable == null) {
			feesTable=new KTable(getDefaultJLabelFont(), 20, false);
			spFees=new JScrollPane(feesTable);
			spFees.getViewport().setOpaque(false);
			spFees.setOpaque(false);
			add(20,835,850,210,spFees);
		}
		return feesTable;
	}
	@Override
	public void initFacets() {
		D_CashTIPTEP doc=(D_CashTIPTEP)getDocument();
		// User Authorised Customs offices
		String[] cuos = null;
		Data data = new Data();
		// The authorised offices are requested only when the office code field is enabled and a
		// transaction exists; in every other case cuos stays null and the unrestricted facets
		// below are used.
		if (ds("IDE").de("COD").isEnabled()) {
			if (doc.getTransaction() != null) {

				// Middle event 1226 is sent with an empty data set, and the reply holds the
				// authorised offices as a single string, with an empty string used when the
				// element has no value.
				TransactionEvent te = getDocument().applyMiddleEvent(1226, new DataSet());
				DataSet result = te.getResult();

				if (result != null) {
					String usrAuthorisedCuos = result.de("User authorized customs offices").getString("").trim();

					// these codes leave the customs office list unrestricted
					if (usrAuthorisedCuos.equals("LIL") || usrAuthorisedCuos.equals("BLA") || usrAuthorisedCuos.equals("MZU")
							|| usrAuthorisedCuos.equals("LIW")) {

						cuos = null; 												
					} else {
						// The list is split on commas, so "A,B" becomes ["A","B"]; only the whole
						// string was trimmed, so spaces around each code are kept. An empty string
						// leaves cuos null, which selects the unrestricted branch.
						if (!usrAuthorisedCuos.equals(""))
							cuos = usrAuthorisedCuos.split(",");

						if (cuos != null && cuos.length > 0)
							data.tryToSetContent(cuos);
					}					
				}
			} 
		}

		// In the restricted case, code and name share one map, which is built from the allowed
		// codes filtered against UN_CUO_TAB, so the name field follows the chosen code.
		if (ds("IDE").de("COD").isEnabled() && cuos != null) {
			TableMap map = RestrictComboBoxModelMultipleDataFactory.getComponent(
					data, doc.htModel("UN_CUO_TAB", 0),
					FormatDictionary.getInstance().getLookupFormat("CUO_CODNAM"), "CUO_COD");

			addFacetHistorizeRestrictedMultipleData(fcxCustOffCod, ds("IDE").de("COD"), map, "CUO_CODNAM", null);
			addFacetHistorizeRestrictedMultipleData(fldCustOffNam, ds("IDE").de("NAM"), map, "CUO_NAM", null);
		} else {
			addFacetHistorize(fcxCustOffCod, ds("IDE").de("COD"),doc.htModel("UN_CUO_TAB", 0),"CUO_CODNAM");
			addFacetText(fldCustOffNam, ds("IDE").de("NAM"),"UN35");	
		}

		addFacetText(fldRcptYear,ds("IDE").de("YEA"),"N4");
		addFacetText(fldRcptSer,ds("IDE").de("SER"),"UN1");
		addFacetText(fldRcptNber,ds("IDE").de("NBR"),"N7");
		// The receipt date is bound to DAT at the document root rather than under IDE.
		addFacetDate(fldRcptDate,de("DAT"), "Date");
		addFacetNumeric(fldAmtPaid,ds("AMT").de("TOT"),"NMU");
	
		//----------------------Registration facets
		addFacetText(fldYear,ds("TMP").ds("VEH").de("IDE_REG_YEA"), "N4");
		addFacetText(fldSerial,ds("TMP").ds("VEH").de("IDE_REG_SER"),"UN1");
		addFacetText(fldNumber,ds("TMP").ds("VEH").de("IDE_REG_NBR"),"N9");
		addFacetNumeric(fldAmount,ds("TMP").ds("VEH").de("AMT"), "NMU");
		// The add button fires event 1231, the same id that jumpFocusOn uses to put focus back on
		// the registration number.
		addFacetButton(addVehButton, "New", 1231);
		String[] columnNames={lng("Reg. Year"),lng("Reg. Serial"),lng("Reg. Number"),
				lng("Total Fees")};
		String[] dataNames={"IDE_REG_YEA","IDE_REG_SER","IDE_REG_NBR","AMT"};
		// One text facet per column, four in all, matching dataNames and columnNames.
		VisualFacet<?>[] facets={new VisualFacetJTextField(ds("VEH"),new
				JTextField()),new VisualFacetJTextField(ds("VEH"),new JTextField()),
				new VisualFacetJTextField(ds("VEH"),new JTextField()),new VisualFacetJTextField(ds("VEH"),new JTextField())};
		HashMap<Integer, String> numericFormats=new HashMap<Integer, String>();
		// Key 3 is the zero-based index of AMT in dataNames, so only the total fees column uses
		// the NMU format.
		numericFormats.put(3,"NMU");
		addVisualFacet(new VisualFacetJTableSDSImpl(new DataField("VEH",ds("VEH")),getVehTable(),columnNames,dataNames,facets,false,false,numericFormats));
		getVehTable().customizeTable(new int[] {100,150,250,350},null);
		addFacetNumeric(fldTotVeh,ds("AMT").de("VEH"),"NMU");
	//---------------MOP FACETS
		addFacetHistorize(fldMopCode,ds("TMP").ds("MOP").de("COD"),doc.htModel("UN_MOP_TAB", 0),"MOP_CODNAM");
		addFacetText(fldMopName,ds("TMP").ds("MOP").de("NAM"),"AN17");
		addFacetText(fldMopReference,ds("TMP").ds("MOP").de("REF"),"AN17");
		addFacetHistorize(fldMopBank,ds("TMP").ds("MOP").de("BNK"),doc.htModel("UN_BNK_TAB", 0),"BNK_CODNAM");
		addFacetNumeric(fldMopAmount,ds("TMP").ds("MOP").de("AMT"), "NMU");
		addFacetButton(addMopButton, "New", 1232);
		columnNames=new String[]{lng("Code"),lng("Description"),lng("Reference"),lng("Bank Code"),lng("Amount")};
		dataNames=new String[]{"COD","NAM","REF","BNK","AMT"};
		facets=new VisualFacet[]{new VisualFacetJTextField(ds("MOP"),new JTextField()),
				new VisualFacetJTextField(ds("MOP"),new JTextField()),new VisualFacetJTextField(ds("MOP"),new JTextField()),
                new VisualFacetJTextField(ds("MOP"),new JTextField()),new VisualFacetJTextField(ds("MOP"),new JTextField())};	
		numericFormats=new HashMap<Integer, String>();
		// Index 4 is AMT among the five means-of-payment columns.
		numericFormats.put(4, "NMU");
		addVisualFacet(new VisualFacetJTableSDSImpl(new DataField("MOP",ds("MOP")),getMopTable(),columnNames,dataNames,facets,false,false,numericFormats));
		getMopTable().customizeTable(new int[] {100,200,300,100,150},null);
		addFacetNumeric(fldTotAmtMop,ds("AMT").de("MOP"), "NMU");
		initFeesTableFacets();
	}
	/**
	 * Requires getFeesTable to have run already; unlike the other tables, the amount column here
	 * uses a BigDecimal facet.
	 */
	public void initFeesTableFacets(){
		DataField d = new DataField("FEE", ds("FEE"));
		// With auto-resize off, the fixed column widths are kept and the table scrolls
		// horizontally instead of shrinking its columns.
		feesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		feesTable.setAutoscrolls(true);
		Object[] feesDataNames = {"COD","NAM", "REF","AMT"};
		VisualFacet[] facets=new VisualFacet[]{new VisualFacetJTextField(ds("FEE"),new JTextField()),
				new VisualFacetJTextField(ds("FEE"),new JTextField()),new VisualFacetJTextField(ds("FEE"),new JTextField()),
                new VisualFacetBigDecimal(ds("FEE"),new JTextField())};
		HashMap<Integer, String> numericFormats=new HashMap<Integer, String>();
		// Index 3 is the AMT column in feesDataNames.
		numericFormats.put(3, "NMU");
		addVisualFacet(new VisualFacetJTableSDSImpl(d, feesTable, feesColumnNames, feesDataNames, facets,false,false, numericFormats));
		feesTable.customizeTable(feesColumnWidths, feesColumnAlign);
	}
	@Override
	public void initRules() {
		// These fields are filled from lookups or from totals and receipt data, so the user cannot
		// edit them.
		fldCustOffNam.setEnabled(false);
		fldAmtPaid.setEnabled(false);
		fldTotVeh.setEnabled(false);
		fldTotAmtMop.setEnabled(false);
		fldRcptYear.setEnabled(false);
		fldRcptSer.setEnabled(false);
		fldRcptNber.setEnabled(false);
		fldRcptDate.setEnabled(false);
		fldAmount.setEnabled(false);
		fldMopName.setEnabled(false);
		// for popupmenu on both tables on ui
		AbstractOperation docOp=getDocument().getStartedOperation();
		// Delete popups are installed only when the started operation is named "New"; in any other
		// operation both tables have no context menu.
		if(docOp!=null&&"New".equals(docOp.getName()))
		{
			// A single listener is shared by both tables, and the component the event came from
			// picks the action. Popup triggers differ between platforms on press, release or
			// click, so all three events are checked.
			MouseAdapter popup=new MouseAdapter() {
								
				@Override
				public void mouseClicked(MouseEvent e) {
					showMenu(e);
				}
					
					
				@Override
				public void mousePressed(MouseEvent e) {
					showMenu(e);
				}
					
				@Override
				public void mouseReleased(MouseEvent e) {
					showMenu(e);
				}
					
				private void showMenu(final MouseEvent e) {
					if(e.isPopupTrigger()&&e.getComponent().isEnabled()){
						Component table= e.getComponent();
						// The table is matched by identity: registrations fire event 1235 and
						// means of payment fire 1233, each with the row selected when the menu
						// opens.
						if(getVehTable()==table)
						{
							showPopupMenu(1235, e, getVehTable().getSelectedRow());
							return;
						}else if(getMopTable()==table)
						{
							showPopupMenu(1233, e, getMopTable().getSelectedRow());
							return;
						}
					}else{
						return;
					}
				}
			};
			getVehTable().addMouseListener(popup);
			getMopTable().addMouseListener(popup);
		}
	}
	/**
	 * Builds a one-item Delete menu at the mouse position. Choosing it fires a KernelEvent
	 * carrying the captured row and the given event id. A row of -1, meaning no selection, fires
	 * nothing.
	 */
	private void showPopupMenu(final int middleEvent, final MouseEvent e, final int selectedRow) {
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem jmi = new JMenuItem(lng("Delete"),
                IconResourcer.getIcon("img/Delete_Operation.gif"));
		jmi.addActionListener(new ActionListener() {
								
			public void actionPerformed(ActionEvent event) {
				Document doc = getDocument();

				if (selectedRow != -1) {
					doc.fire(new KernelEvent(selectedRow, middleEvent));
						
				}
			}
		});
		popupMenu.add(jmi);
		// Menu orientation follows the default locale, so right-to-left locales get a mirrored
		// menu.
		popupMenu.applyComponentOrientation(ComponentOrientation.getOrientation(JComponent.getDefaultLocale()));
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
				
	}
	/**
	 * The field that last received focus, updated by both elfFocusRequest overloads and read only
	 * by the one-argument version.
	 */
	private ElfField fldOld=null;
	@Override
	public void elfFocusRequest(ElfField fld){
		// leaving an empty registration field skips the add button and goes to the means of payment
		if(fldOld != null)
		{
			// A redirect happens only when the facet and its data field exist and the left field's
			// value is "". For example, tabbing from an empty serial or number field towards the
			// add button lands on fldMopCode instead. Leaving an empty year field never redirects.
			ElfFacet facetObj= fldOld.getFacetObj();
			if(facetObj != null && facetObj.getDataField() != null && "".equals(facetObj.getDataField().getString(""))){
				if(fldOld.equals(fldSerial) && fld.equals(addVehButton)){
					fld=fldMopCode;
				}else if(fldOld.equals(fldNumber) && fld.equals(addVehButton)){
					fld=fldMopCode;
				}
			}
		}//end-if
		// The target is recorded after any redirect, so the next request compares against the
		// field that really got focus.
		fldOld=fld;
		super.elfFocusRequest(fld);	
	}
	/**
	 * Mouse-driven focus only records the field and never applies the empty-field redirect.
	 */
	@Override
	public synchronized void elfFocusRequest(ElfField fld, boolean mouseRequest){
		fldOld=fld;
		super.elfFocusRequest(fld, mouseRequest);
	}
	/**
	 * Ids match the add-button events: 1231 returns focus to the registration number and 1232 to
	 * the means-of-payment code; any other id is ignored. Focus moves through the one-argument
	 * overload, so fldOld is updated.
	 */
	public void jumpFocusOn(int id)
	{
		switch(id)
		{
		case 1231:
			elfFocusRequest(fldNumber);
			break;
		case 1232:
			elfFocusRequest(fldMopCode);
			break;
		}
	}
	/**
	 * Looks up the display text for a key in the "un.asyacc" message bundle.
	 */
	private static String lng(String property){
		return IntlObj.createMessage("un.asyacc", property);
	}
	
}
