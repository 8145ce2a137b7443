/* Stand-in for the framework's visual form: a group of pages, shown in tabs when it has several. */
package so.kernel.client;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class VisualForm extends JPanel {

    private static final long serialVersionUID = 1L;

    private final transient List<KVisualPage> pages = new ArrayList<>();

    protected void initializePages() {}

    public void addPage(KVisualPage page) { pages.add(page); }

    public List<KVisualPage> getPages() {
        if (pages.isEmpty()) initializePages();
        return pages;
    }

    public KVisualPage getSelectedPage() { return getPages().get(0); }

    public boolean isTabbedPaneAlwaysVisible() { return false; }
}
