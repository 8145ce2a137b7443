package un.accounts.MngPreAcc.client;

import so.i18n.IntlObj;

import un.accounts.MngPreAcc.C_MngPreAcc;
import un.adtcommons.client.visual.KVisualDocument;

/**
 * Visual document of the prepayment account: one form with the summary page VP_MngPreAccSummary.
 */
public class VD_MngPreAcc extends KVisualDocument implements C_MngPreAcc {

	private static final long serialVersionUID = 1L;

	public VD_MngPreAcc() {
		setTitle(lng("Prepayment Account Management"));
	}

	protected void initializeForms() {
		addForm(new VF_MngPreAcc());
	}

	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
