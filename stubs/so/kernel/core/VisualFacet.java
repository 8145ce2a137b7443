/* Stand-in for the framework's visual facet: binds a Swing component to data on a page. */
package so.kernel.core;

import javax.swing.JComponent;

public class VisualFacet<T extends JComponent> {

    protected final Data data;
    protected final T component;

    public VisualFacet(Data data, T component) {
        this.data = data;
        this.component = component;
    }

    public T getComponent() { return component; }

    /** Called once the page that holds the facet is attached to its document. */
    public void bind(Document doc) {}
}
