package un.accounts.cashTollfee;

import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The tollfee payment document. New pays the registrations entered (final action 355); a stored
 * payment, opened by its instance id, reprints its receipt (final action 357).
 */
public class D_CashTollfee extends KDocument implements C_CashTollfee {

	public D_CashTollfee() {
		setDescription("Tollfee Payment");
		fields("IDE.COD", "IDE.NAM", "IDE.YEA", "IDE.SER", "IDE.NBR", "IDE.USER_STATION", "DAT", "WDE",
				"AMT.TOT", "AMT.TFE", "AMT.MOP",
				"TMP.TFE.IDE_REG_YEA", "TMP.TFE.IDE_REG_SER", "TMP.TFE.IDE_REG_NBR", "TMP.TFE.AMT",
				"TMP.MOP.COD", "TMP.MOP.NAM", "TMP.MOP.REF", "TMP.MOP.BNK", "TMP.MOP.AMT");
		add(new KNumberedSubDataSet("TFE", "IDE_REG_YEA", "IDE_REG_SER", "IDE_REG_NBR", "AMT"));
		add(new KNumberedSubDataSet("MOP", DS_CashMop.class));
		operation("New", false, true).finalAction(355, "Payment");
		operation("Print", true, false).finalAction(357, "Print Receipt");
	}
}
