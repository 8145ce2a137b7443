/* Stand-in for the framework's text facet of a table column. */
package so.kernel.core.client.facets;

import javax.swing.JTextField;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;

public class VisualFacetJTextField extends VisualFacet<JTextField> {

    public VisualFacetJTextField(Data data, JTextField field) { super(data, field); }
}
