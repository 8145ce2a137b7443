package un.accounts.creditStatement.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.D_creditStatement;

/**
 * When the account changes, the statement's reference REF for the year YEA becomes the account's
 * next one from the server; when REF changes, a reference the account already used is an error.
 */
public class R_ChkReference extends Rule implements C_creditStatement {

	private D_creditStatement doc;

	public R_ChkReference(D_creditStatement doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		if ("".equals(doc.ds("CRE").de("COD").getString("")) || "".equals(doc.de("REF").getString("")) && e.getDataField() == doc.de("REF")) {
			return;
		}
		if (doc.de("YEA").getContent() == null) {
			doc.de("YEA").setString(doc.de("WDE").getString("").substring(0, 4));
		}
		DataSet source = new DataSet();
		source.add("COD").copyFrom(doc.ds("CRE").de("COD"));
		source.add("YEA").copyFrom(doc.de("YEA"));
		source.add("REF").copyFrom(doc.de("REF"));
		TransactionEvent te = doc.applyMiddleEvent(3051, source);
		if (te.getException() != null || te.getResult().de("NEXT") == null) {
			return;
		}
		if (e.getDataField() == doc.ds("CRE").de("COD")) {
			doc.de("REF").copyFrom(te.getResult().de("NEXT"));
		} else if ("true".equals(te.getResult().de("USED").getString(""))) {
			setError(doc.de("REF"), lng("This reference is already used"));
		}
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
