package un.accounts.MngTrsAcc;

import so.kernel.core.KDocument;

/**
 * Transit guarantee account document. New stores a new account (260); a stored account, opened by
 * its code ACC.COD, is modified (261), deleted (262), sent as an RCTG bond message (265) or
 * summarised (its movements, event 1041). Each operation prints its page (1034).
 */
public class D_MngTrsAcc extends KDocument implements C_MngTrsAcc {

	public D_MngTrsAcc() {
		setDescription("Transit Guarantee Account");
		fields("ACC.COD", "ACC.TYP.COD", "ACC.TYP.DSC", "ACC.OWN.PRI", "ACC.OWN.NAM", "ACC.OWN.ADD",
				"ACC.DAT.BEG", "ACC.DAT.END", "ACC.STA", "ACC.AMT", "ACC.BAL", "ACC.INF",
				"IS_RCTG_ACCOUNT", "GUA_TIN", "GUA_NAM", "BOND_DOC", "TMP.AMT", "WDE");
		// The document gives its account type, the server the status.
		ds("ACC").ds("TYP").de("COD").setString("1");
		ds("ACC").ds("TYP").de("DSC").setString("Transit Guarantee");
		operation("New", false, true).finalAction(260, "Store").localAction(1034, "Print");
		operation("Modify", true, true).finalAction(261, "Store").localAction(1034, "Print");
		operation("Delete", true, false).finalAction(262, "Delete").localAction(1034, "Print");
		operation("XML", true, false).finalAction(265, "XML Message").localAction(1034, "Print");
		operation("Summary", true, false).localAction(1034, "Print");
	}
}
