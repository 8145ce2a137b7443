package un.accounts.cashDeclIn.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * The one form of the cash declarations document, holding its one page.
 */
public class VF_cashDeclIn extends VisualForm {

	private static final long serialVersionUID = 1L;

	public VF_cashDeclIn() {
		super();
		setName(lng("General"));
	}

	protected void initializePages() {
		addPage(new VP_cashDeclIn());
	}

	// Re-define lng() to use components properties file
	public static String lng(String key) {
		return IntlObj.createMessage("un.asyacc", key);
	}
}
