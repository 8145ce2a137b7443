package un.accounts.cashTollfee;

import so.kernel.core.KNumberedSubDocument;

/**
 * A means of payment row of the tollfee payment.
 */
public class DS_CashMop extends KNumberedSubDocument implements C_CashTollfee {

	public DS_CashMop() {
		fields("COD", "NAM", "REF", "BNK", "AMT");
	}
}
