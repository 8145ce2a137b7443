package un.accounts.cashDeclIn.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * Looks the payer's declarant code up on the server (middle event 1520) and writes the name found
 * into TRA.NAM; an unknown code is an error. R_ChkCmp does the same for the company code.
 */
public class R_ChkDec extends Rule implements C_cashDeclIn {

	private int middleEvent;
	private String unknown;

	public R_ChkDec() {
		this(1520, "Unknown declarant code");
	}

	protected R_ChkDec(int middleEvent, String unknown) {
		this.middleEvent = middleEvent;
		this.unknown = unknown;
	}

	@Override
	protected void apply(KernelEvent e) {
		DataField cod = e.getDataField();
		// A blank code leaves the payer to the other code or to an occasional payer's name.
		if ("".equals(cod.getString("").trim())) return;
		Document doc = getDocument();
		DataSet prm = new DataSet();
		prm.add("COD").copyFrom(cod);
		TransactionEvent te = doc.applyMiddleEvent(middleEvent, prm);
		String name = te.getResult() == null ? "" : te.getResult().de("NAM").getString("");
		if ("".equals(name)) {
			setError(cod, lng(unknown));
		} else {
			doc.ds("TRA").de("NAM").setString(name);
		}
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
