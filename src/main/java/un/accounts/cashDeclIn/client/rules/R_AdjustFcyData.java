package un.accounts.cashDeclIn.client.rules;

import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * The foreign currency working mode: event 1078 carries the menu's Boolean. The selected page
 * shows or hides its foreign currency fields through its setFcyVisible(boolean); turning the mode
 * off also clears the currency, and so the converted amount.
 */
public class R_AdjustFcyData extends Rule implements C_cashDeclIn {

	private KDocument doc;
	private KVisualDocument vd;

	public R_AdjustFcyData(KDocument doc, KVisualDocument vd) {
		this.doc = doc;
		this.vd = vd;
	}

	@Override
	protected void apply(KernelEvent e) {
		boolean on = (Boolean) e.getSource();
		if (!on) doc.ds("FCY").ds("CUR").de("COD").tryToSetContentNull();
		KVisualPage page = vd.getSelectedForm().getSelectedPage();
		try {
			page.getClass().getMethod("setFcyVisible", boolean.class).invoke(page, on);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
