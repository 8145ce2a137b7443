package un.accounts.MngPreAcc.client;

import so.kernel.client.ClientDocument;

import un.accounts.MngPreAcc.C_MngPreAcc;
import un.accounts.MngPreAcc.D_MngPreAcc;
import un.accounts.MngTrsAcc.client.rules.R_GetAccSummary;

/**
 * Client document of the prepayment account: the Search button's event 3033 runs the transit
 * account's summary rule, which fills the account's type and owner and the page's table.
 */
public class DC_MngPreAcc extends ClientDocument implements C_MngPreAcc {

	void initRules(D_MngPreAcc doc, VD_MngPreAcc vd) {
		doc.addRule(new R_GetAccSummary(doc, vd), 3033);
	}
}
