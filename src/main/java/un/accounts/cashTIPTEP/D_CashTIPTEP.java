/*
 * Builds the TIP/TEP fee document in its constructor: header, total and TMP entry fields, then
 * three numbered row tables, then its single New operation.
 */
package un.accounts.cashTIPTEP;

import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The TIP/TEP processing fee document: New pays the fees of the registrations entered (final
 * action 355).
 */
public class D_CashTIPTEP extends KDocument implements C_CashTIPTEP {

	public D_CashTIPTEP() {
		setDescription("TIP/TEP Processing Fee");
		fields("IDE.COD", "IDE.NAM", "IDE.YEA", "IDE.SER", "IDE.NBR", "IDE.USER_STATION", "DAT", "WDE",
				"AMT.TOT", "AMT.VEH", "AMT.MOP",
				"TMP.VEH.IDE_REG_YEA", "TMP.VEH.IDE_REG_SER", "TMP.VEH.IDE_REG_NBR", "TMP.VEH.AMT",
				"TMP.MOP.COD", "TMP.MOP.NAM", "TMP.MOP.REF", "TMP.MOP.BNK", "TMP.MOP.AMT");
		// VEH and MOP use the same column names as their TMP entry fields, so each entry can be
		// copied into a row; FEE has no TMP entry fields.
		add(new KNumberedSubDataSet("VEH", "IDE_REG_YEA", "IDE_REG_SER", "IDE_REG_NBR", "AMT"));
		add(new KNumberedSubDataSet("MOP", "COD", "NAM", "REF", "BNK", "AMT"));
		add(new KNumberedSubDataSet("FEE", "COD", "NAM", "REF", "AMT"));
		operation("New", false, true).finalAction(355, "Payment");
	}
}
