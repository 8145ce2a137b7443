/* Stand-in for the framework's amount facet of a table column, with its format where one is given. */
package so.kernel.core.client.facets;

import java.text.Format;

import javax.swing.JTextField;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;

public class VisualFacetBigDecimal extends VisualFacet<JTextField> {

    private final Format format;

    public VisualFacetBigDecimal(Data data, JTextField field) { this(data, field, null); }

    public VisualFacetBigDecimal(Data data, JTextField field, Format format) {
        super(data, field);
        this.format = format;
    }

    public Format getFormat() { return format; }
}
