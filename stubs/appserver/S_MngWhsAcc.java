/* Server stand-in of the warehouse guarantee account module: the account's code must be a
 * warehouse of UN_WHS_TAB; storing a new (260) or changed (261) account is the transit module's. */
package appserver;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataSet;
import so.kernel.core.Document;

public class S_MngWhsAcc extends S_MngTrsAcc {

    @Override
    public DataSet finalAction(Document doc, AbstractOperation finalAction) throws Exception {
        String cod = doc.ds("ACC").de("COD").getString("");
        if (AppServer.row("UN_WHS_TAB", "WHS_COD", cod) == null) throw new IllegalArgumentException("No warehouse " + cod);
        return super.finalAction(doc, finalAction);
    }
}
