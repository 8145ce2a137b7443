/*
 * Errors on the holder field CRE.HOL when it differs from the holder the server gives for the
 * credit account CRE.COD. The account is looked up again through R_ChkAccount.account on each
 * call.
 */
package un.accounts.creditStatement.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.D_creditStatement;

/**
 * Checks the holder code CRE.HOL against the holder of the credit account.
 */
public class R_ChkDec extends Rule implements C_creditStatement {

	private D_creditStatement doc;

	public R_ChkDec(D_creditStatement doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		DataSet account = R_ChkAccount.account(doc);
		String holder = doc.ds("CRE").de("HOL").getString("");
		// There is no error when the account is unknown or the holder is empty. R_ChkAccount's own
		// rule reports an unknown account.
		if (account != null && !"".equals(holder) && !holder.equals(account.de("HOL").getString(""))) {
			setError(doc.ds("CRE").de("HOL"), lng("The holder code does not match the credit account"));
		}
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
