/*
 * Lays out and binds the single visual page of the tollfee payment screen. It has a customs office
 * and receipt header, a tollfee registration entry row with its table, and a means-of-payment
 * entry row with its table, each followed by a total field. initVisualControls places the
 * controls, and initFacets then ties each ElfField to a document data element and each table to
 * its data set. initRules disables display fields and, during a New operation, adds a right-click
 * delete menu to both tables. Focus requests go through elfFocusRequest, which keeps the last
 * focused field in fldOld so it can skip the tollfee add button when a registration field was left
 * empty.
 */
package un.accounts.cashTollfee.client;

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
import javax.swing.JTextField;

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
import so.kernel.core.client.facets.VisualFacetJTextField;
import so.swing.IconResourcer;
import so.util.TableMap;

import un.accounts.cashTollfee.C_CashTollfee;
import un.accounts.cashTollfee.D_CashTollfee;
import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.swing.models.RestrictComboBoxModelMultipleDataFactory;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.kernel.client.FormatDictionary;

public class VP_CashTollfee extends AWVisualTemplate implements C_CashTollfee {

	private static final long serialVersionUID = 1L;

	// customs office code
	private transient ElfField fcxCustOffCod = elfFieldPool.getElfField();

	// customs office name
	private transient ElfField fldCustOffNam = elfFieldPool.getElfField();

	// processing fee receipt year
	private transient ElfField fldRcptYear = elfFieldPool.getElfField();
	
	// processing fee receipt serial
	private transient ElfField fldRcptSer = elfFieldPool.getElfField();
	
	// processing fee receipt number
	private transient ElfField fldRcptNber = elfFieldPool.getElfField();

	// processing fee receipt date
	private transient ElfField fldRcptDate = elfFieldPool.getElfField();

	// amount collected
	private transient ElfField fldAmtPaid = elfFieldPool.getElfField();
	
	// tollfee registration identification year
	private transient ElfField fldYear = elfFieldPool.getElfField();

	// tollfee registration identification serial
	private transient ElfField fldSerial = elfFieldPool.getElfField();

	// tollfee registration identification number
	private transient ElfField fldNumber = elfFieldPool.getElfField();

	// tollfee registration amount
	private transient ElfField fldAmount = elfFieldPool.getElfField();

	// tollfee registrations table
	private transient KTable tfeeTable;
	
	// add row
	private transient ElfField addTfeeButton = elfFieldPool.getElfField();

	// total amount for tollfee registrations
	private transient ElfField fldTotTfee = elfFieldPool.getElfField();

	// mean of payment code
	private transient ElfField fldMopCode = elfFieldPool.getElfField();

	// mean of payment name
	private transient ElfField fldMopName = elfFieldPool.getElfField();

	// mean of payment reference
	private transient ElfField fldMopReference = elfFieldPool.getElfField();

	// bank code
	private transient ElfField fldMopBank = elfFieldPool.getElfField();

	// amount paid
	private transient ElfField fldMopAmount = elfFieldPool.getElfField();
	
	// means of payment table
	private transient KTable mopTable;
	
	// add row
	private transient ElfField addMopButton = elfFieldPool.getElfField();

	// total amount collected by means of payment
	private transient ElfField fldTotAmtMop = elfFieldPool.getElfField();

	public VP_CashTollfee(){
		// Passes the asyacc resource prefix and a 920 by 1080 page size, then builds the localised
		// controls.
		super("asyacc",920,1080);
		initVisualControlsI18n();
	}

	public void initVisualControls(){

		int yOffset;
		int xOffset;

		addTitleStripeAndFlag(0, 0, 920, 25,lng("Tollfee Processing Fee"));

		/* customs office identification	 */
		xOffset = 460; 
		// Subtracting the offset moves the identification block to the left edge: 470 - 460 puts
		// the border at x 10, and with a width of 445 it ends at x 455.
		addTitledBorder(470 - xOffset, 55, 445, 165,"");
		add(480 - xOffset, 100, 150, 20, lng("Customs Office"));
		add(480 - xOffset, 120, 60, 20, fcxCustOffCod, lng("Customs Office Code"));
		add(560 - xOffset, 120, 340, 20, fldCustOffNam, lng("Customs Office Name"));

		/* Payment type	 */
		add(480 - xOffset, 70, 350, 20, lng("Payment Type: Processing  Fee"));

		/* Receipt identification	 */
		add(480 - xOffset, 160, 200, 20, lng("Receipt Identification"));
		add(800 - xOffset, 160, 50, 20, lng("Date"));
		add(480 - xOffset, 180, 60, 20, fldRcptYear, lng("Receipt Year"));
		add(560 - xOffset, 180, 20, 20, fldRcptSer, lng("Receipt Serial"));
		add(600 - xOffset, 180, 160, 20, fldRcptNber, lng("Receipt Number"));
		add(800 - xOffset, 180, 100, 20, fldRcptDate, lng("Receipt Date"));
		
		// Amount collection summary	
		addTitledBorder(470, 115, 440, 105,"");
		// The collection summary uses absolute x values, so it sits in the border that runs from x
		// 470 to x 910, to the right of the identification block.
		add(550, 170, 160, 20, lng("Amount Collected:"));
		add(720, 170, 170, 20, fldAmtPaid, lng("Amount Collected"));
		
		// The offset is reused for the registration row: 340 - 320 puts the reference label and
		// year field at x 20, in line with the table below.
		xOffset = 320; 
		
		// tollfee registrations table 
		addTitledBorder(10, 230, 905, 290, lng("Tollfee Registrations"));
		add(340 - xOffset, 260, 220, 20, lng("Registration Reference"));
		add(340 - xOffset, 280, 50, 20, fldYear, lng("Registration Year"));
		add(400 - xOffset, 280, 20, 20, fldSerial, lng("Registration Serial"));
		add(430 - xOffset, 280, 150, 20, fldNumber, lng("Registration Number"));
		add(740, 260, 130, 20, lng("Fees Amount"));
		add(740, 280, 130, 20, fldAmount, lng("Amount"));
		add(880, 275, 30, 30, addTfeeButton, lng("Add Toll fee Registration"));
		// getTollfeeTable creates the table on its first call, and initFacets later fetches the
		// same instance to bind it to TFE.
		JScrollPane jp = new JScrollPane(getTollfeeTable());
		jp.getViewport().setOpaque (false);
		jp.setOpaque (false);
		add(20, 305, 850,150, jp);
		add(460, 480, 225, 20, lng("Total Amount"));
		add(740, 480, 160, 20, fldTotTfee, lng("Total Amount for Toll Fee Registrations"));
		
		// Moves the whole means-of-payment block up by 30 pixels, so its border starts at y 540
		// and its total sits at y 750, 20 pixels below the registrations border that ends at y
		// 520.
		yOffset = 30; 

		// means of payment table 
		addTitledBorder(10, 570-yOffset, 905, 250, lng("Means of Payment"));
		add(20, 600-yOffset, 50, 20, lng("Code"));
		add(20, 620-yOffset, 40, 20, fldMopCode, lng("Means of Payment Code"));
		add(70, 600-yOffset, 150, 20, lng("Description"));
		add(70, 620-yOffset, 230, 20, fldMopName, lng("Means of Payment Description"));
		add(340, 600-yOffset, 150, 20, lng("Reference"));
		add(340, 620-yOffset, 160, 20, fldMopReference, lng("Means of Payment Reference"));
		add(540, 600-yOffset, 150, 20, lng("Bank Code"));
		add(540, 620-yOffset, 160, 20, fldMopBank, lng("Bank Code"));
		add(740, 600-yOffset, 130, 20, lng("Amount"));
		add(740, 620-yOffset, 130, 20, fldMopAmount, lng("Amount"));
		add(880, 615-yOffset, 25, 25, addMopButton, lng("Add Mean of Payment"));
		jp = new JScrollPane(getMopTable());
		jp.getViewport().setOpaque (false);
		jp.setOpaque (false);
		add(20, 650-yOffset, 850,115, jp);
		add(510, 780-yOffset, 180, 20, lng("Total Amount Collected"));
		add(740, 780-yOffset, 160, 20, fldTotAmtMop, lng("Total Amount Collected"));
		
	}

	/**
	 * Returns the tollfee registrations table, creates if necessary.
	 * @return KTable
	 */
	public KTable getTollfeeTable() {
		// Lazy creation lets the layout and the facet binding share one table, whichever of them
		// asks first.
		if(tfeeTable == null) {
			tfeeTable = new KTable(getDefaultJLabelFont(),20,false);
		}
		return tfeeTable;
	}
	
	/**
	 * Returns the means of payment table, creates if necessary.
	 * @return KTable
	 */
	public KTable getMopTable() {
		if(mopTable == null) {
			mopTable = new KTable(getDefaultJLabelFont(),20,false);
		}
		return mopTable;
	}
	
	public void initFacets() {

		/* Document reference */
		final D_CashTollfee doc = (D_CashTollfee)getDocument();

		String[] cuos = null;
		Data data = new Data();
		
		// Authorised offices are looked up only when the office code is editable and a transaction
		// exists; event 1226 is the same number R_ChkAuthorisedOffice is built with in
		// DC_CashTollfee.
		if(ds("IDE").de("COD").isEnabled() && doc.getTransaction() != null ){
			TransactionEvent te = getDocument().applyMiddleEvent(1226, new DataSet());
			DataSet result = te.getResult();
			if (result != null) {
				// A missing value falls back to the empty-string default, trimmed.
				String usrAuthorisedCuos = result.de("User authorized customs offices").getString("").trim();
				// Any of these three exact codes leaves cuos null, so the unrestricted office
				// lookup below is used.
				if (usrAuthorisedCuos.equals("LIL")
						|| usrAuthorisedCuos.equals("BLA")
						|| usrAuthorisedCuos.equals("MZU")) {
					// show all cuos
					cuos = null;
				} else {
					// An empty string is not split and leaves cuos null; a value such as A,B
					// becomes {A, B} and is stored as the content of data for the restricted combo
					// model.
					if (!usrAuthorisedCuos.equals("")) {
						cuos = usrAuthorisedCuos.split(",");
					}
					if(cuos!=null && cuos.length>0){
						data.tryToSetContent(cuos);
					}
				}
			}
		}
		
		// The restricted branch needs both an office list and an editable code. Every other case,
		// including no transaction or a null result, falls back to the full office table and a
		// plain text name field.
		if(ds("IDE").de("COD").isEnabled() && cuos != null ){	
				TableMap map = RestrictComboBoxModelMultipleDataFactory.getComponent(
						data,
						doc.htModel("UN_CUO_TAB",0),
						FormatDictionary.getInstance().getLookupFormat(
						"CUO_CODNAM"),"CUO_COD"
						);
				// Both facets share one TableMap, so the code field shows CUO_CODNAM and the name
				// field shows CUO_NAM from the same restricted rows.
				this.addFacetHistorizeRestrictedMultipleData(fcxCustOffCod,ds("IDE").de("COD"),
						map,"CUO_CODNAM",null);
				this.addFacetHistorizeRestrictedMultipleData(fldCustOffNam,ds("IDE").de("NAM"),
						map,"CUO_NAM",null);
		}else{
			addFacetHistorize(fcxCustOffCod,ds("IDE").de("COD"),
					doc.htModel("UN_CUO_TAB",0),"CUO_CODNAM");
			addFacetText(fldCustOffNam, ds("IDE").de("NAM"),"UN35");			
		}
		
		addFacetText(fldRcptYear, ds("IDE").de("YEA"), "N4");
		addFacetText(fldRcptSer, ds("IDE").de("SER"), "UN1");
		addFacetText(fldRcptNber, ds("IDE").de("NBR"),"N7");
		// Unlike the other header fields, the date is bound to DAT at the document root rather
		// than under IDE.
		addFacetDate(fldRcptDate, de("DAT"), "Date");
		addFacetNumeric(fldAmtPaid, ds("AMT").de("TOT"), "NMU");
		
		// These fields bind to the temporary TMP.TFE row; DC_CashTollfee maps the same four fields
		// into the TFE table through R_ManageTableActions on event 1231.
		addFacetText(fldYear, ds("TMP").ds("TFE").de("IDE_REG_YEA"), "N4");
		addFacetText(fldSerial, ds("TMP").ds("TFE").de("IDE_REG_SER"), "UN1");
		addFacetText(fldNumber, ds("TMP").ds("TFE").de("IDE_REG_NBR"),"N9");
		addFacetNumeric(fldAmount, ds("TMP").ds("TFE").de("AMT"), "NMU");
		// The button fires 1231, for which DC_CashTollfee registers the table rule,
		// R_CalculateTotal and R_ResetFocusAfterAdded.
		addFacetButton(addTfeeButton, "New", 1231);	
		final String[] columnNames = 
		{
				lng("Reg. Year"),
				lng("Reg. Serial"),
				lng("Reg. Number"),
				lng("Total Fees"),
		};

		// The order must match columnNames and the widths given to customizeTable, because each
		// position pairs one header with one data element.
		final String[] dataNames = {"IDE_REG_YEA", "IDE_REG_SER", "IDE_REG_NBR", "AMT"};
		
		VisualFacet<?>[] facets = new VisualFacet[4];
		for (int i=0;i<facets.length;i++){
			// Each column gets its own text field editor bound to TFE.
			facets[i] = new VisualFacetJTextField(ds("TFE"), new JTextField());
		}			
				
		// The numeric formats are stored in a map. The key is the index of
		// the column (starting from 0) and the value is the string uniquely
		// identifying a number format.
		HashMap<Integer,String> numericFormats = new HashMap<Integer,String>();
		// Index 3 is AMT, the fourth column, so only the fee amount uses the NMU format.
		numericFormats.put(3, "NMU");
		
		addVisualFacet( new VisualFacetJTableSDSImpl(new DataField("TFE", ds("TFE")), getTollfeeTable(),  columnNames, dataNames, facets, false, false,numericFormats));

		// The widths 100, 150, 250 and 350 apply to the four columns in order.
		getTollfeeTable().customizeTable (
				new int[] {100,150,250,350},
				null);	

		addFacetNumeric(fldTotTfee, ds("AMT").de("TFE"), "NMU");
		// The code is picked from UN_MOP_TAB; DC_CashTollfee also attaches R_MopVerify to this
		// element's data verify.
		addFacetHistorize(fldMopCode, ds("TMP").ds("MOP").de("COD"), doc.htModel("UN_MOP_TAB",0), "MOP_CODNAM"); 
		addFacetText(fldMopName, ds("TMP").ds("MOP").de("NAM"), "AN17");
		addFacetText(fldMopReference, ds("TMP").ds("MOP").de("REF"), "AN17");
		addFacetHistorize(fldMopBank, ds("TMP").ds("MOP").de("BNK"), doc.htModel("UN_BNK_TAB",0), "BNK_CODNAM"); 
		addFacetNumeric(fldMopAmount, ds("TMP").ds("MOP").de("AMT"), "NMU");
		
		// Fires 1232. DC_CashTollfee builds that event's table rule with event 1234, and
		// R_MopVerify is registered for 1234.
		addFacetButton(addMopButton, "New", 1232);	
		
		final String[] columnNames1 = 
		{
				lng("Code"),
				lng("Description"),
				lng("Reference"),
				lng("Bank Code"),
				lng("Amount"),
		};
		
		final String[] dataNames1 = {"COD", "NAM", "REF", "BNK", "AMT"};
		
		VisualFacet<?>[] facets1 = new VisualFacet[5];
		
		for (int i=0;i<facets1.length;i++){
			facets1[i] = new VisualFacetJTextField(ds("MOP"), new JTextField());
		}			
								
		// The numeric formats are stored in a map. The key is the index of
		// the column (starting from 0) and the value is the string uniquely
		// identifying a number format.
		numericFormats = new HashMap<Integer,String>();
		// Index 4 is AMT, the last of the five columns.
		numericFormats.put(4, "NMU");
		
		addVisualFacet( new VisualFacetJTableSDSImpl(new DataField("MOP", ds("MOP")), getMopTable(),  columnNames1, dataNames1, facets1, false, false,numericFormats));

		getMopTable().customizeTable (
				new int[] {100,200,300,100,150},
				null);
		
		addFacetNumeric(fldTotAmtMop, ds("AMT").de("MOP"), "NMU");
		
	}

	/**
	 * This is where rule firing for facets is initialized, ie facets that
	 * need to be fired at presentation (client) side  
	 */
	public void initRules() {  
		// Disabled fields cannot be typed into. This includes the registration amount and the
		// payment name, so entry is left to the office code, the registration year, serial and
		// number, and the payment code, reference, bank and amount.
		fldCustOffNam.setEnabled(false);
		fldAmtPaid.setEnabled(false);
		fldTotTfee.setEnabled(false);
		fldTotAmtMop.setEnabled(false);
		fldRcptYear.setEnabled(false);
		fldRcptSer.setEnabled(false);
		fldRcptNber.setEnabled(false);
		fldRcptDate.setEnabled(false);
		fldAmount.setEnabled(false);
		fldMopName.setEnabled(false);
		AbstractOperation op = getDocument().getStartedOperation();
		// The delete menu is added only during a New operation; in any other operation the tables
		// get no popup listener.
		if (op != null && "New".equals(op.getName())) {
			MouseAdapter popup = new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					showMenu(e);
				}

				// Listening to press, release and click covers platforms that raise the popup
				// trigger on different mouse phases, and isPopupTrigger filters out the rest.
				public void mousePressed(MouseEvent e) {
					showMenu(e);
				}

				public void mouseReleased(MouseEvent e) {
					showMenu(e);
				}

				private void showMenu(MouseEvent e) {
					if (e.isPopupTrigger()) {
						// A disabled table shows no menu.
						if (e.getComponent().isEnabled()) {
							Component table = e.getComponent();
							// One listener serves both tables, so the source component picks the
							// event: 1235 for registrations and 1233 for payments, the events
							// DC_CashTollfee registers with the matching table rule and
							// R_CalculateTotal.
							if (getTollfeeTable() == table) {
								showPopupMenu(1235, e, getTollfeeTable().getSelectedRow());
							} else if (getMopTable() == table) {
								showPopupMenu(1233, e, getMopTable().getSelectedRow());
							}
						} else {
							return;
						}
					}
				}
			};
			getTollfeeTable().addMouseListener(popup);
			getMopTable().addMouseListener(popup);
		}
	}

	/** Shows a popup menu offering to delete the selected table row
	 * @param middleEvent  Event fired to delete the row
	 * @param e  Mouse event that triggered the menu
	 * @param selectedRow  Index of the selected row
	 */
	private void showPopupMenu(final int middleEvent, final MouseEvent e,final int selectedRow) {

		// Construct menu
		JPopupMenu menu = new JPopupMenu();
		JMenuItem item = new JMenuItem(lng("Delete"), IconResourcer.getIcon("img/Delete_Operation.gif"));
		item.addActionListener(new ActionListener() {
			@SuppressWarnings("unchecked")
			public void actionPerformed(ActionEvent ev) {
				Document doc = getDocument();
				// The row is captured when the menu opens, and -1 means no selection, so nothing
				// is fired. For example, row 2 of the registrations table fires a KernelEvent with
				// value 2 and event 1235.
				if (selectedRow != -1)
					doc.fire(new KernelEvent(Integer.valueOf(selectedRow), middleEvent));
			}
		});
		menu.add(item);

		// Set orientation
		menu.applyComponentOrientation(ComponentOrientation.getOrientation(JComponent.getDefaultLocale()));

		// Show menu
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
	
	/**
	 * Last field that was given focus; elfFocusRequest reads it to decide whether to skip the add
	 * button.
	 */
	private ElfField fldOld = null;
	/**
	 *  Request the focus on the specified elf field. 
	 *
	 *  @param  newFld the ElfField that requests the focus.
	 */
	public void elfFocusRequest(ElfField newFld) {
		if (fldOld != null) {
			ElfFacet fac = fldOld.getFacetObj();
			if (fac != null) {
				if (fac.getDataField() != null ) {
					// Redirects only when the field being left is empty. Moving from an empty
					// serial or number field to the tollfee add button sends focus straight to the
					// payment code instead.
					if ("".equals(fac.getDataField().getString(""))) {
						if (fldOld.equals(fldSerial) && newFld.equals(addTfeeButton))
							newFld = fldMopCode;
						else if (fldOld.equals(fldNumber) && newFld.equals(addTfeeButton))
							newFld = fldMopCode;
					}
				}
			}
		}
		// Records the final target, after any redirect.
		fldOld = newFld;
		super.elfFocusRequest(newFld);
	}

	public synchronized void elfFocusRequest(ElfField fld, boolean isMouse) {
		// The mouse variant updates fldOld but never redirects.
		fldOld = fld;
		super.elfFocusRequest(fld,isMouse);
	}
	
	public void jumpFocusOn(int jumpOnField) {

		// The cases match the add-row events. After a registration is added, focus returns to the
		// registration number; after a payment is added, it goes to the payment code.
		switch (jumpOnField) {
			case 1231:
				elfFocusRequest(fldNumber);
				break;
			case 1232:
				elfFocusRequest(fldMopCode);
			break;
		default:
			break;
		}
	}

	// Re-define lng() to use components properties file
	private static String lng(String key) { 
		// Reads labels from the un.asyacc bundle; the method is private, so only this page uses
		// it.
		return IntlObj.createMessage("un.asyacc",key);		
	}

}
