package un.accounts.MngTrsAcc.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual form of the transit guarantee account, holding its page.
 */
public class VF_MngTrsAcc extends VisualForm {

	private static final long serialVersionUID = 1L;

	public VF_MngTrsAcc() {
		setName(lng("Transit Guarantee Account"));
	}

	protected void initializePages() {
		addPage(new VP_MngTrsAcc());
	}

	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
