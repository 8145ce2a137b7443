package un.accounts.cashDeclIn;

import java.math.BigDecimal;

import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;

import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Totals the AMT of the rows into the AMT field of the same name, as the tollfee rule does: with
 * n = 1 the declarations (SAD), 3 the other payments (OTH), 2 the means of payment (MOP). The
 * amount to pay AMT.TOT is the declarations plus the other payments; IDE.TOT.SAD counts the
 * declarations.
 */
public class R_CalculateTotal extends un.accounts.cashTollfee.R_CalculateTotal implements C_cashDeclIn {

	private KDocument doc;

	public R_CalculateTotal(int n, KDocument doc) {
		super(doc, n == 1 ? "SAD" : n == 3 ? "OTH" : "MOP", false);
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		super.apply(e);
		BigDecimal sad = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de("SAD"), "NMU", BigDecimal.ZERO);
		BigDecimal oth = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de("OTH"), "NMU", BigDecimal.ZERO);
		doc.ds("AMT").de("TOT").setDouble(sad.add(oth).doubleValue());
		doc.ds("IDE").ds("TOT").de("SAD").setInteger(((KNumberedSubDataSet) doc.ds("SAD")).countDocuments());
	}
}
