/* Stand-in for the framework's visual document: the forms of a document in its window, with a
 * title and the window's menu jMenuAction. */
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import so.kernel.core.Document;

public class KVisualDocument extends JPanel {

    private static final long serialVersionUID = 1L;

    protected transient JMenu jMenuAction = new JMenu("Action");
    private transient Document document;
    private final transient List<VisualForm> forms = new ArrayList<>();
    private String title = "";
    private transient java.util.function.Consumer<String> titleListener = t -> {};

    public KVisualDocument() { super(new BorderLayout()); }

    protected void initializeForms() {}

    protected void initRules() {}

    public void addForm(VisualForm form) { forms.add(form); }

    public List<VisualForm> getForms() { return forms; }

    public VisualForm getSelectedForm() { return forms.get(0); }

    public Document getDocument() { return document; }

    public void setDocument(Document document) { this.document = document; }

    public String getTitle() { return title; }

    public void setTitle(String title) {
        this.title = title;
        titleListener.accept(title);
    }

    public void setTitleListener(java.util.function.Consumer<String> listener) { titleListener = listener; }

    public JMenu getActionMenu() { return jMenuAction; }

    public static String fmt_ANY35() { return "X35"; }

    /** Makes the forms and pages, attaches the pages to the document, then runs initRules. */
    public void build() {
        initializeForms();
        JTabbedPane tabs = new JTabbedPane();
        for (VisualForm form : forms) {
            for (KVisualPage page : form.getPages()) {
                page.attach(document);
                tabs.addTab(form.getName(), page);
            }
        }
        if (tabs.getTabCount() == 1 && !forms.get(0).isTabbedPaneAlwaysVisible()) add(tabs.getComponentAt(0));
        else add(tabs);
        initRules();
    }
}
