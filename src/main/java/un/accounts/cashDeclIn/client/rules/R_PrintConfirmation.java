package un.accounts.cashDeclIn.client.rules;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * The tollfee payment's confirmation before reprinting a stored receipt (operation 1076); OK fires
 * the print event 1080.
 */
public class R_PrintConfirmation extends un.accounts.cashTollfee.client.rules.R_PrintConfirmation implements C_cashDeclIn {

	public R_PrintConfirmation() {
		super(1076, 1080);
	}
}
