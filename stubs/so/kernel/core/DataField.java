/* Stand-in for the framework's data field: content read back as the callers expect (text, number,
 * date as yyyy-MM-dd, check box as "true"/"false"); a change of content fires DATA_CHANGED, and a
 * user's edit (userEdit) then fires DATA_VERIFY on the field and on each data set above it. */
package so.kernel.core;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class DataField extends Data {

    public DataField(String name, Object content) {
        super(name);
        this.content = content;
    }

    public String getString(String defaultValue) {
        if (content == null) return defaultValue;
        if (content instanceof Date) return new SimpleDateFormat("yyyy-MM-dd").format((Date) content);
        if (content instanceof Double) return BigDecimal.valueOf((Double) content).stripTrailingZeros().toPlainString();
        return content.toString();
    }

    public Double getContentDouble() {
        if (content instanceof Number) return ((Number) content).doubleValue();
        String s = getString("").replace(",", "").trim();
        return s.isEmpty() ? null : Double.valueOf(s);
    }

    @Override
    public void tryToSetContent(Object value) {
        if (Objects.deepEquals(value, content)) return;
        content = value;
        changed();
        for (Data p = parent; p != null; p = p.parent) if (p instanceof SubDataSet) p.changed();
        fire(new KernelEvent(this, KernelEventConstants.DATA_CHANGED));
    }

    public void tryToSetContentNull() { tryToSetContent(null); }

    public void setString(String value) { tryToSetContent(value); }

    public void setDouble(double value) { tryToSetContent(value); }

    public void setInteger(int value) { tryToSetContent(value); }

    public void copyFrom(DataField other) { tryToSetContent(other.getContent()); }

    /** The framework keeps the original content for undo; nothing here reads it. */
    public void changeOriginalContent() {}

    /** A user's edit: the content changes, then DATA_VERIFY runs here and on each data set above. */
    public void userEdit(Object value) {
        tryToSetContent(value);
        for (Data d = this; d != null; d = d.parent) d.fire(new KernelEvent(this, KernelEventConstants.DATA_VERIFY));
        Document doc = getDocument();
        if (doc != null) doc.setErrorWindowVisible(doc.hasErrors());
    }
}
