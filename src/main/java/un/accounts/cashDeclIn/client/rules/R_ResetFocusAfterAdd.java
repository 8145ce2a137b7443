package un.accounts.cashDeclIn.client.rules;

import so.kernel.client.KVisualDocument;

import un.accounts.cashDeclIn.C_cashDeclIn;
import un.accounts.cashTollfee.client.rules.R_ResetFocusAfterAdded;

/**
 * After a row is added, the focus goes back to the first entry field of its table (the tollfee
 * payment's rule, through the page's jumpFocusOn).
 */
public class R_ResetFocusAfterAdd extends R_ResetFocusAfterAdded implements C_cashDeclIn {

	public R_ResetFocusAfterAdd(KVisualDocument vd) {
		super(vd);
	}
}
