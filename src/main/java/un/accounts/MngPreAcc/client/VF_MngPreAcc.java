package un.accounts.MngPreAcc.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual form of the prepayment account, holding its summary page.
 */
public class VF_MngPreAcc extends VisualForm {

	private static final long serialVersionUID = 1L;

	public VF_MngPreAcc() {
		setName(lng("Account Summary"));
	}

	protected void initializePages() {
		addPage(new VP_MngPreAccSummary());
	}

	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
