package un.accounts.creditStatement.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * The credit statement's form: its one page generates the statement.
 */
public class VF_creditStatement extends VisualForm {

	private static final long serialVersionUID = 1L;

	public VF_creditStatement() {
		setName(lng("Credit Statement"));
	}

	protected void initializePages() {
		addPage(new VP_creditStatementGenerate());
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
