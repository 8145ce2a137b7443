/* Stand-in for the desktop that loads the documents: a main frame with one inner window a
 * document. main(document class, operation name[, key of a stored document]) opens one: the D_
 * class, its client.VD_ with forms and pages, its client.DC_ rules (initRules(doc), then
 * initRules(doc, vd)), then GUI_DOCUMENT_INIT. The window's buttons run the operation's final and
 * local actions; errors show in an error window; mail goes to the outbox folder of the server
 * stand-in's store. */
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import appserver.AppServer;
import so.kernel.core.AbstractOperation;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;
import so.swing.KOptionPane;

public class DesktopMain extends JFrame {

    private static final long serialVersionUID = 1L;
    private static DesktopMain instance;

    private final JDesktopPane desktop = new JDesktopPane();
    private final JDialog errors = new JDialog(this, "Errors");
    private final JTextArea errorText = new JTextArea(8, 50);

    private DesktopMain() {
        super("Accounts");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setContentPane(desktop);
        setSize(1000, 900);
        errorText.setEditable(false);
        errors.add(new JScrollPane(errorText));
        errors.pack();
        Document.errorWindow = doc -> {
            errorText.setText(String.join("\n", doc.errorMessages()));
            errors.setLocation(getX() + getWidth() - errors.getWidth() - 20, getY() + getHeight() - errors.getHeight() - 20);
            errors.setVisible(doc.isErrorWindowVisible() && doc.hasErrors());
        };
    }

    public static synchronized DesktopMain sharedInstance() {
        if (instance == null) {
            instance = new DesktopMain();
            instance.setVisible(true);
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(() -> open(args[0], args[1], args.length > 2 ? args[2] : null));
    }

    /** A plain rule made of a lambda, for the desktop's own events. */
    private static Rule rule(java.util.function.Consumer<KernelEvent> body) {
        return new Rule() {
            protected void apply(KernelEvent e) { body.accept(e); }
        };
    }

    /** Opens a document in its window and answers its visual document. */
    public static KVisualDocument open(String documentClass, String operation, String key) {
        try {
            Document doc = (Document) Class.forName(documentClass).getDeclaredConstructor().newInstance();
            AbstractOperation op = doc.getOperation(operation);
            // a stored document that the operation edits is loaded once its rules are registered, so
            // that they see its values arrive, then started again for today's date; one that is only
            // shown is loaded as it was stored
            boolean edited = op.isOnStored() && op.isEditable();
            if (op.isOnStored() && !edited) AppServer.load(doc, key);
            doc.start(op);
            String pkg = documentClass.substring(0, documentClass.lastIndexOf('.')) + ".client.";
            String base = doc.getClass().getSimpleName().substring(2);
            KVisualDocument vd = (KVisualDocument) Class.forName(pkg + "VD_" + base).getDeclaredConstructor().newInstance();
            vd.setDocument(doc);
            vd.build();
            Object dc = Class.forName(pkg + "DC_" + base).getDeclaredConstructor().newInstance();
            List<Method> inits = new ArrayList<>();
            for (Method m : dc.getClass().getDeclaredMethods()) if (m.getName().equals("initRules")) inits.add(m);
            inits.sort((a, b) -> a.getParameterCount() - b.getParameterCount());
            for (Method m : inits) {
                m.setAccessible(true);
                m.invoke(dc, m.getParameterCount() == 1 ? new Object[] {doc} : new Object[] {doc, vd});
            }
            if (edited) {
                AppServer.load(doc, key);
                doc.start(op);
            }
            sharedInstance().show(doc, vd);
            doc.fire(new KernelEvent(doc, KernelEventConstants.GUI_DOCUMENT_INIT));
            doc.fire(new KernelEvent(doc, KernelEventConstants.GUI_PAGE_GAIN_FOCUS));
            return vd;
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            cause.printStackTrace();
            KOptionPane.showMessageDialog(sharedInstance(), String.valueOf(cause.getMessage()), "Cannot open", KOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    private void show(Document doc, KVisualDocument vd) {
        JInternalFrame frame = new JInternalFrame(vd.getTitle(), true, true, true, true);
        vd.setTitleListener(frame::setTitle);
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        for (AbstractOperation fa : doc.getStartedOperation().getFinalActions()) {
            JButton b = new JButton(fa.getHumanName());
            b.addActionListener(e -> doc.performFinalAction(fa));
            bar.add(b);
        }
        for (AbstractOperation la : doc.getStartedOperation().getLocalActions()) {
            JButton b = new JButton(la.getHumanName());
            b.addActionListener(e -> doc.fire(new KernelEvent(doc, la.getID())));
            bar.add(b);
        }
        frame.add(bar, BorderLayout.NORTH);
        frame.add(new JScrollPane(vd), BorderLayout.CENTER);
        if (vd.getActionMenu().getItemCount() > 0) {
            JMenuBar menus = new JMenuBar();
            menus.add(vd.getActionMenu());
            frame.setJMenuBar(menus);
        }
        doc.addRule(rule(e -> {
            frame.dispose();
            errors.setVisible(false);
        }), KernelEventConstants.DO_CLOSE);
        doc.addRule(rule(e -> {
            StartOperationEvent s = (StartOperationEvent) e;
            SwingUtilities.invokeLater(() -> open(s.getDocumentClass(), s.getOperation(), null));
        }), KernelEventConstants.START_OPERATION);
        doc.addRule(rule(e -> {
            SendMailEvent m = (SendMailEvent) e;
            StringBuilder mail = new StringBuilder("To: " + String.join(", ", m.getTo()) + "\nSubject: " + m.getSubject() + "\n\n" + m.getContent() + "\n");
            for (Document a : m.getAttachments()) mail.append("\n--- attachment: ").append(a.getDescription()).append('\n').append(AppServer.dump(a));
            AppServer.write("outbox", "mail-" + System.currentTimeMillis() + ".txt", mail);
        }), KernelEventConstants.SEND_MAIL);
        Dimension size = vd.getPreferredSize();
        frame.setSize(Math.min(size.width + 40, desktop.getWidth() > 0 ? desktop.getWidth() : 980), 850);
        desktop.add(frame);
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
            // stays unselected
        }
    }
}
