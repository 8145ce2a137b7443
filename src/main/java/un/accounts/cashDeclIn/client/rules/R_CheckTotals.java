package un.accounts.cashDeclIn.client.rules;

import so.kernel.core.KDocument;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * The tollfee payment's totals check on the amount to pay: not zero, and equal to the means of
 * payment.
 */
public class R_CheckTotals extends un.accounts.cashTollfee.client.rules.R_CheckTotals implements C_cashDeclIn {

	public R_CheckTotals(KDocument doc) {
		super(doc, "TOT", "ERROR: Amount to be paid cannot be equal to zero");
	}
}
