package un.accounts.creditStatement.client.rules;

import so.kernel.client.KVisualDocument;
import so.kernel.core.Document;
import so.kernel.core.events.OperationDoneEvent;

import un.accounts.creditStatement.C_creditStatement;

/**
 * The tollfee payment's end-of-transaction dialog, telling the statement's PRN, issue and due
 * dates; its print choice fires 2152.
 */
public class R_EndOfTransaction extends un.accounts.cashTollfee.client.rules.R_EndOfTransaction implements C_creditStatement {

	public R_EndOfTransaction(KVisualDocument vd) {
		super(vd, 2152);
	}

	@Override
	protected String message(OperationDoneEvent ev) {
		Document doc = ev.getDocument();
		return ev.getFinalAction().getHumanName() + " " + lng("is done.") + "\n" + lng("PRN:") + " " + doc.de("PRN").getString("")
				+ "\n" + lng("Issued On") + " " + doc.de("ISS").getString("") + "   " + lng("Payment Due On") + " " + doc.de("PAY").getString("");
	}
}
