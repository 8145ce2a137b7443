/*
 * Asks the user to confirm before the statement is stored. Any answer but OK consumes the event,
 * so the store goes no further.
 */
package un.accounts.creditStatement.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.D_creditStatement;

/**
 * Asks before the statement is stored (final action 3060); Cancel stops it.
 */
public class R_Confirmation extends Rule implements C_creditStatement {

	public R_Confirmation(D_creditStatement doc) {
	}

	@Override
	protected void apply(KernelEvent e) {
		// The event must be a PrepareDocumentToSendEvent or the cast fails. Sends of other
		// operations, such as the print 3061, pass without a dialog.
		if (((PrepareDocumentToSendEvent) e).getOperation().getID() != 3060) {
			return;
		}
		int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), lng("Do you want to store this statement? please confirm..."),
				lng("Confirmation"), KOptionPane.OK_CANCEL_OPTION, KOptionPane.QUESTION_MESSAGE, null);
		if (answer != KOptionPane.OK_OPTION) {
			e.consume();
		}
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
