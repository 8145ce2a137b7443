/*
 * Stops the event with an error dialog when the statement's SAD rows hold no declaration, whatever
 * the amounts say.
 */
package un.accounts.creditStatement.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.D_creditStatement;

/**
 * Refuses a statement that holds no declaration.
 */
public class R_CheckTotals extends Rule implements C_creditStatement {

	private D_creditStatement doc;

	public R_CheckTotals(D_creditStatement doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		if (((KNumberedSubDataSet) doc.ds("SAD")).countDocuments() == 0) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("ERROR: There is no declaration on this statement"));
			// The dialog only informs the user. Consuming the event is what refuses the statement,
			// as the total amount check does too.
			e.consume();
		}
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
