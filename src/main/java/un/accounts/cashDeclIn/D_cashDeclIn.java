package un.accounts.cashDeclIn;

import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The cash declarations document. New collects the amounts of assessed declarations and other
 * payments (final action 1075); a stored payment, opened by its instance id, reprints its receipt
 * (final action 1076). Both offer the print preview 1074.
 */
public class D_cashDeclIn extends KDocument implements C_cashDeclIn {

	public D_cashDeclIn() {
		setDescription("Cash Declarations In");
		fields("BAR", "IDE.COD", "IDE.NAM", "IDE.YEA", "IDE.SER", "IDE.NBR", "IDE.USER_STATION", "IDE.TOT.SAD", "DAT", "WDE",
				"TRA.DEC.COD", "TRA.CMP.COD", "TRA.NAM", "AMT.TOT", "AMT.SAD", "AMT.OTH", "AMT.MOP", "FCY.CUR.COD", "FCY.AMT",
				"TMP.SAD.CUO.COD", "TMP.SAD.ASS.YEA", "TMP.SAD.ASS.SER", "TMP.SAD.ASS.NBR",
				"TMP.SAD.DEC.YEA", "TMP.SAD.DEC.REF", "TMP.SAD.DEC.COD", "TMP.SAD.MOD", "TMP.SAD.AMT",
				"TMP.OTH.COD", "TMP.OTH.NAM", "TMP.OTH.REF", "TMP.OTH.AMT",
				"TMP.MOP.COD", "TMP.MOP.NAM", "TMP.MOP.REF", "TMP.MOP.BNK", "TMP.MOP.AMT");
		add(new KNumberedSubDataSet("SAD", "DEC.YEA", "DEC.REF", "DEC.COD", "ASS.YEA", "ASS.SER", "ASS.NBR", "MOD", "AMT", "CUO.COD"));
		add(new KNumberedSubDataSet("OTH", "COD", "NAM", "REF", "AMT"));
		add(new KNumberedSubDataSet("MOP", "COD", "NAM", "REF", "BNK", "AMT"));
		// tax breakdown, written by R_DecompteTaxes from the server's answer
		add(new KNumberedSubDataSet("TAX", "COD", "NAM", "AMT"));
		operation("New", false, true).finalAction(1075, "Payment").localAction(1074, "Print Preview");
		operation("Print", true, false).finalAction(1076, "Print Receipt").localAction(1074, "Print Preview");
	}
}
