/*
 * Copies the year, serial, number and date returned under RES of the operation-done event's data
 * set into the document's IDE fields and DAT. These are the same fields that message() in
 * R_EndOfTransaction reads for the receipt reference.
 */
package un.accounts.cashTollfee.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;

import un.accounts.cashTollfee.C_CashTollfee;

public class R_OperationDone extends Rule implements C_CashTollfee{

    KDocument doc;

    public R_OperationDone(KDocument doc) {
        this.doc = doc;
    }

    @Override
    public void apply(KernelEvent e) {
       // The cast is unchecked, so the rule must only be attached to operation-done events.
       OperationDoneEvent event = (OperationDoneEvent)e;
        DataSet ds = event.getServerEvent().getDataSet();
        DataSet result = ds.ds("RES");

        doc.ds("IDE").de("YEA").setString(result.ds("IDE").de("YEA").getString(""));
        doc.ds("IDE").de("SER").setString(result.ds("IDE").de("SER").getString(""));
        doc.ds("IDE").de("NBR").setString(result.ds("IDE").de("NBR").getString(""));
        doc.de("DAT").setString(result.de("DAT").getString(""));
    }

    
}
