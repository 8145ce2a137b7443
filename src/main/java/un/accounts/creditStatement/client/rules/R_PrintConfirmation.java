package un.accounts.creditStatement.client.rules;

import so.kernel.core.DataSet;

import un.accounts.creditStatement.C_creditStatement;

/**
 * The tollfee payment's print confirmation, before a stored statement is printed (final action
 * 3061); OK fires the print event 1035.
 */
public class R_PrintConfirmation extends un.accounts.cashTollfee.client.rules.R_PrintConfirmation implements C_creditStatement {

	public R_PrintConfirmation() {
		super(3061, 1035);
	}

	@Override
	protected String reference(DataSet doc) {
		return doc.de("PRN").getString("");
	}
}
