/*
 * Flags the COD field of a means of payment row when another row of the statement's MOP rows holds
 * the same code. Codes are compared as strings, with an empty string standing in for a missing
 * value.
 */
package un.accounts.creditStatement.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.DS_creditMop;
import un.accounts.creditStatement.D_creditStatement;
import un.accounts.creditStatement.client.VD_creditStatement;

/**
 * A means of payment row's code must not stand in another row.
 */
public class R_CheckDuplicateMop extends Rule implements C_creditStatement {

	private D_creditStatement doc;
	private DS_creditMop mop;

	public R_CheckDuplicateMop(D_creditStatement doc, DS_creditMop mop, VD_creditStatement vd) {
		this.doc = doc;
		this.mop = mop;
	}

	@Override
	protected void apply(KernelEvent e) {
		KNumberedSubDataSet rows = (KNumberedSubDataSet) doc.ds("MOP");
		// Rows are numbered from 1 to countDocuments, and the checked row is skipped by reference.
		// If two rows both hold CSH, each gets the error when it is checked. An empty code matches
		// every other empty code.
		for (int i = 1; i <= rows.countDocuments(); i++) {
			if (rows.at(i) != mop && rows.at(i).de("COD").getString("").equals(mop.de("COD").getString(""))) {
				setError(mop.de("COD"), lng("Means of payment already used"));
			}
		}
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
