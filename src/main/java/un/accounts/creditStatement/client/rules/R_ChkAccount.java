package un.accounts.creditStatement.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.D_creditStatement;

/**
 * Looks the credit account CRE.COD up on the server: its holder, name and address, and the first
 * date of its next statement SEA.DAT.BEG. An unknown account is an error.
 */
public class R_ChkAccount extends Rule implements C_creditStatement {

	private D_creditStatement doc;

	public R_ChkAccount(D_creditStatement doc) {
		this.doc = doc;
	}

	/** The server's answer on the account of the document, or null when it has no such account. */
	static DataSet account(D_creditStatement doc) {
		DataSet source = new DataSet();
		source.add("COD").copyFrom(doc.ds("CRE").de("COD"));
		TransactionEvent te = doc.applyMiddleEvent(3050, source);
		return te.getException() == null && te.getResult().de("NAM") != null ? te.getResult() : null;
	}

	@Override
	protected void apply(KernelEvent e) {
		if ("".equals(doc.ds("CRE").de("COD").getString(""))) {
			return;
		}
		DataSet account = account(doc);
		if (account == null) {
			setError(doc.ds("CRE").de("COD"), lng("Unknown credit account"));
			return;
		}
		doc.ds("CRE").de("HOL").copyFrom(account.de("HOL"));
		doc.ds("CRE").de("NAM").copyFrom(account.de("NAM"));
		doc.ds("CRE").de("ADD").copyFrom(account.de("ADD"));
		doc.ds("SEA").ds("DAT").de("BEG").copyFrom(account.de("BEG"));
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
