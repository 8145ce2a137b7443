package un.accounts.cashDeclIn.client.rules;

import so.kernel.client.KVisualDocument;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * The tollfee payment's end-of-transaction dialog, whose print choice fires 1080.
 */
public class R_EndOfTransaction extends un.accounts.cashTollfee.client.rules.R_EndOfTransaction implements C_cashDeclIn {

	public R_EndOfTransaction(KVisualDocument vd) {
		super(vd, 1080);
	}
}
