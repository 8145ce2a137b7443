package un.accounts.cashTollfee.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.accounts.cashTollfee.C_CashTollfee;

/**
 * Asks for confirmation before printing, but only for its print operation (357 here). Every other operation passes
 * through untouched.
 */
public class R_PrintConfirmation extends Rule implements C_CashTollfee {

    private int printOperation;
    private int printEvent;

    public R_PrintConfirmation() {
        this(357, 1238);
    }

    /** Confirms before the operation of that id, and on OK fires the print event given. */
    public R_PrintConfirmation(int printOperation, int printEvent) {
        this.printOperation = printOperation;
        this.printEvent = printEvent;
    }

    @Override
    public void apply(KernelEvent e) {

        PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;
        int op = ev.getOperation().getID();
        DataSet doc = null;

        if(op == printOperation){
            doc = (DataSet)ev.getSource();
        }else{
            return;
        }
        if (doc != null) {
            // The receipt is shown as "year series number", separated by single spaces.
            MessageFormat formater = new MessageFormat(lng("Do you want to print receipt: {0}? please confirm..."));
            int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                    formater.format(new Object[]{reference(doc)}),
                    lng("Confirmation"),
                    KOptionPane.OK_CANCEL_OPTION,
                    KOptionPane.QUESTION_MESSAGE,
                    null);

            // OK fires print event 1238 on the document. Any other answer, including closing the
            // dialog, consumes the event.
            if (answer == KOptionPane.OK_OPTION) {
                doc.fire(new KernelEvent(doc,printEvent));
            }else{
                e.consume();
            }
        }
    }

    /** The reference of the receipt to print: year, serial and number. */
    protected String reference(DataSet doc) {
        return doc.ds("IDE").de("YEA").getString("")+" "+doc.ds("IDE").de("SER").getString("")+" "+doc.ds("IDE").de("NBR").getString("");
    }

    public static String lng(String property){
         return IntlObj.createMessage("un.asyacc", property);
    }


}
