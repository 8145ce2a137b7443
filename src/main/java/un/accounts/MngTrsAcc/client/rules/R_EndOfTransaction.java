package un.accounts.MngTrsAcc.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KEndOfTransactionDialog;
import so.kernel.client.KVisualDocument;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.StartOperationEvent;

import un.accounts.MngTrsAcc.C_MngTrsAcc;

/**
 * Says that the operation is done, with what the server says (MSG, e.g. where it wrote a message),
 * then resets the window: closes it and, after New, opens a new one for the next account.
 */
public class R_EndOfTransaction extends Rule implements C_MngTrsAcc
{

    /** visual document */
    private KVisualDocument vd;

    public R_EndOfTransaction(KVisualDocument vd)
    {
        this.vd = vd;
    }

    protected void apply(KernelEvent e)
    {
        OperationDoneEvent event = (OperationDoneEvent) e;
        Document doc = vd.getDocument();

        String msg = lng("Successfully completed Operation:") + " " + event.getFinalAction().getHumanName();
        DataField said = event.getServerEvent().getResult().de("MSG");
        if (said != null)
            msg += "\n" + said.getString("");

        // option 1: Close only
        new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg, 1, null).setVisible(true);

        doc.fire(new DoCloseEvent(doc));
        if (!doc.getStartedOperation().isOnStored())
            doc.fire(new StartOperationEvent(doc, doc.getClass().getName(), doc.getOperationClassName()));
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
