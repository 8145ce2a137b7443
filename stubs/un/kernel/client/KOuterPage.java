/* Stand-in for the framework's panel outside a document's pages, with temporary fields and combo
 * boxes bound to them. */
package un.kernel.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import so.kernel.client.KVisualDocument;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;

public class KOuterPage extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Hands out combo boxes. */
    public static class ComboBoxPool {
        public JComboBox<String> getKComboBox() { return new JComboBox<>(); }
    }

    private final transient DataSet temporary = new DataSet("TMP");

    public KOuterPage(KVisualDocument vd) {}

    public static ComboBoxPool getComboBoxPool() { return new ComboBoxPool(); }

    public DataField tmp(String name) { return temporary.add(name); }

    /** The combo's text goes into the field as it is typed or chosen. */
    public void addFacet(JComboBox<?> combo, DataField field, String format, String history) {
        combo.setEditable(true);
        combo.addActionListener(e -> field.setString(String.valueOf(combo.getEditor().getItem())));
        combo.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) { field.setString(String.valueOf(combo.getEditor().getItem())); }
        });
    }
}
