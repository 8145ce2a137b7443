package un.accounts.cashDeclIn.client.rules;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * The tollfee payment's means of payment verification, with 1531 as the event that verifies the
 * entry before its row is added.
 */
public class R_MopVerify extends un.accounts.cashTollfee.client.rules.R_MopVerify implements C_cashDeclIn {

	public R_MopVerify() {
		super(1531);
	}
}
