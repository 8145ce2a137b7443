/* Server stand-in of the tollfee payment: 1226 the user's authorised offices; 1224 a registration of
 * UN_TFE_TAB (its amount, or type 3 when it is not ready for payment); the paying final action
 * stores the payment under its instance id with the next receipt number of its office and year,
 * and marks its registrations paid; 357 answers a stored payment's receipt reference; 1239 builds
 * the receipt of a stored payment. */
package appserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.SubDataSet;
import so.kernel.core.rules.DocumentRead_Item;

public class S_CashTollfee implements AppServer.Module {

    /** The registrations table, the rows table of the document, and its columns. */
    protected String table = "UN_TFE_TAB";
    protected String rows = "TFE";
    protected String title = "TOLLFEE PAYMENT RECEIPT";

    /** The registration of the table at these office, year, serial and number, or null. */
    protected Map<String, String> registration(String cuo, String yea, String ser, String nbr) {
        for (Map<String, String> r : AppServer.table(table)) {
            if (r.get("CUO_COD").equals(cuo) && r.get("REG_YEA").equals(yea) && r.get("REG_SER").equals(ser) && r.get("REG_NBR").equals(nbr)) return r;
        }
        return null;
    }

    @Override
    public DataSet middle(Document doc, int eventId, DataSet prm) throws IOException {
        if (eventId == 1226) return AppServer.authorisedOffices();
        if (eventId == 1239) return receipt(doc, prm);
        if (eventId != 1224) return null;
        DataSet reg = prm.ds("IDE").ds("REG");
        Map<String, String> r = registration(prm.ds("IDE").ds("CUO").de("COD").getString(""), reg.de("YEA").getString(""),
                reg.de("SER").getString(""), reg.de("NBR").getString(""));
        DataSet found = new DataSet();
        boolean ready = r != null && "READY".equals(r.get("STA"));
        if (ready) found.add("AMT").setDouble(Double.parseDouble(r.get("AMT")));
        DataSet answer = new DataSet();
        answer.tryToSetContent(new DocumentRead_Item(ready ? 0 : 3, ready ? found : null));
        return answer;
    }

    private static String instanceId(DataSet ide) {
        return ide.de("COD").getString("") + "-" + ide.de("YEA").getString("") + "-" + ide.de("SER").getString("") + "-" + ide.de("NBR").getString("");
    }

    @Override
    public DataSet finalAction(Document doc, AbstractOperation finalAction) throws IOException {
        DataSet answer = new DataSet();
        DataSet res = answer.seg("RES");
        if (finalAction.getID() == 357) {
            res.seg("IDE").add("YEA").copyFrom(doc.ds("IDE").de("YEA"));
            res.ds("IDE").add("SER").copyFrom(doc.ds("IDE").de("SER"));
            res.ds("IDE").add("NBR").copyFrom(doc.ds("IDE").de("NBR"));
            res.add("DAT").setString(doc.de("DAT").getString(""));
            answer.seg("EVENT_RESULT_DATASET").add("INSTANCE_ID").setString(instanceId(doc.ds("IDE")));
            return answer;
        }
        String cuo = doc.ds("IDE").de("COD").getString("");
        SubDataSet sds = (SubDataSet) doc.ds(rows);
        List<Map<String, String>> paid = new ArrayList<>();
        for (int i = 1; i <= sds.countDocuments(); i++) {
            KNumberedSubDocument row = sds.at(i);
            Map<String, String> r = registration(cuo, row.de("IDE_REG_YEA").getString(""), row.de("IDE_REG_SER").getString(""), row.de("IDE_REG_NBR").getString(""));
            if (r == null || !"READY".equals(r.get("STA"))) throw new IllegalStateException("Registration " + i + " is not ready for payment");
            paid.add(r);
        }
        String yea = String.valueOf(java.time.Year.now().getValue());
        DataSet ide = res.seg("IDE");
        ide.add("COD").setString(cuo);
        ide.add("YEA").setString(yea);
        ide.add("SER").setString("R");
        ide.add("NBR").setString(String.valueOf(AppServer.next(doc.getClass().getSimpleName() + "-" + cuo + "-" + yea)));
        res.add("DAT").setString(java.time.LocalDate.now().toString());
        String id = instanceId(ide);
        AppServer.save(doc, id, res);
        List<Map<String, String>> all = AppServer.table(table);
        for (Map<String, String> r : all) {
            for (Map<String, String> p : paid) if (p.equals(r)) r.put("STA", "PAID");
        }
        AppServer.saveTable(table, new ArrayList<>(all.get(0).keySet()), all);
        answer.seg("EVENT_RESULT_DATASET").add("INSTANCE_ID").setString(id);
        return answer;
    }

    /** The receipt of the stored payment named by INSTANCE_ID, or by the document's reference. */
    private DataSet receipt(Document doc, DataSet prm) throws IOException {
        String id = prm.de("INSTANCE_ID") != null ? prm.de("INSTANCE_ID").getString("") : instanceId(prm.ds("IDE"));
        Properties p = AppServer.stored(doc.getClass(), id);
        StringBuilder sb = new StringBuilder(title).append('\n');
        sb.append("Receipt: ").append(p.getProperty("IDE.YEA")).append(' ').append(p.getProperty("IDE.SER")).append(' ').append(p.getProperty("IDE.NBR"));
        sb.append("   Date: ").append(p.getProperty("DAT")).append('\n');
        sb.append("Office: ").append(p.getProperty("IDE.COD")).append(' ').append(p.getProperty("IDE.NAM", "")).append("\nRegistrations:\n");
        for (String line : AppServer.rows(p, rows, "IDE_REG_YEA", "IDE_REG_SER", "IDE_REG_NBR", "AMT")) sb.append("  ").append(line).append('\n');
        sb.append("Means of payment:\n");
        for (String line : AppServer.rows(p, "MOP", "COD", "NAM", "REF", "BNK", "AMT")) sb.append("  ").append(line).append('\n');
        sb.append("Total to pay: ").append(p.getProperty("AMT.TOT")).append("   Total paid: ").append(p.getProperty("AMT.MOP")).append('\n');
        DataSet answer = new DataSet();
        answer.add("RECEIPT").setString(sb.toString());
        return answer;
    }
}
