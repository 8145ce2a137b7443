/* Stand-in for the framework's amount format: a DecimalFormat of the given pattern. */
package un.kernel.core.client.format;

import java.text.DecimalFormat;

public class BigDecimalFormat extends DecimalFormat {

    private static final long serialVersionUID = 1L;

    public BigDecimalFormat(String pattern) { super(pattern); }
}
