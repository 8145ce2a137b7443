/* Stand-in for the framework's button: a JButton that is its own action listener. */
package so.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class KButton extends JButton implements ActionListener {

    private static final long serialVersionUID = 1L;

    public KButton(String name, String text) {
        super(text);
        setName(name);
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {}
}
