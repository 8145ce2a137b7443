package un.accounts.creditStatement.client.rules;

import so.kernel.core.KDocument;

import un.accounts.creditStatement.C_creditStatement;

/**
 * The cash declarations' conversion of AMT.TOT into the foreign currency FCY.CUR.COD.
 */
public class R_ComputeFcy extends un.accounts.cashDeclIn.client.rules.R_ComputeFcy implements C_creditStatement {

	public R_ComputeFcy(KDocument doc) {
		super(doc);
	}
}
