/* Stand-in for the framework's number reading: amounts of a field or a text as BigDecimal. */
package un.globalConfig.util;

import java.math.BigDecimal;

import so.kernel.core.DataField;

public class GlobalConfigUtilities {

    /** The field's amount, or the default when it is empty or unreadable. */
    public static BigDecimal getBigDecimal(DataField field, String format, BigDecimal defaultValue) {
        try {
            Double d = field.getContentDouble();
            return d == null ? defaultValue : BigDecimal.valueOf(d);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static BigDecimal getBigDecimal(String text, String format) {
        return new BigDecimal(text.replace(",", "").trim());
    }
}
