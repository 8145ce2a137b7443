/*
 * Shows a modal OK/Cancel dialog over the desktop, naming the account code, only when the
 * operation being prepared for sending is the delete; every other operation passes through
 * untouched.
 */
package un.accounts.MngTrsAcc.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.accounts.MngTrsAcc.C_MngTrsAcc;

/**
 * Asks before the delete final action (262) is sent; Cancel stops it.
 */
public class R_DeleteConfirmation extends Rule implements C_MngTrsAcc
{

    protected void apply(KernelEvent e)
    {
        // The cast needs the rule to be registered for PrepareDocumentToSendEvent only, since any
        // other event type would throw here.
        if (((PrepareDocumentToSendEvent) e).getOperation().getID() != 262)
            return;

        // The document is taken from the event's source, so the rule keeps no state of its own.
        Document doc = (Document) e.getSource();
        // any answer but OK consumes the event
        int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                lng("Are you sure you want to delete the account") + " " + doc.ds("ACC").de("COD").getString("") + "?",
                lng("Confirmation"), KOptionPane.OK_CANCEL_OPTION, KOptionPane.QUESTION_MESSAGE);
        if (answer != KOptionPane.OK_OPTION)
            e.consume();
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
