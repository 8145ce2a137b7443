/* Server stand-in of the TIP/TEP processing fee: as the tollfee payment's (S_CashTollfee), on the
 * TIP/TEP registrations of UN_TIP_TAB; 1237 breaks the fees of the document's registrations (VEH)
 * down from UN_TIP_FEE_TAB, named from UN_FEE_TAB, into FEE rows. */
package appserver;

import java.io.IOException;
import java.util.Map;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.SubDataSet;

public class S_CashTIPTEP extends S_CashTollfee {

    public S_CashTIPTEP() {
        table = "UN_TIP_TAB";
        rows = "VEH";
        title = "TIP/TEP PROCESSING FEE RECEIPT";
    }

    @Override
    public DataSet middle(Document doc, int eventId, DataSet prm) throws IOException {
        if (eventId != 1237) return super.middle(doc, eventId, prm);
        DataSet answer = new DataSet();
        DataSet fees = answer.seg("FEE");
        SubDataSet veh = (SubDataSet) prm.ds(rows);
        for (int i = 1; i <= veh.countDocuments(); i++) {
            KNumberedSubDocument row = veh.at(i);
            String yea = row.de("IDE_REG_YEA").getString(""), ser = row.de("IDE_REG_SER").getString(""), nbr = row.de("IDE_REG_NBR").getString("");
            for (Map<String, String> fee : AppServer.table("UN_TIP_FEE_TAB")) {
                if (!(fee.get("CUO_COD").equals(prm.ds("IDE").de("COD").getString("")) && fee.get("REG_YEA").equals(yea)
                        && fee.get("REG_SER").equals(ser) && fee.get("REG_NBR").equals(nbr))) continue;
                DataSet line = fees.seg(String.valueOf(fees.getChildren().size() + 1));
                line.add("COD").setString(fee.get("FEE_COD"));
                line.add("NAM").setString(AppServer.row("UN_FEE_TAB", "FEE_COD", fee.get("FEE_COD")).get("FEE_NAM"));
                line.add("REF").setString(yea + " " + ser + " " + nbr);
                line.add("AMT").setDouble(Double.parseDouble(fee.get("AMT")));
            }
        }
        return answer;
    }
}
