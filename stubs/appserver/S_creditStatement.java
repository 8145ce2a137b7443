/* Server stand-in of the credit statement: 3054 the user's authorised offices; 3053 the server's
 * date; 3050 a credit account of UN_CRE_TAB, with its next statement's first date; 3051 the next
 * reference of an account's statements (UN_CRE_STM_TAB) and whether a reference is used; 3052 the
 * account's declarations of UN_CRE_SAD_TAB assessed in an interval and not yet on a statement, with
 * their taxes (UN_CRE_TAX_TAB) by tax; 3060 stores a statement with its PRN, issue and due dates and
 * marks its declarations; 3061 answers a stored statement's; 1224 prints a stored statement and
 * 1079 its receipt. */
package appserver;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;

public class S_creditStatement implements AppServer.Module {

    private static List<Map<String, String>> statements(String account) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : AppServer.table("UN_CRE_STM_TAB")) if (s.get("CRE_COD").equals(account)) out.add(s);
        return out;
    }

    /** The account's declarations assessed from begin to end and on no statement. */
    private static List<Map<String, String>> declarations(String account, String begin, String end) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> d : AppServer.table("UN_CRE_SAD_TAB")) {
            if (d.get("CRE_COD").equals(account) && d.get("STM").isEmpty() && d.get("ASS_DAT").compareTo(begin) >= 0 && d.get("ASS_DAT").compareTo(end) <= 0) out.add(d);
        }
        return out;
    }

    @Override
    public DataSet middle(Document doc, int eventId, DataSet prm) throws IOException {
        DataSet answer = new DataSet();
        switch (eventId) {
            case 3054: return AppServer.authorisedOffices();
            case 3053: answer.add("DAT").tryToSetContent(Document.today()); return answer;
            case 1224: case 1079: return printout(doc, prm, eventId == 1224);
            case 3050: {
                Map<String, String> acc = AppServer.row("UN_CRE_TAB", "CRE_COD", prm.de("COD").getString(""));
                if (acc == null) return answer;
                String begin = acc.get("OPN_DAT");
                for (Map<String, String> s : statements(acc.get("CRE_COD"))) {
                    String next = LocalDate.parse(s.get("END")).plusDays(1).toString();
                    if (next.compareTo(begin) > 0) begin = next;
                }
                answer.add("HOL").setString(acc.get("HOL_COD"));
                answer.add("NAM").setString(acc.get("CRE_NAM"));
                answer.add("ADD").setString(acc.get("CRE_ADR"));
                answer.add("BEG").setString(begin);
                return answer;
            }
            case 3051: {
                if (AppServer.row("UN_CRE_TAB", "CRE_COD", prm.de("COD").getString("")) == null) return answer;
                int used = 0;
                boolean refUsed = false;
                for (Map<String, String> s : statements(prm.de("COD").getString(""))) {
                    if (!s.get("YEA").equals(prm.de("YEA").getString(""))) continue;
                    used++;
                    refUsed |= s.get("REF").equals(prm.de("REF").getString(""));
                }
                answer.add("NEXT").setString(String.valueOf(used + 1));
                answer.add("USED").setString(String.valueOf(refUsed));
                return answer;
            }
            case 3052: {
                DataSet sad = answer.seg("SAD");
                Map<String, DataSet> taxes = new LinkedHashMap<>();
                for (Map<String, String> d : declarations(prm.ds("CRE").de("COD").getString(""),
                        prm.ds("SEA").ds("DAT").de("BEG").getString(""), prm.ds("SEA").ds("DAT").de("END").getString(""))) {
                    DataSet row = sad.seg(String.valueOf(sad.getChildren().size() + 1));
                    row.fields("IDE.CUO.COD", "DEC.YEA", "DEC.REF", "ASS.SER", "ASS.NBR", "ASS.DAT", "MOD", "AMT");
                    row.ds("IDE").ds("CUO").de("COD").setString(d.get("CUO_COD"));
                    for (String f : new String[] {"DEC.YEA", "DEC.REF", "ASS.SER", "ASS.NBR", "ASS.DAT"}) ((so.kernel.core.DataField) row.path(f)).setString(d.get(f.replace('.', '_')));
                    row.de("MOD").setString(d.get("MOD"));
                    row.de("AMT").setDouble(Double.parseDouble(d.get("AMT")));
                    for (Map<String, String> t : AppServer.table("UN_CRE_TAX_TAB")) {
                        if (!t.get("CUO_COD").equals(d.get("CUO_COD")) || !t.get("ASS_SER").equals(d.get("ASS_SER")) || !t.get("ASS_NBR").equals(d.get("ASS_NBR"))) continue;
                        DataSet tax = taxes.computeIfAbsent(t.get("TAX_COD"), k -> answer.seg("TAX").seg(String.valueOf(taxes.size() + 1)));
                        tax.add("COD").setString(t.get("TAX_COD"));
                        tax.add("NAM").setString(t.get("TAX_NAM"));
                        tax.add("AMT").setDouble(tax.de("AMT").getContentDouble() == null ? Double.parseDouble(t.get("AMT")) : tax.de("AMT").getContentDouble() + Double.parseDouble(t.get("AMT")));
                    }
                }
                answer.seg("TAX");
                return answer;
            }
            default: return null;
        }
    }

    @Override
    public DataSet finalAction(Document doc, AbstractOperation finalAction) throws IOException {
        DataSet answer = new DataSet();
        DataSet res = answer.seg("RES");
        if (finalAction.getID() == 3061) {
            for (String f : new String[] {"PRN", "ISS", "PAY"}) res.add(f).copyFrom(doc.de(f));
        } else {
            String account = doc.ds("CRE").de("COD").getString("");
            List<Map<String, String>> open = declarations(account, "", "9999");
            SubDataSet sad = (SubDataSet) doc.ds("SAD");
            for (int i = 1; i <= sad.countDocuments(); i++) {
                boolean found = false;
                for (Map<String, String> d : open) found |= d.get("ASS_NBR").equals(sad.at(i).ds("ASS").de("NBR").getString("")) && d.get("CUO_COD").equals(sad.at(i).ds("IDE").ds("CUO").de("COD").getString(""));
                if (!found) throw new IllegalStateException("Declaration " + i + " is already on a statement");
            }
            LocalDate today = LocalDate.now();
            res.add("PRN").setString(String.format("CS%d%06d", today.getYear(), AppServer.next("creditStatement-PRN-" + today.getYear())));
            res.add("ISS").setString(today.toString());
            res.add("PAY").setString(today.plusDays(30).toString());
            String prn = res.de("PRN").getString("");
            AppServer.save(doc, prn, res);
            List<Map<String, String>> all = AppServer.table("UN_CRE_SAD_TAB");
            for (Map<String, String> d : all) {
                for (int i = 1; i <= sad.countDocuments(); i++) {
                    if (d.get("CUO_COD").equals(sad.at(i).ds("IDE").ds("CUO").de("COD").getString("")) && d.get("ASS_NBR").equals(sad.at(i).ds("ASS").de("NBR").getString(""))) d.put("STM", prn);
                }
            }
            AppServer.saveTable("UN_CRE_SAD_TAB", new ArrayList<>(all.get(0).keySet()), all);
            List<Map<String, String>> stm = AppServer.table("UN_CRE_STM_TAB");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("CRE_COD", account);
            row.put("YEA", doc.de("YEA").getString(""));
            row.put("REF", doc.de("REF").getString(""));
            row.put("PRN", prn);
            row.put("BEG", doc.ds("SEA").ds("DAT").de("BEG").getString(""));
            row.put("END", doc.ds("SEA").ds("DAT").de("END").getString(""));
            stm.add(row);
            AppServer.saveTable("UN_CRE_STM_TAB", Arrays.asList("CRE_COD", "YEA", "REF", "PRN", "BEG", "END"), stm);
        }
        answer.seg("EVENT_RESULT_DATASET").add("INSTANCE_ID").copyFrom(res.de("PRN"));
        return answer;
    }

    /** The statement (or its receipt) of the stored statement named by INSTANCE_ID or by its PRN. */
    private DataSet printout(Document doc, DataSet prm, boolean statement) throws IOException {
        String prn = (prm.de("INSTANCE_ID") != null ? prm.de("INSTANCE_ID") : prm.de("PRN")).getString("");
        Properties p = AppServer.stored(doc.getClass(), prn);
        StringBuilder sb = new StringBuilder(statement ? "CREDIT STATEMENT" : "CREDIT STATEMENT RECEIPT").append('\n');
        sb.append("PRN: ").append(prn).append("   Issued on: ").append(p.getProperty("ISS")).append("   Payment due on: ").append(p.getProperty("PAY")).append('\n');
        sb.append("Account: ").append(p.getProperty("CRE.COD")).append(' ').append(p.getProperty("CRE.NAM", "")).append('\n');
        if (statement) {
            sb.append("From ").append(p.getProperty("SEA.DAT.BEG")).append(" to ").append(p.getProperty("SEA.DAT.END")).append("\nDeclarations:\n");
            for (String line : AppServer.rows(p, "SAD", "IDE.CUO.COD", "DEC.YEA", "DEC.REF", "ASS.SER", "ASS.NBR", "ASS.DAT", "MOD", "AMT")) sb.append("  ").append(line).append('\n');
            sb.append("Amount by tax:\n");
            for (String line : AppServer.rows(p, "TAX", "COD", "NAM", "AMT")) sb.append("  ").append(line).append('\n');
        }
        sb.append("Total for declarations: ").append(p.getProperty("AMT.SAD")).append("   Amount collected: ").append(p.getProperty("AMT.TOT")).append('\n');
        DataSet answer = new DataSet();
        answer.add("RECEIPT").setString(sb.toString());
        return answer;
    }
}
