package un.accounts.cashDeclIn.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * A declaration barcode read into BAR is decoded by the server (middle event 1523) into the
 * assessment reference of TMP.SAD, which is then looked up as if typed; BAR is emptied for the next
 * reading. An unreadable barcode is an error on BAR.
 */
public class R_GetFromDecBarcode extends Rule implements C_cashDeclIn {

	private KDocument doc;

	public R_GetFromDecBarcode(KDocument doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		DataField bar = doc.de("BAR");
		if ("".equals(bar.getString("").trim())) return;
		DataSet prm = new DataSet();
		prm.add("BAR").copyFrom(bar);
		TransactionEvent te = doc.applyMiddleEvent(1523, prm);
		if (te.getException() != null) {
			setError(bar, lng("Unreadable declaration barcode"));
			return;
		}
		DataSet sad = doc.ds("TMP").ds("SAD");
		for (DataField f : te.getResult().allFields()) {
			((DataField) sad.path(f.getHumanName())).copyFrom(f);
		}
		bar.tryToSetContentNull();
		sad.ds("ASS").fire(new KernelEvent(sad.ds("ASS").de("NBR"), KernelEventConstants.DATA_VERIFY));
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
