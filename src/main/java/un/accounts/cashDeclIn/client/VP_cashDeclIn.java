/*
 * Builds the cash declarations page on absolute coordinates (920 by 1025), with fields and tables
 * for the office and receipt, the payer, the assessed declarations, the other payments, the taxes
 * and the means of payment. initVisualControls creates and places the controls, initFacets binds
 * them to the document, and initRules disables the display fields and adds delete popups. Entry
 * fields bind to TMP.*, and their add buttons fire 1524, 1526 and 1529. The popup menus fire 1525,
 * 1527 and 1530 with the selected row index. jumpFocusOn maps the add events back to the first
 * field of the next row.
 */
package un.accounts.cashDeclIn.client;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.swing.IconResourcer;

import un.accounts.cashDeclIn.C_cashDeclIn;
import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.visual.AWVisualTemplate;

public class VP_cashDeclIn extends AWVisualTemplate implements C_cashDeclIn {

	private static final long serialVersionUID = 1L;

	// office, receipt, barcode, amount to pay and its foreign currency equivalent
	private transient ElfField fcxCustOffCod, fldCustOffNam, fldRcptYear, fldRcptSer, fldRcptNber, fldRcptDate, fldBarcode, fldAmtTot;
	private transient ElfField fldFcyCur, fldFcyAmt;
	// the foreign currency controls, shown only in that working mode
	private transient List<Component> fcyControls;
	// payer
	private transient ElfField fldDecCod, fldCmpCod, fldPayerNam, fldNbrSad;
	// assessed declarations: entry, add button, table and total
	private transient ElfField fldSadCuo, fldAssYear, fldAssSer, fldAssNbr, fldDecYear, fldDecRef, fldSadDec, fldSadMod, fldSadAmt;
	private transient ElfField addSadButton, fldTotSad;
	/**
	 * Created when the field is initialised, before the constructor body runs, so each table
	 * exists before any layout method places it.
	 */
	private transient KTable sadTable = new KTable(getDefaultJLabelFont(), 20, false);
	// other payments
	private transient ElfField fldOthCod, fldOthNam, fldOthRef, fldOthAmt, addOthButton, fldTotOth;
	private transient KTable othTable = new KTable(getDefaultJLabelFont(), 20, false);
	// tax breakdown
	private transient KTable taxTable = new KTable(getDefaultJLabelFont(), 20, false);
	// means of payment
	private transient ElfField fldMopCode, fldMopName, fldMopReference, fldMopBank, fldMopAmount, addMopButton, fldTotAmtMop;
	private transient KTable mopTable = new KTable(getDefaultJLabelFont(), 20, false);

	public VP_cashDeclIn() {
		// The height 1025 fits the last block: the means of payment border runs from 815 to
		// 815+200 = 1015.
		super("asyacc", 920, 1025);
		initVisualControlsI18n();
	}

	public void initVisualControls() {

		addTitleStripeAndFlag(0, 0, 920, 25, lng("Cash Declarations In"));

		/* customs office and receipt identification */
		addTitledBorder(10, 35, 445, 130, "");
		fcxCustOffCod = fld(20, 65, 80, "Customs Office", "Customs Office Code");
		fldCustOffNam = fld(110, 65, 335, null, "Customs Office Name");
		fldRcptYear = fld(20, 115, 50, "Receipt Identification", "Receipt Year");
		fldRcptSer = fld(80, 115, 20, null, "Receipt Serial");
		fldRcptNber = fld(110, 115, 160, null, "Receipt Number");
		fldRcptDate = fld(340, 115, 100, "Date", "Receipt Date");

		/* barcode, amount to pay and its foreign currency equivalent, hidden out of that mode */
		addTitledBorder(465, 35, 450, 130, "");
		fldBarcode = fld(475, 65, 200, "Declaration Barcode", "Declaration Barcode");
		fldAmtTot = fld(690, 65, 215, "Amount to Pay", "Amount to Pay");
		// Each call to fld with a label adds two components, so the two calls below add four: the
		// currency label and field, then the amount label and field.
		int count = getComponentCount();
		fldFcyCur = fld(475, 115, 200, "Foreign Currency", "Currency Code");
		fldFcyAmt = fld(690, 115, 215, "Amount in Foreign Currency", "Amount in Foreign Currency");
		// The sublist takes exactly those four components, from the count before the calls to the
		// count after them.
		fcyControls = Arrays.asList(getComponents()).subList(count, getComponentCount());
		// Hidden from the start; only a later setFcyVisible(true) shows them.
		setFcyVisible(false);

		/* payer: a declarant, a company, or an occasional payer's name */
		addTitledBorder(10, 175, 905, 70, lng("Payer"));
		fldDecCod = fld(20, 215, 120, "Declarant Code", "Declarant Code");
		fldCmpCod = fld(150, 215, 120, "Company Code", "Company Code");
		fldPayerNam = fld(280, 215, 500, "Name", "Payer Name");
		fldNbrSad = fld(790, 215, 115, "Declarations", "Number of Declarations");

		/* assessed declarations */
		addTitledBorder(10, 255, 905, 225, lng("Assessed Declarations"));
		fldSadCuo = fld(20, 295, 80, "Office", "Assessment Office");
		fldAssYear = fld(110, 295, 40, "Assessment", "Assessment Year");
		fldAssSer = fld(155, 295, 20, null, "Assessment Serial");
		fldAssNbr = fld(180, 295, 60, null, "Assessment Number");
		fldDecYear = fld(250, 295, 50, "Declaration", "Declaration Year");
		fldDecRef = fld(305, 295, 105, null, "Declaration Reference");
		fldSadDec = fld(420, 295, 100, "Declarant", "Declarant");
		fldSadMod = fld(530, 295, 100, "Model", "Model");
		fldSadAmt = fld(740, 295, 130, "Amount", "Assessed Amount");
		addSadButton = button(290, "Add Declaration");
		scroll(sadTable, 320, 110);
		fldTotSad = fld(740, 445, 160, null, "Total Declarations");

		/* other payments */
		addTitledBorder(10, 490, 905, 175, lng("Other Payments"));
		fldOthCod = fld(20, 530, 65, "Code", "Transaction Code");
		fldOthNam = fld(90, 530, 240, "Description", "Transaction Description");
		fldOthRef = fld(340, 530, 200, "Reference", "Transaction Reference");
		fldOthAmt = fld(740, 530, 130, "Amount", "Transaction Amount");
		addOthButton = button(525, "Add Other Payment");
		scroll(othTable, 555, 70);
		fldTotOth = fld(740, 635, 160, null, "Total Other Payments");

		/* tax breakdown of the declarations and other payments */
		addTitledBorder(10, 675, 905, 130, lng("Taxes"));
		scroll(taxTable, 695, 100);

		/* means of payment */
		addTitledBorder(10, 815, 905, 200, lng("Means of Payment"));
		fldMopCode = fld(20, 855, 65, "Code", "Means of Payment Code");
		fldMopName = fld(90, 855, 240, "Description", "Means of Payment Description");
		fldMopReference = fld(340, 855, 190, "Reference", "Means of Payment Reference");
		fldMopBank = fld(540, 855, 190, "Bank Code", "Bank Code");
		fldMopAmount = fld(740, 855, 130, "Amount", "Amount");
		addMopButton = button(850, "Add Mean of Payment");
		scroll(mopTable, 880, 90);
		fldTotAmtMop = fld(740, 985, 160, null, "Total Amount Collected");

		// the totals' labels, left of them
		add(510, 445, 180, 20, lng("Total Declarations"));
		add(510, 635, 180, 20, lng("Total Other Payments"));
		add(510, 985, 180, 20, lng("Total Amount Collected"));
	}

	/** A field control from the pool, placed with its tool tip and, when given, its label above it. */
	private ElfField fld(int x, int y, int width, String label, String toolTip) {
		// The label sits 20 px above the field and is at least 160 px wide, so the 50 px receipt
		// year field still gets a 160 px caption.
		if (label != null) add(x, y - 20, Math.max(width, 160), 20, lng(label));
		ElfField f = elfFieldPool.getElfField();
		add(x, y, width, 20, f, lng(toolTip));
		return f;
	}

	/** An add button at the right of its table's entry fields. */
	private ElfField button(int y, String toolTip) {
		ElfField f = elfFieldPool.getElfField();
		// x 880 puts the 25 px button just right of the amount fields, which end at 740+130 = 870.
		add(880, y, 25, 25, f, lng(toolTip));
		return f;
	}

	/** Places the table, in a scroll pane, across the page at that height. */
	private void scroll(KTable table, int y, int height) {
		JScrollPane jp = new JScrollPane(table);
		// Both the viewport and the pane are non-opaque, so the page background shows through
		// around the rows.
		jp.getViewport().setOpaque(false);
		jp.setOpaque(false);
		// The table spans x 20 to 870, leaving the column at 880 to the add buttons.
		add(20, y, 850, height, jp);
	}

	public KTable getSadTable() { return sadTable; }

	public KTable getOthTable() { return othTable; }

	public KTable getTaxTable() { return taxTable; }

	public KTable getMopTable() { return mopTable; }

	/** Shows or hides the foreign currency controls (R_AdjustFcyData). */
	public void setFcyVisible(boolean visible) {
		// fcyControls is set in initVisualControls, so this needs that method to have run first.
		for (Component c : fcyControls) c.setVisible(visible);
	}

	public void initFacets() {

		Document doc = getDocument();

		// A historized code field takes its choices from the named code table model, shown by its
		// code-and-name key.
		addFacetHistorize(fcxCustOffCod, ds("IDE").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		addFacetText(fldCustOffNam, ds("IDE").de("NAM"), "UN35");
		addFacetText(fldRcptYear, ds("IDE").de("YEA"), "N4");
		addFacetText(fldRcptSer, ds("IDE").de("SER"), "UN1");
		addFacetText(fldRcptNber, ds("IDE").de("NBR"), "N7");
		addFacetDate(fldRcptDate, de("DAT"), "Date");
		addFacetText(fldBarcode, de("BAR"), "AN35");
		addFacetNumeric(fldAmtTot, ds("AMT").de("TOT"), "NMU");
		addFacetHistorize(fldFcyCur, ds("FCY").ds("CUR").de("COD"), doc.htModel("UN_RAT_TAB", 0), "CUR_CODNAM");
		addFacetNumeric(fldFcyAmt, ds("FCY").de("AMT"), "NMU");

		addFacetText(fldDecCod, ds("TRA").ds("DEC").de("COD"), "AN17");
		addFacetText(fldCmpCod, ds("TRA").ds("CMP").de("COD"), "AN17");
		addFacetText(fldPayerNam, ds("TRA").de("NAM"), "AN35");
		addFacetText(fldNbrSad, ds("IDE").ds("TOT").de("SAD"), "N5");

		// The entry fields bind to TMP.SAD, apart from the SAD rows that the table below shows.
		DataSet sad = ds("TMP").ds("SAD");
		addFacetHistorize(fldSadCuo, sad.ds("CUO").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		addFacetText(fldAssYear, sad.ds("ASS").de("YEA"), "N4");
		addFacetText(fldAssSer, sad.ds("ASS").de("SER"), "UN1");
		addFacetText(fldAssNbr, sad.ds("ASS").de("NBR"), "N9");
		addFacetText(fldDecYear, sad.ds("DEC").de("YEA"), "N4");
		addFacetText(fldDecRef, sad.ds("DEC").de("REF"), "AN17");
		addFacetText(fldSadDec, sad.ds("DEC").de("COD"), "AN17");
		addFacetText(fldSadMod, sad.de("MOD"), "AN4");
		addFacetNumeric(fldSadAmt, sad.de("AMT"), "NMU");
		// 1524 is also the number jumpFocusOn maps back to fldAssNbr once a declaration has been
		// added.
		addFacetButton(addSadButton, "New", 1524);
		// Column names and data names are matched by position: nine of each here, the ninth being
		// AMT.
		table("SAD", sadTable,
				new String[] {lng("Office"), lng("Ass. Year"), lng("Ass. Serial"), lng("Ass. Number"), lng("Dec. Year"),
						lng("Dec. Reference"), lng("Declarant"), lng("Model"), lng("Amount")},
				new String[] {"CUO.COD", "ASS.YEA", "ASS.SER", "ASS.NBR", "DEC.YEA", "DEC.REF", "DEC.COD", "MOD", "AMT"});
		addFacetNumeric(fldTotSad, ds("AMT").de("SAD"), "NMU");

		DataSet oth = ds("TMP").ds("OTH");
		addFacetHistorize(fldOthCod, oth.de("COD"), doc.htModel("UN_OTH_TAB", 0), "OTH_CODNAM");
		addFacetText(fldOthNam, oth.de("NAM"), "AN35");
		addFacetText(fldOthRef, oth.de("REF"), "AN17");
		addFacetNumeric(fldOthAmt, oth.de("AMT"), "NMU");
		addFacetButton(addOthButton, "New", 1526);
		table("OTH", othTable, new String[] {lng("Code"), lng("Description"), lng("Reference"), lng("Amount")},
				new String[] {"COD", "NAM", "REF", "AMT"});
		addFacetNumeric(fldTotOth, ds("AMT").de("OTH"), "NMU");

		// The tax table has no entry fields or add button; it only shows the TAX rows.
		table("TAX", taxTable, new String[] {lng("Tax Code"), lng("Tax"), lng("Amount")}, new String[] {"COD", "NAM", "AMT"});

		DataSet mop = ds("TMP").ds("MOP");
		addFacetHistorize(fldMopCode, mop.de("COD"), doc.htModel("UN_MOP_TAB", 0), "MOP_CODNAM");
		addFacetText(fldMopName, mop.de("NAM"), "AN17");
		addFacetText(fldMopReference, mop.de("REF"), "AN17");
		addFacetHistorize(fldMopBank, mop.de("BNK"), doc.htModel("UN_BNK_TAB", 0), "BNK_CODNAM");
		addFacetNumeric(fldMopAmount, mop.de("AMT"), "NMU");
		addFacetButton(addMopButton, "New", 1529);
		table("MOP", mopTable, new String[] {lng("Code"), lng("Description"), lng("Reference"), lng("Bank Code"), lng("Amount")},
				new String[] {"COD", "NAM", "REF", "BNK", "AMT"});
		addFacetNumeric(fldTotAmtMop, ds("AMT").de("MOP"), "NMU");
	}

	/** Shows the rows named in the table, one column a data name; the last column, an amount, as NMU. */
	private void table(String rows, KTable table, String[] columnNames, String[] dataNames) {
		// The key is the column index: the nine SAD data names give column 8, AMT, and the three
		// TAX names give column 2. The last data name must therefore be the amount.
		HashMap<Integer, String> numericFormats = new HashMap<Integer, String>();
		numericFormats.put(dataNames.length - 1, "NMU");
		addVisualFacet(new VisualFacetJTableSDSImpl(new DataField(rows, ds(rows)), table, columnNames, dataNames, null, false, false, numericFormats));
	}

	/**
	 * Looked-up, computed and receipt fields are display only; in a new payment the rows of the
	 * declarations, other payments and means of payment tables can be deleted from their popup.
	 */
	public void initRules() {
		// These fields are disabled in every operation, before the check below that gives the
		// popups to New only.
		for (ElfField f : new ElfField[] {fldCustOffNam, fldRcptYear, fldRcptSer, fldRcptNber, fldRcptDate, fldAmtTot, fldFcyAmt,
				fldNbrSad, fldDecYear, fldDecRef, fldSadDec, fldSadMod, fldSadAmt, fldTotSad, fldOthNam, fldTotOth, fldMopName, fldTotAmtMop}) {
			f.setEnabled(false);
		}
		// No started operation, or any operation but New, leaves the tables without a delete menu.
		if (getDocument().getStartedOperation() == null || !"New".equals(getDocument().getStartedOperation().getName())) return;
		MouseAdapter popup = new MouseAdapter() {
			// Both press and release are handled, because Swing reports the popup trigger on one
			// or the other depending on the platform.
			public void mousePressed(MouseEvent e) {
				showMenu(e);
			}

			public void mouseReleased(MouseEvent e) {
				showMenu(e);
			}

			// 1525, 1527 and 1530 are the delete events of the table rules.
			private void showMenu(MouseEvent e) {
				KTable table = (KTable) e.getComponent();
				// Nothing happens without a selected row (-1) or on a disabled table.
				if (!e.isPopupTrigger() || !table.isEnabled() || table.getSelectedRow() == -1) return;
				// Only the three tables below get this listener, so anything other than the
				// declarations or other payments table is the means of payment table.
				int event = table == sadTable ? 1525 : table == othTable ? 1527 : 1530;
				// The row is read when the menu opens, so Delete acts on that row even if the
				// selection changes before the click.
				int row = table.getSelectedRow();
				JPopupMenu menu = new JPopupMenu();
				JMenuItem item = new JMenuItem(lng("Delete"), IconResourcer.getIcon("img/Delete_Operation.gif"));
				// The event's source carries the row index: deleting the third row fires the event
				// with Integer 2.
				item.addActionListener(ev -> getDocument().fire(new KernelEvent(Integer.valueOf(row), event)));
				menu.add(item);
				menu.show(table, e.getX(), e.getY());
			}
		};
		sadTable.addMouseListener(popup);
		othTable.addMouseListener(popup);
		mopTable.addMouseListener(popup);
	}

	/** After a row is added, the focus goes back to the first field to fill for the next one. */
	public void jumpFocusOn(int jumpOnField) {
		// 1524 gives fldAssNbr and 1526 gives fldOthCod; any other value, such as 1529, gives
		// fldMopCode.
		elfFocusRequest(jumpOnField == 1524 ? fldAssNbr : jumpOnField == 1526 ? fldOthCod : fldMopCode);
	}

	// Re-define lng() to use components properties file
	private static String lng(String key) {
		return IntlObj.createMessage("un.asyacc", key);
	}
}
