/*
 * Verifies the other payment entry in TMP.OTH on whatever event it is bound to. A lookup in
 * UN_OTH_TAB, by code and dated by WDE, fills TMP.OTH.NAM, and a non-blank code with no match is
 * an error. Event 1528 adds two checks: the code must not be blank and the amount must be above
 * zero.
 */
package un.accounts.cashDeclIn.client.rules;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.rules.KR_DataMandatory;

import un.accounts.cashDeclIn.C_cashDeclIn;
import un.globalConfig.util.GlobalConfigUtilities;
import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;

/**
 * Checks the other payment's code in TMP.OTH against the other payments table UN_OTH_TAB and fills
 * its name. On 1528, before the row is added, the code and a positive amount are also required.
 */
public class R_OthVerify extends Rule implements C_cashDeclIn {

	@Override
	protected void apply(KernelEvent e) {
		Document doc = getDocument();
		DataSet oth = doc.ds("TMP").ds("OTH");
		String cod = oth.de("COD").getString("").trim();
		boolean adding = e.getID() == 1528;
		ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);
		Iterator<?> it = verifier.find("UN_OTH_TAB", (Date) doc.de("WDE").getContent(), "OTH_NAM", "OTH_COD", cod);
		// Only the first match is used; with no match the name is set to null, so a name left from
		// an earlier code does not stay.
		Object name = it != null && it.hasNext() ? it.next() : null;
		verifier.closeIterator(it);
		oth.de("NAM").tryToSetContent(name);
		if ("".equals(cod) && adding) {
			setError(oth.de("COD"), KR_DataMandatory.lng(oth.de("COD").getHumanName()));
		} else if (!"".equals(cod) && name == null) {
			setError(oth.de("COD"), lng("Unknown transaction code"));
		}
		// An empty amount counts as zero, so 0 and -5 both fail here.
		if (adding && GlobalConfigUtilities.getBigDecimal(oth.de("AMT"), "NMU", BigDecimal.ZERO).signum() <= 0) {
			setError(oth.de("AMT"), KR_DataMandatory.lng(oth.de("AMT").getHumanName()));
		}
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc", property);
	}
}
