package un.accounts.cashDeclIn.client.rules;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Iterator;

import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.cashDeclIn.C_cashDeclIn;
import un.globalConfig.util.GlobalConfigUtilities;
import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;

/**
 * Converts the amount to pay AMT.TOT into the foreign currency FCY.CUR.COD, at its rate in
 * UN_RAT_TAB (local currency units for one unit of the currency), into FCY.AMT. Without a known
 * currency FCY.AMT is empty.
 */
public class R_ComputeFcy extends Rule implements C_cashDeclIn {

	private KDocument doc;

	public R_ComputeFcy(KDocument doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		String cur = doc.ds("FCY").ds("CUR").de("COD").getString("").trim();
		ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);
		Iterator<?> it = verifier.find("UN_RAT_TAB", (Date) doc.de("WDE").getContent(), "RAT", "CUR_COD", cur);
		Double amount = null;
		if (it != null && it.hasNext()) {
			BigDecimal tot = GlobalConfigUtilities.getBigDecimal(doc.ds("AMT").de("TOT"), "NMU", BigDecimal.ZERO);
			amount = tot.divide(GlobalConfigUtilities.getBigDecimal(it.next().toString(), "NMU"), 2, RoundingMode.HALF_UP).doubleValue();
		}
		verifier.closeIterator(it);
		doc.ds("FCY").de("AMT").tryToSetContent(amount);
	}
}
