/* Server stand-in of the prepayment account module: 3033 answers a prepayment account of
 * UN_PRE_TAB (type and owner, under ACC) with its operations from ACC_OPS between two dates, as
 * the transit summary lists movements; an unknown account is refused. */
package appserver;

import java.util.Map;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;

public class S_MngPreAcc implements AppServer.Module {

    @Override
    public DataSet middle(Document doc, int eventId, DataSet parameters) throws Exception {
        if (eventId != 3033) return null;
        String cod = parameters.de("COD").getString("");
        Map<String, String> acc = AppServer.row("UN_PRE_TAB", "ACC_COD", cod);
        if (acc == null) throw new IllegalArgumentException("Unknown prepayment account " + cod);
        DataSet answer = S_MngTrsAcc.movements(cod, parameters);
        // the columns TYP_COD ... OWN_ADD answer ACC.TYP.COD ... ACC.OWN.ADD
        for (Map.Entry<String, String> c : acc.entrySet()) {
            String path = "ACC." + c.getKey().replace('_', '.');
            answer.fields(path);
            ((DataField) answer.path(path)).setString(c.getValue());
        }
        return answer;
    }

    @Override
    public DataSet finalAction(Document doc, AbstractOperation finalAction) {
        throw new UnsupportedOperationException("No final action in the prepayment account summary");
    }
}
