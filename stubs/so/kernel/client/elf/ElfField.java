/* Stand-in for the framework's field control: a place on a page whose Swing component its facet
 * makes; enabled only while both the page and the bound data allow it. */
package so.kernel.client.elf;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ElfField extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Hands out the fields of a page. */
    public static class Pool {
        public ElfField getElfField() { return new ElfField(); }
    }

    private transient ElfFacet facet;
    private boolean wanted = true;

    public ElfField() {
        super(new BorderLayout());
        setOpaque(false);
    }

    void setFacet(ElfFacet facet, JComponent component) {
        this.facet = facet;
        removeAll();
        add(component, BorderLayout.CENTER);
        setToolTipText(getToolTipText());
    }

    public ElfFacet getFacetObj() { return facet; }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        if (facet != null) facet.getComponent().setToolTipText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        wanted = enabled;
        super.setEnabled(enabled);
        if (facet != null) facet.render();
    }

    boolean isWanted() { return wanted; }

    @Override
    public boolean requestFocusInWindow() {
        return facet != null ? facet.getComponent().requestFocusInWindow() : super.requestFocusInWindow();
    }
}
