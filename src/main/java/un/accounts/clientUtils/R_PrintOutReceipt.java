package un.accounts.clientUtils;

import printer.Printer;
import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.accounts.sharedUtils.C_Common;

/**
 * Asks the server, with the middle event given, for the receipt of the document and prints it. The
 * event's source is either the instance id field of the server's answer or the document itself.
 */
public class R_PrintOutReceipt extends Rule implements C_Common {

    private Document doc;
    private int middleEvent;

    public R_PrintOutReceipt(Document doc, int middleEvent) {
        this.doc = doc;
        this.middleEvent = middleEvent;
    }

    @Override
    protected void apply(KernelEvent e) {
        DataSet source = doc;
        if (e.getSource() instanceof DataField) {
            source = new DataSet();
            source.add("INSTANCE_ID").copyFrom((DataField) e.getSource());
        }
        TransactionEvent te = doc.applyMiddleEvent(middleEvent, source);
        if (te.getException() != null) {
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("The receipt cannot be printed: ") + te.getException().getMessage());
            return;
        }
        Printer.print(doc.getDescription(), "txt", te.getResult().de("RECEIPT").getString(""));
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
