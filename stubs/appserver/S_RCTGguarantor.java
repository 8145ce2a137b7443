/* Server stand-in of the RCTG guarantor module: 1036 looks a company up in UN_CMP_TAB; Create stores
 * a guarantor as active, Suspend and Activate change its status; the active ones are the rows of
 * RW_GUA_TAB (TIN, NAM). */
package appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataSet;
import so.kernel.core.Document;

public class S_RCTGguarantor implements AppServer.Module {

    @Override
    public DataSet middle(Document doc, int eventId, DataSet parameters) {
        if (eventId != 1036) return null;
        DataSet answer = new DataSet();
        Map<String, String> cmp = AppServer.row("UN_CMP_TAB", "CMP_COD", parameters.de("COD").getString(""));
        if (cmp != null) {
            answer.add("NAM").setString(cmp.get("CMP_NAM"));
            answer.add("ADD").setString(cmp.get("CMP_ADR"));
            answer.add("ADD2").setString(cmp.get("CMP_AD2"));
            answer.add("TEL").setString(cmp.get("CMP_TEL"));
        }
        return answer;
    }

    @Override
    public DataSet finalAction(Document doc, AbstractOperation finalAction) throws Exception {
        String tin = doc.de("TPIN").getString("");
        if (finalAction.getID() == 257 && AppServer.exists(doc.getClass(), tin)) throw new IllegalStateException("Guarantor " + tin + " already exists");
        DataSet answer = new DataSet();
        answer.add("STATUS").setString(finalAction.getID() == 258 ? "SUSPENDED" : "ACTIVE");
        AppServer.save(doc, tin, answer);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : AppServer.table("RW_GUA_TAB")) if (!tin.equals(r.get("TIN"))) rows.add(r);
        if (finalAction.getID() != 258) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("TIN", tin);
            row.put("NAM", doc.de("NAME").getString(""));
            rows.add(row);
        }
        AppServer.saveTable("RW_GUA_TAB", Arrays.asList("TIN", "NAM"), rows);
        return answer;
    }
}
