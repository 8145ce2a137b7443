/* Stand-in for the framework's end-of-transaction dialog maker: Close, View and New buttons. */
package un.kernel.client;

import java.awt.Frame;

import javax.swing.JLabel;

import so.kernel.client.KEndOfTransactionDialog;

public class KEndOfTransactionDialogDisplayer {

    public static KEndOfTransactionDialog createKEndOfTransactionDialog(Frame owner, String message, JLabel label) {
        return new KEndOfTransactionDialog(owner, message, 1 | 2 | 4, label);
    }

    public static void showKEndOfTransaction(KEndOfTransactionDialog dialog) {
        dialog.pack();
        dialog.setVisible(true);
    }
}
