/*
 * Asks the user to confirm an operation before the document is sent, and holds it back by
 * consuming the event unless OK is chosen.
 */
package un.accounts.RCTG.guarantor.client.rules;

import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.accounts.RCTG.guarantor.C_RCTGguarantor;

public class R_FinalActions extends Rule implements C_RCTGguarantor {

	/**
	 * mandatory apply method
	 * 
	 * @param e KernelEvent
	 */
	public void apply(KernelEvent e) {
		PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;
		int op = ev.getOperation().getID();

		String msg = "Are you sure you want to perform the operation: ";
		// IDs 257, 258 and 259 append Create, Suspend or Activate; any other ID leaves the
		// question ending right after the colon.
		if (op == 257)
			msg += "Create";
		else if (op == 258)
			msg += "Suspend";
		else if (op == 259)
			msg += "Activate";

		int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
			msg,
			"Confirmation",
			KOptionPane.OK_CANCEL_OPTION,
			KOptionPane.QUESTION_MESSAGE,
			null);

		// OK lets the operation go ahead.
		if (answer == KOptionPane.OK_OPTION)
			return;

		// Cancel, or closing the dialog without choosing, reaches this line.
		e.consume();
	}
}
