package un.accounts.MngPreAcc;

import so.kernel.core.KDocument;

/**
 * Prepayment account document. Summary lists the operations of the account ACC.COD between
 * ACC.SUM.DAT.BEG and END (event 3033); the server gives its type and owner.
 */
public class D_MngPreAcc extends KDocument implements C_MngPreAcc {

	public D_MngPreAcc() {
		setDescription("Prepayment Account");
		fields("ACC.COD", "ACC.TYP.COD", "ACC.TYP.DSC", "ACC.OWN.DEC", "ACC.OWN.CMP", "ACC.OWN.NAM", "ACC.OWN.ADD",
				"ACC.SUM.DAT.BEG", "ACC.SUM.DAT.END");
		operation("Summary", false, true);
	}
}
