/*
 * Fetches a company name for the guarantor document's TPIN and WDE through middle event 1032, and
 * writes it into NAME as the field's original content.
 */
package un.accounts.RCTG.guarantor.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.accounts.RCTG.guarantor.C_RCTGguarantor;
import un.accounts.RCTG.guarantor.D_RCTGguarantor;

public class R_HandleCmpDisplay extends Rule implements C_RCTGguarantor {

	public R_HandleCmpDisplay(String cmpcod) {

	}

	public void apply(KernelEvent e) {

		D_RCTGguarantor doc = (D_RCTGguarantor) e.getDataField().getDocument();
		if (doc == null)
			return;

		DataSet prm = new DataSet();
		// An empty TPIN is still sent, since the only early exit is a null document.
		prm.add("COD").tryToSetContent(doc.de("TPIN").getString(""));
		prm.add("DAT").tryToSetContent(doc.de("WDE").getContent());
		TransactionEvent te = doc.applyMiddleEvent(1032, prm);
		DataSet res = te.getResult();
		String ret = res.de("NAM").getString("");

		// Set visual components data
		doc.de("NAME").tryToSetContent(ret);
		doc.de("NAME").changeOriginalContent();
	}
}
