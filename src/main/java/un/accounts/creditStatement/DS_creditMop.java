package un.accounts.creditStatement;

import so.kernel.core.KNumberedSubDocument;

/**
 * A means of payment row of the credit statement.
 */
public class DS_creditMop extends KNumberedSubDocument implements C_creditStatement {

	public DS_creditMop() {
		fields("COD", "NAM", "REF", "BNK", "AMT");
	}
}
