package un.accounts.cashTollfee;

import java.math.BigDecimal;

import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Totals the AMT of the rows named into the AMT field of the same name: with n = 1 the tollfee
 * registrations (TFE), which are also the amount to pay AMT.TOT; with n = 2 the means of payment.
 */
public class R_CalculateTotal extends Rule implements C_CashTollfee {

	private KDocument doc;
	private String rows;
	private boolean toPay;

	public R_CalculateTotal(KDocument doc, int n) {
		this(doc, n == 1 ? "TFE" : "MOP", n == 1);
	}

	/** Totals the rows named into AMT of that name and, when toPay, into AMT.TOT too. */
	public R_CalculateTotal(KDocument doc, String rows, boolean toPay) {
		this.doc = doc;
		this.rows = rows;
		this.toPay = toPay;
	}

	@Override
	protected void apply(KernelEvent e) {
		KNumberedSubDataSet sds = (KNumberedSubDataSet) doc.ds(rows);
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 1; i <= sds.countDocuments(); i++) {
			total = total.add(GlobalConfigUtilities.getBigDecimal(sds.at(i).de("AMT"), "NMU", BigDecimal.ZERO));
		}
		doc.ds("AMT").de(rows).setDouble(total.doubleValue());
		if (toPay) {
			doc.ds("AMT").de("TOT").setDouble(total.doubleValue());
		}
	}
}
