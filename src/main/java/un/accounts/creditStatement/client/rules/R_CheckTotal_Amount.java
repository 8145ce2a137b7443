/*
 * Stops the event with an error dialog when the amount collected AMT.TOT differs from the
 * declarations' total AMT.SAD. Each amount is read as a BigDecimal through GlobalConfigUtilities
 * with the key NMU and zero as the default.
 */
package un.accounts.creditStatement.client.rules;

import java.math.BigDecimal;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.D_creditStatement;
import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Refuses a statement whose amount collected AMT.TOT differs from its declarations' total AMT.SAD.
 */
public class R_CheckTotal_Amount extends Rule implements C_creditStatement {

	private D_creditStatement doc;

	public R_CheckTotal_Amount(D_creditStatement doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		BigDecimal tot = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de("TOT"), "NMU", BigDecimal.ZERO);
		BigDecimal sad = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de("SAD"), "NMU", BigDecimal.ZERO);
		// compareTo ignores scale, so 100.0 and 100.00 count as equal where equals would not. Two
		// amounts that both fall back to the zero default also pass.
		if (tot.compareTo(sad) != 0) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("ERROR: Amount collected is not equal to the total amount for declarations"));
			e.consume();
		}
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
