package un.accounts.cashDeclIn.client.rules;

import so.kernel.core.KDocument;

import un.accounts.cashDeclIn.C_cashDeclIn;
import un.accounts.cashTollfee.client.rules.R_OperationDone;

/**
 * Copies the receipt reference of the server's answer into the document (the tollfee payment's
 * rule), before the end-of-transaction dialog reads it.
 */
public class VR_Done extends R_OperationDone implements C_cashDeclIn {

	public VR_Done(KDocument doc) {
		super(doc);
	}
}
