package un.accounts.MngTrsAcc.client;

import so.i18n.IntlObj;

import un.accounts.MngTrsAcc.C_MngTrsAcc;
import un.adtcommons.client.visual.KVisualDocument;

/**
 * Visual document of the transit guarantee account: one form with the page VP_MngTrsAcc.
 */
public class VD_MngTrsAcc extends KVisualDocument implements C_MngTrsAcc {

	private static final long serialVersionUID = 1L;

	public VD_MngTrsAcc() {
		setTitle(lng("Transit Guarantee Account Management"));
	}

	protected void initializeForms() {
		addForm(new VF_MngTrsAcc());
	}

	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
