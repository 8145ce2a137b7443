package un.accounts.creditStatement;

import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The credit statement document. New stores the statement of a credit account's declarations
 * assessed over a date interval (final action 3060); a stored statement, opened by its PRN, is
 * printed (final action 3061). Both print their page (1034).
 */
public class D_creditStatement extends KDocument implements C_creditStatement {

	public D_creditStatement() {
		setDescription("Credit Statement");
		fields("IDE.COD", "IDE.NAM", "CRE.COD", "CRE.HOL", "CRE.NAM", "CRE.ADD", "LBL.NB1", "YEA", "REF", "PRN", "ISS", "PAY",
				"SEA.DAT.BEG", "SEA.DAT.END", "AMT.TOT", "AMT.SAD", "FCY.CUR.COD", "FCY.AMT", "WDE");
		add(new KNumberedSubDataSet("SAD", "IDE.CUO.COD", "DEC.YEA", "DEC.REF", "ASS.SER", "ASS.NBR", "ASS.DAT", "MOD", "AMT"));
		add(new KNumberedSubDataSet("TAX", "COD", "NAM", "AMT"));
		add(new KNumberedSubDataSet("MOP", DS_creditMop.class));
		operation("New", false, true).finalAction(3060, "Store Statement").localAction(1034, "Print Page");
		operation("Print", true, false).finalAction(3061, "Print Statement").localAction(1034, "Print Page");
	}
}
