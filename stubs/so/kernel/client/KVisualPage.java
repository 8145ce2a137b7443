/* Stand-in for the framework's visual page: lays labels, titled borders, a title stripe and field
 * controls out at absolute positions in its given size (initVisualControlsI18n); once attached to
 * its document, initFacets binds the controls to the data and initRules runs. */
package so.kernel.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import so.kernel.client.elf.ElfFacet;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.VisualFacet;
import so.util.TableMap;

public class KVisualPage extends JPanel {

    private static final long serialVersionUID = 1L;

    protected final transient ElfField.Pool elfFieldPool = new ElfField.Pool();
    private transient Document document;

    public KVisualPage(String bundle, int width, int height) {
        setLayout(null);
        setPreferredSize(new Dimension(width, height));
    }

    public void initVisualControlsI18n() { initVisualControls(); }

    public void initVisualControls() {}

    public void initFacets() {}

    public void initRules() {}

    /** Binds the page to its document: initFacets, then initRules. */
    public void attach(Document doc) {
        document = doc;
        initFacets();
        initRules();
    }

    public Document getDocument() { return document; }

    public DataSet ds(String name) { return document.ds(name); }

    public DataField de(String name) { return document.de(name); }

    // ---- layout

    public void add(int x, int y, int width, int height, String label) {
        add(x, y, width, height, new JLabel(label), null);
    }

    public void add(int x, int y, int width, int height, Component c) { add(x, y, width, height, c, null); }

    public void add(int x, int y, int width, int height, Component c, String toolTip) {
        c.setBounds(x, y, width, height);
        if (c instanceof JComponent && toolTip != null) ((JComponent) c).setToolTipText(toolTip);
        add(c);
    }

    public void addTitleStripeAndFlag(int x, int y, int width, int height, String title) {
        JLabel stripe = new JLabel(" " + title);
        stripe.setOpaque(true);
        stripe.setBackground(new Color(40, 70, 120));
        stripe.setForeground(Color.WHITE);
        stripe.setFont(getDefaultJLabelFont().deriveFont(Font.BOLD, 14f));
        add(x, y, width, height, stripe, null);
    }

    public void addTitledBorder(int x, int y, int width, int height, String title) {
        JPanel border = new JPanel();
        border.setOpaque(false);
        border.setBorder(title.isEmpty() ? BorderFactory.createEtchedBorder() : BorderFactory.createTitledBorder(title));
        add(x, y, width, height, border, null);
        setComponentZOrder(border, getComponentCount() - 1);
    }

    public Font getDefaultJLabelFont() { return UIManager.getFont("Label.font"); }

    public Font getDefaultJTextFieldFont() { return UIManager.getFont("TextField.font"); }

    // ---- facets

    public void addFacetText(ElfField f, DataField d, String format) { new ElfFacet(f, d, format, new JTextField(), null); }

    public void addFacetTextHistory(ElfField f, DataField d, String format, String history) { addFacetText(f, d, format); }

    public void addFacetNumeric(ElfField f, DataField d, String format) {
        new ElfFacet(f, d, format, new JTextField(), null);
        ((JTextField) f.getFacetObj().getComponent()).setHorizontalAlignment(JTextField.RIGHT);
    }

    public void addFacetDate(ElfField f, DataField d, String format) { addFacetText(f, d, "Date"); }

    public void addFacetMemo(ElfField f, DataField d) { addFacetMemo(f, d, ""); }

    public void addFacetMemo(ElfField f, DataField d, String format) {
        JTextArea area = new JTextArea();
        area.setLineWrap(true);
        new ElfFacet(f, d, format, area, null);
        f.removeAll();
        f.add(new JScrollPane(area));
    }

    public void addFacetLabel(ElfField f, DataField d) { new ElfFacet(f, d, "", new JLabel(), null); }

    public void addFacetCheckBox(ElfField f, DataField d) {
        JCheckBox box = new JCheckBox(f.getToolTipText());
        box.setOpaque(false);
        new ElfFacet(f, d, "", box, null);
    }

    public void addFacetHistorize(ElfField f, DataField d, TableMap model, String format) {
        new ElfFacet(f, d, format, new JComboBox<String>(), model);
    }

    public void addFacetHistorizeRestrictedMultipleData(ElfField f, DataField d, TableMap model, String format, Object history) {
        addFacetHistorize(f, d, model, format);
    }

    /** A button enabled in the named operation, firing its event id on the document. */
    public void addFacetButton(ElfField f, String operation, int eventId) { ElfFacet.button(f, document, operation, eventId); }

    public void addVisualFacet(VisualFacet<?> facet) {
        facet.bind(document);
    }

    // ---- focus

    public void elfFocusRequest(ElfField field) { field.requestFocusInWindow(); }

    public void elfFocusRequest(ElfField field, boolean isMouse) { field.requestFocusInWindow(); }
}
