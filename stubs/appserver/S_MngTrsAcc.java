/* Server stand-in of the transit guarantee account module (the warehouse one builds on it): 1040
 * looks a principal up in UN_PRP_TAB; 1041 lists an account's movements from ACC_OPS (as the
 * prepayment summary does); the final actions store a new account (260, refused when it exists)
 * or a changed one (261) with its status, delete it (262), or write its RCTG bond message (265,
 * of the choice rctg_choice) as an XML file into the outbox "rctg", the stand-in for the regional
 * guarantee system, and say where. */
package appserver;

import java.text.SimpleDateFormat;
import java.util.Map;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;

public class S_MngTrsAcc implements AppServer.Module {

    private static final String[] MESSAGES = {"BondCreation", "BondUpdate", "BondActivation", "BondSuspension", "AddOrganisationGRT", "AddOrganisationCFA"};

    @Override
    public DataSet middle(Document doc, int eventId, DataSet parameters) throws Exception {
        String cod = parameters.de("COD").getString("");
        if (eventId == 1041) return movements(cod, parameters);
        if (eventId != 1040) return null;
        DataSet answer = new DataSet();
        Map<String, String> prp = AppServer.row("UN_PRP_TAB", "PRP_COD", cod);
        if (prp != null) {
            answer.add("NAM").setString(prp.get("PRP_NAM"));
            answer.add("ADD").setString(prp.get("PRP_ADR"));
        }
        return answer;
    }

    /** The account's movements (rows OPS, columns as in ACC_OPS), dated within BEG and END where given. */
    static DataSet movements(String cod, DataSet parameters) throws Exception {
        String beg = parameters.de("BEG") == null ? "" : parameters.de("BEG").getString("");
        String end = parameters.de("END") == null ? "" : parameters.de("END").getString("");
        DataSet answer = new DataSet();
        KNumberedSubDataSet ops = answer.add(new KNumberedSubDataSet("OPS"));
        for (Map<String, String> r : AppServer.table("ACC_OPS")) {
            String dat = r.get("DAT");
            if (!cod.equals(r.get("ACC_COD")) || dat.compareTo(beg) < 0 || !end.isEmpty() && dat.compareTo(end) > 0) continue;
            KNumberedSubDocument row = ops.addDocument();
            for (Map.Entry<String, String> c : r.entrySet()) {
                String v = c.getValue();
                if (c.getKey().equals("ACC_COD")) continue;
                row.add(c.getKey()).tryToSetContent(v.isEmpty() ? null : c.getKey().endsWith("DAT") ? new SimpleDateFormat("yyyy-MM-dd").parse(v)
                        : c.getKey().matches("DEB|CRE") ? (Object) Double.valueOf(v) : v);
            }
        }
        return answer;
    }

    @Override
    public DataSet finalAction(Document doc, AbstractOperation finalAction) throws Exception {
        DataSet acc = doc.ds("ACC");
        String cod = acc.de("COD").getString("");
        DataSet answer = new DataSet();
        if (finalAction.getID() == 265) {
            answer.add("MSG").setString("XML message written: " + AppServer.write("rctg", cod.replaceAll("[^A-Za-z0-9]", "_") + "-"
                    + MESSAGES[(Integer) doc.de("rctg_choice").getContent()] + "-" + System.currentTimeMillis() + ".xml", rctgMessage(doc)).getAbsolutePath());
            return answer;
        }
        if (finalAction.getID() == 260 && AppServer.exists(doc.getClass(), cod)) throw new IllegalStateException("Account " + cod + " already exists");
        // an account whose end of validity has passed is expired
        String end = acc.ds("DAT").de("END").getString("");
        answer.seg("ACC").add("STA").setString(finalAction.getID() == 262 ? "DELETED"
                : !end.isEmpty() && end.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(Document.today())) < 0 ? "EXPIRED" : "ACTIVE");
        if (finalAction.getID() == 262) AppServer.delete(doc.getClass(), cod);
        else AppServer.save(doc, cod, answer);
        return answer;
    }

    /** The RCTG bond message of the choice: the bond's data, or the organisation to add (GRT the guarantor, CFA the principal). */
    private static String rctgMessage(Document doc) {
        int choice = (Integer) doc.de("rctg_choice").getContent();
        DataSet acc = doc.ds("ACC");
        DataField[] fields = choice == 4 ? new DataField[] {doc.de("GUA_TIN"), doc.de("GUA_NAM")}
                : choice == 5 ? new DataField[] {acc.ds("OWN").de("PRI"), acc.ds("OWN").de("NAM")}
                : new DataField[] {acc.ds("OWN").de("PRI"), acc.ds("OWN").de("NAM"), doc.de("GUA_TIN"), doc.de("GUA_NAM"), acc.de("AMT"),
                    choice == 1 ? doc.ds("TMP").de("AMT") : null, acc.ds("DAT").de("BEG"), acc.ds("DAT").de("END"), acc.de("STA")};
        String[] tags = choice >= 4 ? new String[] {"Code", "Name"}
                : new String[] {"PrincipalCode", "PrincipalName", "GuarantorTIN", "GuarantorName", "Amount", "OldAmount", "ValidFrom", "ValidTo", "Status"};
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<RCTGMessage type=\"" + MESSAGES[choice]
                + "\" date=\"" + doc.de("WDE").getString("") + "\">\n  <BondReference>" + esc(acc.de("COD")) + "</BondReference>\n");
        if (choice >= 4) xml.append("  <Organisation role=\"").append(choice == 4 ? "GRT" : "CFA").append("\">\n");
        for (int i = 0; i < tags.length; i++) {
            if (fields[i] != null) xml.append(choice >= 4 ? "    <" : "  <").append(tags[i]).append('>').append(esc(fields[i])).append("</").append(tags[i]).append(">\n");
        }
        if (choice >= 4) xml.append("  </Organisation>\n");
        return xml.append("</RCTGMessage>\n").toString();
    }

    private static String esc(DataField f) {
        return f.getString("").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
