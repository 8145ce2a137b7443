/*
 * Looks up a company by the guarantor document's TPIN and fills in its name, postal and physical
 * addresses and telephone from the server answer. apply sends TPIN and WDE to middle event 1036.
 * An answer holding NAM and ADD fills the fields. An answer without them marks the field as
 * incorrect, and an exception or missing result is reported as a system error.
 */
package un.accounts.RCTG.guarantor.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.accounts.RCTG.guarantor.C_RCTGguarantor;
import un.accounts.RCTG.guarantor.D_RCTGguarantor;

public class R_ChkCmp extends Rule implements C_RCTGguarantor {

	protected void apply(KernelEvent e) {

		D_RCTGguarantor doc = (D_RCTGguarantor) e.getDataField().getDocument();

		if (doc == null) {			
			return;
		}

		// An empty TPIN ends the rule before any server call, so clearing the field raises no
		// error from this rule.
		String companyCode = doc.de("TPIN").getString("");
		
		if ("".equals(companyCode)) {			
			return;
		}

		DataSet source = new DataSet();
		source.add("COD").tryToSetContent(companyCode);
		source.add("DAT").tryToSetContent(doc.de("WDE").getContent());

		TransactionEvent te = doc.applyMiddleEvent(
				1036,
				source);

		// process ok: process answer
		if (te.getException() == null && te.getResult() != null) {

			if (te.getResult().de("NAM") != null
					&& te.getResult().de("ADD") != null) {

				DataSet result = te.getResult();
				
				// Each copy is followed by changeOriginalContent, so the filled value is recorded
				// as the field's original content.
				doc.de("NAME").tryToSetContent(result.de("NAM").getString(""));
				doc.de("NAME").changeOriginalContent();
				doc.ds("POS").de("ADR").tryToSetContent(result.de("ADD").getString(""));
				doc.ds("POS").de("ADR").changeOriginalContent();
				doc.ds("PHY").de("ADR").tryToSetContent(result.de("ADD2").getString(""));
				doc.ds("PHY").de("ADR").changeOriginalContent();
				doc.de("TEL").tryToSetContent(result.de("TEL").getString(""));
				doc.de("TEL").changeOriginalContent();
			} else {
				setError(
						e.getDataField(),
						lng("Company code incorrect"),
						KernelEventConstants.DATA_VERIFY);
				// NAME is cleared so that a name from an earlier valid code does not stay beside
				// an incorrect one.
				doc.de("NAME").tryToSetContent("");
			}
		} else {
			// something wrong with middle
			setError(
					e.getDataField(),
					"System error: Server exception in rule un.accounts.cashDeclIn.client.rules.R_ChkCmp",
					e);
		}
	}

	// variant of lng but search for messages in ugwhs.properties
	public static String lng(String property) {
		return IntlObj.createMessage("un.ugwhs", property);
	}
}
