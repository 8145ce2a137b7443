/*
 * Lays out a fixed-size Swing panel for a prepayment account summary and ties it to a D_MngPreAcc
 * document. initVisualControls places labels, bordered groups, the fields, a search button and,
 * through getTable, a read-only nine-column table in a scroll pane. initFacets binds each field to
 * a data element under ACC, and initRules disables the fields that only display values. The search
 * button fires kernel event 3033 on the document and leaves the lookup to whatever handles that
 * event.
 */
package un.accounts.MngPreAcc.client;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.KernelEvent;
import so.swing.KButton;

import un.accounts.MngPreAcc.C_MngPreAcc;
import un.accounts.MngPreAcc.D_MngPreAcc;
import un.adtcommons.client.swing.DefaultTableCellRenderer;
import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.visual.AWVisualTemplate;

public class  VP_MngPreAccSummary
	extends AWVisualTemplate
	implements C_MngPreAcc {

	private static final long serialVersionUID = 1L;


	private transient ElfField               Fld_AccCod = elfFieldPool.getElfField();
	private transient ElfField               Fld_TypCod = elfFieldPool.getElfField();
	private transient ElfField               Fld_TypDsc = elfFieldPool.getElfField();
	private transient ElfField               Fld_DecCod = elfFieldPool.getElfField();
	private transient ElfField               Fld_CmpCod = elfFieldPool.getElfField();
	private transient ElfField               Fld_HolNam = elfFieldPool.getElfField();
	private transient ElfField               Ftx_HolAdd = elfFieldPool.getElfField();
	private transient ElfField               Fld_BegDat = elfFieldPool.getElfField();
	private transient ElfField               Fld_EndDat = elfFieldPool.getElfField();

	private transient KButton                Btn_Search = null;
	private transient KTable                 lst_table;

	/**
	 * Header texts are translated once, when the class loads. Index i here, in table_columns and
	 * in table_align describes the same column, so all three arrays must keep nine entries in the
	 * same order.
	 */
	private static final String[]      columnNames           = { lng("Op."),  lng("Description"), lng("Ser."), lng("Nbr."), lng("Ass. Date"), lng("Office"), lng("Debit"), lng("Credit"), lng("Date")};
	/**
	 * Column widths in pixels, passed to KTable.customizeTable and also used as each column's
	 * maximum width in customizeTable.
	 */
	private       int[]                table_columns         = new int[]    {35,      250,                40,    100,          80,              60,          135,             135,            80};
	/**
	 * Every column is aligned left except Debit and Credit.
	 */
	private final int[]                table_align           = new int[]         { SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT, SwingConstants.LEFT};


	/**
	 * 930 by 840 matches the title stripe width and the bottom edge of the Account Summary border
	 * (290 + 550 = 840).
	 */
	public VP_MngPreAccSummary() {
		super("asyacc", 930, 840);
		initVisualControlsI18n();
	}

	@Override
	public void initVisualControls() {
		addTitleStripeAndFlag( 0, 0, 930, 25, lng("Prepayment Account Management"));


		addTitledBorder(  470, 55, 460, 205, ""); // Account Owner
		{
			// Coordinates are absolute in the panel, and the braces only group related adds. Each
			// caption sits 20 pixels above the field it names: the label is at y 80 and the
			// account code field at y 100.
			add(  20,  80, 150,  20, lng("Account reference"));
			add( 190,  80,  50,  20, lng("Type"));
			add(  20, 130, 150,  20, lng("Declarant"));
			add( 240, 130, 150,  20, lng("Company"));
			add( 480,  80, 250,  20, lng("Owner Name and Address"));
		}

		//dates
		addTitledBorder(  10,180, 390,  80, lng("Date Interval"));
		{
			add(  20, 210, 100,  20, lng("From"));
			add( 200, 210, 100,  20, lng("To"));
		}
		// Spans y 290 to 840, the rest of the panel's height, and frames the scroll pane that
		// getTable adds at y 320 with height 510.
		addTitledBorder(   10,290, 920,  550, lng("Account Summary"));
		{
			//ligne 1
			add( 20, 100, 150, 20,  Fld_AccCod, lng("Account Code"));
			add(190, 100,  30, 20,  Fld_TypCod, lng("Type of Account"));
			add(240, 100, 150, 20,  Fld_TypDsc, lng("Type of Account"));

			add( 20, 150, 150, 20,  Fld_DecCod, lng("Declarant Code"));
			add(240, 150, 150, 20,  Fld_CmpCod, lng("Company Code"));

			add(480, 100, 370, 20,  Fld_HolNam, lng("Account owner Name"));
			add(480, 120, 370, 75,  Ftx_HolAdd, lng("Account owner Address"));

			//dates
			add( 20, 230, 100, 20, Fld_BegDat, lng("Begin date"));
			add(200, 230, 100, 20, Fld_EndDat, lng("End date"));
		}

		// The button casts the panel's document to D_MngPreAcc and fires event 3033 with the
		// document as source. The cast throws ClassCastException if another document type is
		// attached.
		add(Btn_Search =  new KButton("Search", lng("Search")) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(final ActionEvent e) {
				D_MngPreAcc doc = (D_MngPreAcc)VP_MngPreAccSummary.this.getDocument();
			   doc.fire(new KernelEvent(doc, 3033));
		}});
		add(320, 210, 30, 30, Btn_Search, lng("Search"));

		getTable();
	}

	public void initFacets(){
		final D_MngPreAcc doc = (D_MngPreAcc) getDocument();

		//facettes des comptes
		addFacetText(    Fld_AccCod, doc.ds("ACC")        .de("COD"), "AccHolCod");
		addFacetText(    Fld_TypCod, doc.ds("ACC").ds("TYP").de("COD"), "N1");
		addFacetText(    Fld_TypDsc, doc.ds("ACC").ds("TYP").de("DSC"), "AN17");
		addFacetText(    Fld_DecCod, doc.ds("ACC").ds("OWN").de("DEC"), "DecCod");
		addFacetText(    Fld_CmpCod, doc.ds("ACC").ds("OWN").de("CMP"), "CmpCod");
		addFacetText(    Fld_HolNam, doc.ds("ACC").ds("OWN").de("NAM"), "CmpNam");
		addFacetMemo(    Ftx_HolAdd, doc.ds("ACC").ds("OWN").de("ADD"), "CmpFulAdr");

		//date
		addFacetDate(    Fld_BegDat, doc.ds("ACC").ds("SUM").ds("DAT").de("BEG"), "Date");
		addFacetDate(    Fld_EndDat, doc.ds("ACC").ds("SUM").ds("DAT").de("END"), "Date");

	}

	/**
	 * Needs lst_table to exist, so getTable must have run first. Reordering is off so the view's
	 * column index keeps matching table_columns. Each column is locked at its configured width,
	 * for example Description at 250 pixels.
	 */
	public void customizeTable() {
		lst_table.getTableHeader().setReorderingAllowed(false);

		TableColumnModel cm = lst_table.getColumnModel();
		cm.setColumnMargin(1);
		lst_table.setColumnModel(cm);

		for (int i = 0;i < table_columns.length;i++) {
			cm.getColumn(i).setResizable(false);
			cm.getColumn(i).setMaxWidth(table_columns[i]);
		}
	}

	/**
	 * Leaves the account code and the two dates as the only fields here that this method does not
	 * disable. Owner, type, declarant and company values are shown but cannot be typed.
	 */
	public void initRules(){
		Fld_HolNam.setEnabled(false);
		Ftx_HolAdd.setEnabled(false);

		Fld_TypCod.setEnabled(false);
		Fld_TypDsc.setEnabled(false);
		Fld_DecCod.setEnabled(false);
		Fld_CmpCod.setEnabled(false);
	}

	/**
	 * Builds the table only while lst_table is null, so later calls return the same instance
	 * without adding a second scroll pane. The model starts with the nine headers and zero rows,
	 * and isCellEditable keeps every cell read-only.
	 */
	public KTable getTable(){
		if(lst_table == null){
			TableModel model = new DefaultTableModel ( columnNames, 0 ) {
				private static final long serialVersionUID = 1L;
				public boolean isCellEditable ( int rowIndex, int mColIndex ) {
				      return false;
				}};

			lst_table = new KTable(getDefaultJLabelFont(), 20, true, model);

			lst_table.setOpaque(false);
			lst_table.setFocusable(false);


			for (int i = 0; i < model.getColumnCount(); i++) {
				TableColumn column = lst_table.getColumnModel().getColumn(i);
			    	column.setCellRenderer(new MyDefaultTableCellRenderer());
			}

			lst_table.customizeTable(table_columns, table_align);

			JScrollPane sp = new JScrollPane(lst_table);
			add(20, 320, 900, 510, sp);
		}

		return lst_table;
	}

	private class MyDefaultTableCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column ) {
			Component comp = super.getTableCellRendererComponent( table,
					value,
					isSelected,
					hasFocus,
					row,
					column );

			comp.setFont(getDefaultJTextFieldFont());

	        return comp;
		}
	 }

	/**
	 * Looks up the text under the un.asyacc message bundle name. It is static so the static
	 * columnNames initializer can call it.
	 */
	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}

}
