package un.accounts.cashDeclIn.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * When the payer's company or declarant code changes, clears what was looked up for the old payer:
 * the payer's name and the assessment entry's looked-up values. The verification of the new code
 * then looks them up again.
 */
public class R_ChkCmpDecChange extends Rule implements C_cashDeclIn {

	@Override
	protected void apply(KernelEvent e) {
		DataSet doc = e.getDataField().getDocument();
		doc.ds("TRA").de("NAM").tryToSetContentNull();
		DataSet sad = doc.ds("TMP").ds("SAD");
		for (String path : R_getAssessedAmount.FOUND) {
			((DataField) sad.path(path)).tryToSetContentNull();
		}
	}
}
