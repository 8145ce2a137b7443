package un.accounts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.client.elf.ElfFacet;
import so.kernel.client.elf.ElfField;

/**
 * Drives the desktop as a user does: opens a document as DesktopMain does, types into the field
 * bound to a data path, presses buttons, and answers the dialog that shows.
 */
public final class Gui {

    private Gui() {}

    /** Runs the action on the event thread and comes back once it is done or waits in a dialog. */
    public static void act(Runnable action) {
        try {
            SwingUtilities.invokeLater(action);
            SwingUtilities.invokeAndWait(() -> {});
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static KVisualDocument open(String documentClass, String operation, String key) {
        KVisualDocument[] vd = new KVisualDocument[1];
        act(() -> vd[0] = DesktopMain.open(documentClass, operation, key));
        return vd[0];
    }

    /** The components of that type inside the container. */
    public static <T extends Component> List<T> components(Container root, Class<T> type) { return find(root, type); }

    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) out.add(type.cast(c));
            if (c instanceof Container) out.addAll(find((Container) c, type));
        }
        return out;
    }

    /** The facet of the field control bound to the data path (e.g. TMP.MOP.COD). */
    public static ElfFacet field(KVisualDocument vd, String path) {
        for (ElfField f : find(vd, ElfField.class)) {
            ElfFacet facet = f.getFacetObj();
            if (facet != null && facet.getDataField() != null && facet.getDataField().getHumanName().equals(path)) return facet;
        }
        throw new AssertionError("No field bound to " + path);
    }

    /** Types the text into the field bound to the path and leaves it. */
    public static void type(KVisualDocument vd, String path, String text) {
        ElfFacet facet = field(vd, path);
        act(() -> {
            Component c = facet.getComponent();
            if (c instanceof JTextComponent) ((JTextComponent) c).setText(text);
            else ((javax.swing.JComboBox<?>) c).getEditor().setItem(text);
            facet.commit();
        });
    }

    /** Opens the popup menu of a table's row and chooses the item of that text. */
    public static void popup(javax.swing.JTable table, int row, String item) {
        act(() -> {
            table.setRowSelectionInterval(row, row);
            java.awt.Rectangle r = table.getCellRect(row, 0, true);
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, true));
        });
        for (Window w : Window.getWindows()) {
            for (javax.swing.JMenuItem m : find(w, javax.swing.JMenuItem.class)) {
                if (m.isShowing() && item.equals(m.getText())) {
                    act(m::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("No popup item " + item);
    }

    /** Presses the button of that text or tool tip in the document's window (toolbar, page or menu). */
    public static void press(KVisualDocument vd, String text) {
        JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, vd);
        List<AbstractButton> buttons = find(frame, AbstractButton.class);
        if (frame.getJMenuBar() != null) buttons.addAll(menuItems(frame.getJMenuBar()));
        for (AbstractButton b : buttons) {
            if (text.equals(b.getText()) || text.equals(b.getToolTipText())) {
                act(b::doClick);
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }

    private static List<AbstractButton> menuItems(Container menu) {
        List<AbstractButton> out = new ArrayList<>();
        Component[] items = menu instanceof javax.swing.JMenu ? ((javax.swing.JMenu) menu).getMenuComponents() : menu.getComponents();
        for (Component c : items) {
            if (c instanceof AbstractButton) out.add((AbstractButton) c);
            if (c instanceof Container) out.addAll(menuItems((Container) c));
        }
        return out;
    }

    /** The dialog showing now, waiting for it a few seconds. */
    public static Dialog dialog() {
        for (int i = 0; i < 50; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) return (Dialog) w;
            }
            sleep(100);
        }
        throw new AssertionError("No dialog shows");
    }

    /** Whether a modal dialog shows. */
    public static boolean dialogShows() {
        for (Window w : Window.getWindows()) if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) return true;
        return false;
    }

    /** The texts of the showing dialog. */
    public static String dialogText() {
        Dialog d = dialog();
        StringBuilder sb = new StringBuilder();
        for (JOptionPane p : find(d, JOptionPane.class)) if (p.getMessage() instanceof String) sb.append(p.getMessage()).append('\n');
        for (JLabel l : find(d, JLabel.class)) sb.append(l.getText()).append('\n');
        for (JTextComponent t : find(d, JTextComponent.class)) sb.append(t.getText()).append('\n');
        return sb.toString();
    }

    /** Presses the button of that text in the showing dialog. */
    public static void answer(String button) {
        Dialog d = dialog();
        for (AbstractButton b : find(d, AbstractButton.class)) {
            if (button.equals(b.getText())) {
                act(b::doClick);
                return;
            }
        }
        throw new AssertionError("No button " + button + " in " + dialogText());
    }

    /** In the showing dialog: chooses that file (a file chooser), the item of that text (a list), or types the text. */
    public static void fill(String text) {
        Dialog d = dialog();
        List<javax.swing.JFileChooser> files = find(d, javax.swing.JFileChooser.class);
        List<javax.swing.JComboBox> lists = find(d, javax.swing.JComboBox.class);
        act(() -> {
            if (!files.isEmpty()) {
                files.get(0).setSelectedFile(new java.io.File(text));
                files.get(0).approveSelection();
            } else if (!lists.isEmpty()) lists.get(0).setSelectedItem(text);
            else find(d, JTextComponent.class).get(0).setText(text);
        });
    }

    /** The visual document of the selected window. */
    public static KVisualDocument current() {
        JInternalFrame f = ((javax.swing.JDesktopPane) DesktopMain.sharedInstance().getContentPane()).getSelectedFrame();
        return find(f, KVisualDocument.class).get(0);
    }

    /** Whether the document's window is still open. */
    public static boolean isOpen(KVisualDocument vd) {
        JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, vd);
        return frame != null && !frame.isClosed() && frame.getParent() != null;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
