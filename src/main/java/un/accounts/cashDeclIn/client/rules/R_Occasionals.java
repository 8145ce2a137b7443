package un.accounts.cashDeclIn.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * An occasional payer has neither a declarant nor a company code and types the name. With mode 0
 * (on the payer's fields) the name is open for typing only for such a payer; with mode 1 (at
 * document verification) a payer is required: a code or a name.
 */
public class R_Occasionals extends Rule implements C_cashDeclIn {

	private KDocument doc;
	private int mode;

	public R_Occasionals(KDocument doc, int mode) {
		this.doc = doc;
		this.mode = mode;
	}

	@Override
	protected void apply(KernelEvent e) {
		DataSet tra = doc.ds("TRA");
		boolean occasional = "".equals(tra.ds("DEC").de("COD").getString("").trim())
				&& "".equals(tra.ds("CMP").de("COD").getString("").trim());
		if (mode == 0) {
			tra.de("NAM").setEnabled(occasional);
		} else if (occasional && "".equals(tra.de("NAM").getString("").trim())) {
			setError(tra.de("NAM"), lng("A payer is required: a declarant code, a company code or an occasional payer's name"));
		}
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
