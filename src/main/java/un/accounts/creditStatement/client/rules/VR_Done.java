/*
 * Copies PRN, ISS and PAY from the RES data set of the server's answer to a done operation into
 * the statement. These are the fields the end-of-transaction message reads.
 */
package un.accounts.creditStatement.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.D_creditStatement;

/**
 * Copies the statement's PRN, issue date and due date from the server's answer RES.
 */
public class VR_Done extends Rule implements C_creditStatement {

	private D_creditStatement doc;

	public VR_Done(D_creditStatement doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		// The event must be an OperationDoneEvent or this cast fails.
		DataSet result = ((OperationDoneEvent) e).getServerEvent().getDataSet().ds("RES");
		doc.de("PRN").copyFrom(result.de("PRN"));
		doc.de("ISS").copyFrom(result.de("ISS"));
		doc.de("PAY").copyFrom(result.de("PAY"));
	}
}
