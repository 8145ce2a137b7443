/* Stand-in for the framework's end-of-transaction dialog: the message, the selection components
 * added to it, and buttons from the option bits (1 Close, 2 View, 4 New); getOption answers the
 * button pressed. */
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class KEndOfTransactionDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JPanel selections = new JPanel();
    private int option;

    public KEndOfTransactionDialog(Frame owner, String message, int options, JLabel label) {
        super(owner, "End of transaction", true);
        JTextArea text = new JTextArea(message);
        text.setEditable(false);
        text.setOpaque(false);
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        selections.setLayout(new BoxLayout(selections, BoxLayout.Y_AXIS));
        if (label != null) selections.add(label);
        JPanel buttons = new JPanel();
        String[] names = {"Close", "View", "New"};
        for (int bit = 0; bit < 3; bit++) {
            int value = 1 << bit;
            if ((options & value) == 0) continue;
            JButton b = new JButton(names[bit]);
            b.addActionListener(e -> {
                option = value;
                dispose();
            });
            buttons.add(b);
        }
        add(text, BorderLayout.NORTH);
        add(selections, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    public void addSelectionComponent(Component c) {
        selections.add(c);
        selections.add(Box.createVerticalStrut(5));
        pack();
    }

    public int getOption() { return option; }
}
