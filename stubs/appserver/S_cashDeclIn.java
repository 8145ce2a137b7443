/* Server stand-in of the cash declarations: 1077 the user's authorised offices; 1520/1521 a
 * declarant's (UN_DEC_TAB) or company's (UN_CMP_TAB) name; 1522 an assessment (UN_ASS_TAB) the payer
 * may pay; 1523 decodes a declaration barcode (office, year, serial, number: CUO012026L103); 1177
 * the TAX rows of the declarations (UN_ASS_TAX_TAB, UN_TAX_TAB) and other payments; 1075 pays,
 * storing the payment with the next receipt number and marking its assessments paid; 1076 a stored
 * payment's receipt reference; 1081 its receipt. */
package appserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;

public class S_cashDeclIn implements AppServer.Module {

    @Override
    public DataSet middle(Document doc, int eventId, DataSet prm) throws IOException {
        switch (eventId) {
            case 1077: return AppServer.authorisedOffices();
            case 1520: return name("UN_DEC_TAB", "DEC", prm);
            case 1521: return name("UN_CMP_TAB", "CMP", prm);
            case 1522: return assessed(assessment(prm, prm.ds("TRA").de("DEC").getString(""), prm.ds("TRA").de("CMP").getString("")));
            case 1523: return barcode(prm.de("BAR").getString("").trim());
            case 1177: return breakdown(prm);
            case 1081: return receipt(doc, prm);
            default: return null;
        }
    }

    private static DataSet name(String table, String prefix, DataSet prm) {
        DataSet answer = new DataSet();
        Map<String, String> r = AppServer.row(table, prefix + "_COD", prm.de("COD").getString(""));
        answer.add("NAM").setString(r == null ? "" : r.get(prefix + "_NAM"));
        return answer;
    }

    /** An assessment's reference: its paths in an entry or a row, its columns (with _) in the tables. */
    private static final String[] REF = {"CUO.COD", "ASS.YEA", "ASS.SER", "ASS.NBR"};

    private static String key(Map<String, String> r) {
        StringBuilder key = new StringBuilder();
        for (String path : REF) key.append(' ').append(r.get(path.replace('.', '_')));
        return key.substring(1);
    }

    private static String key(DataSet ref) {
        StringBuilder key = new StringBuilder();
        for (String path : REF) key.append(' ').append(((DataField) ref.path(path)).getString(""));
        return key.substring(1);
    }

    /** The assessment of the reference, if the payer of these codes (blank: any) may pay it. */
    private static Map<String, String> assessment(DataSet ref, String dec, String cmp) {
        String key = key(ref);
        for (Map<String, String> r : AppServer.table("UN_ASS_TAB")) {
            if (!key.equals(key(r))) continue;
            if ("PAID".equals(r.get("STA"))) throw new IllegalStateException("The assessment " + key + " is already paid");
            if (!dec.isEmpty() && !dec.equals(r.get("DEC_COD")) || !cmp.isEmpty() && !cmp.equals(r.get("CMP_COD")))
                throw new IllegalStateException("The assessment " + key + " is another payer's");
            return r;
        }
        throw new IllegalStateException("Unknown assessment " + key);
    }

    private static DataSet assessed(Map<String, String> r) {
        DataSet answer = new DataSet();
        for (String column : new String[] {"DEC_YEA", "DEC_REF", "DEC_COD", "MOD"}) {
            answer.fields(column.replace('_', '.'));
            ((DataField) answer.path(column.replace('_', '.'))).setString(r.get(column));
        }
        answer.add("AMT").setDouble(Double.parseDouble(r.get("AMT")));
        return answer;
    }

    private static DataSet barcode(String bar) {
        Matcher m = Pattern.compile("(.+)(\\d{4})([A-Z])(\\d+)").matcher(bar);
        if (!m.matches() || AppServer.row("UN_CUO_TAB", "CUO_COD", m.group(1)) == null) throw new IllegalArgumentException("Unreadable " + bar);
        DataSet answer = new DataSet();
        answer.fields(REF);
        for (int i = 0; i < REF.length; i++) ((DataField) answer.path(REF[i])).setString(m.group(i + 1));
        return answer;
    }

    private static DataSet breakdown(DataSet prm) {
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Double> sums = new LinkedHashMap<>();
        SubDataSet sad = (SubDataSet) prm.ds("SAD");
        for (int i = 1; i <= sad.countDocuments(); i++) {
            String key = key(sad.at(i));
            for (Map<String, String> tax : AppServer.table("UN_ASS_TAX_TAB")) {
                if (!key.equals(key(tax))) continue;
                names.put(tax.get("TAX_COD"), AppServer.row("UN_TAX_TAB", "TAX_COD", tax.get("TAX_COD")).get("TAX_NAM"));
                sums.merge(tax.get("TAX_COD"), Double.parseDouble(tax.get("AMT")), Double::sum);
            }
        }
        SubDataSet oth = (SubDataSet) prm.ds("OTH");
        for (int i = 1; i <= oth.countDocuments(); i++) {
            names.put(oth.at(i).de("COD").getString(""), oth.at(i).de("NAM").getString(""));
            sums.merge(oth.at(i).de("COD").getString(""), oth.at(i).de("AMT").getContentDouble(), Double::sum);
        }
        DataSet answer = new DataSet();
        DataSet rows = answer.seg("TAX");
        for (String cod : names.keySet()) {
            DataSet line = rows.seg(String.valueOf(rows.getChildren().size() + 1));
            line.add("COD").setString(cod);
            line.add("NAM").setString(names.get(cod));
            line.add("AMT").setDouble(sums.get(cod));
        }
        return answer;
    }

    private static String instanceId(String cuo, DataSet ide) {
        return cuo + "-" + ide.de("YEA").getString("") + "-" + ide.de("SER").getString("") + "-" + ide.de("NBR").getString("");
    }

    @Override
    public DataSet finalAction(Document doc, AbstractOperation finalAction) throws IOException {
        DataSet answer = new DataSet();
        DataSet res = answer.seg("RES");
        DataSet ide = res.seg("IDE");
        String cuo = doc.ds("IDE").de("COD").getString("");
        if (finalAction.getID() == 1076) {
            for (String f : new String[] {"YEA", "SER", "NBR"}) ide.add(f).copyFrom(doc.ds("IDE").de(f));
            res.add("DAT").setString(doc.de("DAT").getString(""));
        } else {
            SubDataSet sad = (SubDataSet) doc.ds("SAD");
            List<Map<String, String>> paid = new ArrayList<>();
            for (int i = 1; i <= sad.countDocuments(); i++) {
                paid.add(assessment(sad.at(i), doc.ds("TRA").ds("DEC").de("COD").getString(""), doc.ds("TRA").ds("CMP").de("COD").getString("")));
            }
            String yea = String.valueOf(java.time.Year.now().getValue());
            ide.add("YEA").setString(yea);
            ide.add("SER").setString("R");
            ide.add("NBR").setString(String.valueOf(AppServer.next(doc.getClass().getSimpleName() + "-" + cuo + "-" + yea)));
            res.add("DAT").setString(java.time.LocalDate.now().toString());
            AppServer.save(doc, instanceId(cuo, ide), res);
            List<Map<String, String>> all = AppServer.table("UN_ASS_TAB");
            for (Map<String, String> r : all) if (paid.contains(r)) r.put("STA", "PAID");
            AppServer.saveTable("UN_ASS_TAB", new ArrayList<>(all.get(0).keySet()), all);
        }
        answer.seg("EVENT_RESULT_DATASET").add("INSTANCE_ID").setString(instanceId(cuo, ide));
        return answer;
    }

    /** The receipt of the stored payment of INSTANCE_ID, or of the document's reference. */
    private static DataSet receipt(Document doc, DataSet prm) throws IOException {
        String id = prm.de("INSTANCE_ID") != null ? prm.de("INSTANCE_ID").getString("") : instanceId(prm.ds("IDE").de("COD").getString(""), prm.ds("IDE"));
        Properties p = AppServer.stored(doc.getClass(), id);
        StringBuilder sb = new StringBuilder("CASH DECLARATIONS RECEIPT");
        // a line a title: the fields after it (paths), or the rows named after it with their columns
        for (String line : new String[] {"Receipt: IDE.YEA IDE.SER IDE.NBR DAT", "Office: IDE.COD IDE.NAM", "Payer: TRA.DEC.COD TRA.CMP.COD TRA.NAM",
                "To pay: AMT.TOT", "Paid: AMT.MOP", "Declarations: SAD CUO.COD ASS.YEA ASS.SER ASS.NBR DEC.REF AMT",
                "Other payments: OTH COD NAM REF AMT", "Taxes: TAX COD NAM AMT", "Means of payment: MOP COD NAM REF BNK AMT"}) {
            String[] w = line.split(": ")[1].split(" ");
            sb.append('\n').append(line.split(":")[0]).append(':');
            if (w[0].contains(".")) for (String path : w) sb.append(' ').append(p.getProperty(path, ""));
            else for (String row : AppServer.rows(p, w[0], java.util.Arrays.copyOfRange(w, 1, w.length))) sb.append("\n  ").append(row);
        }
        DataSet answer = new DataSet();
        answer.add("RECEIPT").setString(sb.toString());
        return answer;
    }
}
