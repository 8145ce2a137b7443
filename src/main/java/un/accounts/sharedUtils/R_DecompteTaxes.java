package un.accounts.sharedUtils;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

/**
 * After rows are added or deleted, asks the server with its middle event for the breakdown of the
 * document's amounts, and writes it into the document's breakdown rows: each rows data set of the
 * answer replaces the document's rows of the same name.
 */
public class R_DecompteTaxes extends Rule implements C_Common {

    private int middleEvent;

    public R_DecompteTaxes(int middleEvent) {
        this.middleEvent = middleEvent;
    }

    @Override
    protected void apply(KernelEvent e) {
        Document doc = getDocument();
        TransactionEvent te = doc.applyMiddleEvent(middleEvent, doc);
        if (te.getException() != null) {
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("The breakdown cannot be computed: ") + te.getException().getMessage());
            return;
        }
        for (Data answer : te.getResult().getChildren()) {
            SubDataSet rows = (SubDataSet) doc.ds(answer.getName());
            rows.removeAll();
            for (Data line : ((DataSet) answer).getChildren()) {
                KNumberedSubDocument row = rows.addDocument();
                for (DataField f : ((DataSet) line).allFields()) {
                    String path = f.getHumanName().substring(line.getHumanName().length() + 1);
                    if (row.path(path) == null) row.fields(path);
                    ((DataField) row.path(path)).tryToSetContent(f.getContent());
                }
            }
        }
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
