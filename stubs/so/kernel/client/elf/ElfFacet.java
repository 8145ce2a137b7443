/* Stand-in for the framework's field facet: binds a field control to a data field both ways. The
 * control shows the content in its format (NMU amounts, dd/MM/yyyy dates, text); a user's edit goes
 * to DataField.userEdit. A lookup lists the rows of a reference table; on a field COD with a format
 * XXX_CODNAM it also writes the chosen row's XXX_NAM into the NAM field beside it. */
package so.kernel.client.elf;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.util.TableMap;

public class ElfFacet implements Data.Listener {

    private final ElfField field;
    private final DataField data;
    private final String format;
    private final JComponent component;
    private final TableMap lookup;
    private final List<String> columns = new ArrayList<>();
    private int keyColumn;
    private String rendered;

    public ElfFacet(ElfField field, DataField data, String format, JComponent component, TableMap lookup) {
        this.field = field;
        this.data = data;
        this.format = format == null ? "" : format;
        this.component = component;
        this.lookup = lookup;
        field.setFacet(this, component);
        if (lookup != null) initLookup();
        if (component instanceof JTextComponent) {
            if (component instanceof JTextField) ((JTextField) component).addActionListener(e -> commit());
            component.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) { commit(); }
            });
        } else if (component instanceof JCheckBox) {
            ((JCheckBox) component).addActionListener(e -> commit());
        }
        if (data != null) {
            data.addListener(this);
            render();
        }
    }

    /** A button that fires its event on the document, enabled in the named operation only. */
    public static ElfFacet button(ElfField field, Document doc, String operation, int eventId) {
        JButton b = new JButton("+");
        b.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ElfFacet f = new ElfFacet(field, null, "", b, null);
        b.setEnabled(doc.getStartedOperation() != null && operation.equals(doc.getStartedOperation().getName()));
        b.addActionListener(e -> doc.fire(new KernelEvent(doc, eventId)));
        return f;
    }

    private void initLookup() {
        if (format.contains(";")) {
            for (String col : format.split(";")) {
                if (col.trim().isEmpty()) continue;
                if (col.contains("*")) keyColumn = columns.size();
                columns.add(col.trim().split("\\s+")[0]);
            }
        } else if (format.endsWith("_CODNAM")) {
            String prefix = format.substring(0, format.length() - 6);
            columns.add(prefix + "COD");
            columns.add(prefix + "NAM");
        } else {
            columns.add(format);
        }
        @SuppressWarnings("unchecked")
        JComboBox<String> combo = (JComboBox<String>) component;
        combo.setEditable(true);
        for (Map<String, String> row : lookup.getRows()) combo.addItem(item(row));
        combo.addActionListener(e -> commit());
        combo.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) { commit(); }
        });
    }

    private String item(Map<String, String> row) {
        List<String> values = new ArrayList<>();
        for (String c : columns) values.add(row.get(c));
        return String.join(" - ", values);
    }

    public DataField getDataField() { return data; }

    public JComponent getComponent() { return component; }

    @Override
    public void dataChanged(Data d) { render(); }

    /** Shows the content, the enabled state and the error status. */
    public void render() {
        boolean enabled = field.isWanted() && (data == null || data.isEnabled());
        component.setEnabled(enabled);
        if (data == null) return;
        rendered = text();
        if (component instanceof JTextComponent) {
            JTextComponent t = (JTextComponent) component;
            if (!t.getText().equals(rendered)) t.setText(rendered);
            t.setBackground(data.getErrorStatus() == Data.ERROR ? Color.PINK
                    : UIManager.getColor(enabled ? "TextField.background" : "TextField.inactiveBackground"));
        } else if (component instanceof JLabel) {
            ((JLabel) component).setText(rendered);
        } else if (component instanceof JCheckBox) {
            ((JCheckBox) component).setSelected("true".equals(rendered));
        } else if (component instanceof JComboBox) {
            ((JComboBox<?>) component).getEditor().setItem(rendered);
        }
    }

    private String text() {
        Object v = data.getContent();
        if (v == null) return "";
        if ("NMU".equals(format)) {
            Double d = data.getContentDouble();
            return d == null ? "" : new DecimalFormat("#,##0.00").format(d);
        }
        if ("Date".equals(format)) {
            Date date = v instanceof Date ? (Date) v : parse(data.getString(""), "yyyy-MM-dd");
            return date == null ? data.getString("") : new SimpleDateFormat("dd/MM/yyyy").format(date);
        }
        return data.getString("");
    }

    private static Date parse(String text, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Takes what the user typed or chose into the data field. */
    public void commit() {
        if (data == null || !component.isEnabled()) return;
        String text;
        if (component instanceof JTextComponent) text = ((JTextComponent) component).getText();
        else if (component instanceof JCheckBox) text = String.valueOf(((JCheckBox) component).isSelected());
        else if (component instanceof JComboBox) text = String.valueOf(((JComboBox<?>) component).getEditor().getItem());
        else return;
        if (text.equals(rendered)) return;
        Object value = text.trim().isEmpty() ? null : text.trim();
        if (component instanceof JCheckBox) value = Boolean.valueOf(text);
        else if (value != null && "NMU".equals(format)) {
            try {
                value = Double.valueOf(text.replace(",", "").trim());
            } catch (NumberFormatException e) {
                // kept as typed: the rules reading it report it
            }
        } else if (value != null && "Date".equals(format)) {
            Date date = parse(text.trim(), "dd/MM/yyyy");
            value = date != null ? date : value;
        } else if (value != null && lookup != null) {
            value = choose(text.trim());
        }
        rendered = text;
        data.userEdit(value);
    }

    private String choose(String text) {
        Map<String, String> chosen = null;
        for (Map<String, String> row : lookup.getRows()) {
            if (text.equals(item(row)) || text.equals(row.get(columns.get(keyColumn)))) chosen = row;
        }
        String key = chosen != null ? chosen.get(columns.get(keyColumn)) : text.split(" - ")[0];
        if ("COD".equals(data.getName()) && format.endsWith("_CODNAM") && data.getParent().de("NAM") != null)
            data.getParent().de("NAM").tryToSetContent(chosen == null ? null : chosen.get(columns.get(1)));
        return key;
    }
}
