/*
 * After an operation completes, shows an end-of-transaction dialog with the done message, a
 * print-receipt check box and an email panel, then acts on the user's choices. apply casts the
 * event to OperationDoneEvent and builds the text through message(). message() reads the DAT field
 * as yyyy-MM-dd through parseDateString and prints it as dd/MM/yyyy. Print and mail events are
 * fired before the dialog option is handled, so they are raised on the document even when the
 * chosen option then closes it.
 */
package un.accounts.cashTollfee.client.rules;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KEndOfTransactionDialog;
import so.kernel.client.KVisualDocument;
import so.kernel.core.DataField;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;

import un.accounts.cashTollfee.C_CashTollfee;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.kernel.client.KOuterPage;

public class R_EndOfTransaction extends Rule implements C_CashTollfee{

    private KDocument doc;
    private KVisualDocument vd;
    /**
     * Event id fired at the saved instance id when the receipt box is ticked; 1238 unless another
     * is given.
     */
    private int printEvent;
    
    public R_EndOfTransaction(KVisualDocument vd) {
        this(vd, 1238);
    }

    /** As above, the dialog's print choice firing the print event given. */
    public R_EndOfTransaction(KVisualDocument vd, int printEvent) {
        this.vd = vd;
        this.printEvent = printEvent;
        // The document is taken once here, so the rule keeps the document the visual document held
        // when the rule was built.
        doc = (KDocument)vd.getDocument() ;
    }

    @Override
    protected void apply(KernelEvent e) {
        // The cast is unchecked, so the rule must only be attached to events that are
        // OperationDoneEvents.
        OperationDoneEvent ev = (OperationDoneEvent)e;
        String message = message(ev);
        KEndOfTransactionDialog dlg = KEndOfTransactionDialogDisplayer.createKEndOfTransactionDialog(DesktopMain.sharedInstance(), 
                                                                                                message,
                                                                                                null);
        JCheckBox printDocument = new JCheckBox(lng("Print Receipt"));
        dlg.addSelectionComponent(printDocument);

        //start SEND MAIL FACILITY*************************************************/
        KOuterPage mailPanel = new KOuterPage(vd);
        mailPanel.setLayout(new BorderLayout(15, 0));
        JCheckBox sendTo = new JCheckBox(lng("Email to:"));
        mailPanel.add(BorderLayout.WEST, sendTo);
        JComboBox destinee = KOuterPage.getComboBoxPool().getKComboBox();
        mailPanel.add(BorderLayout.CENTER, destinee);
        // The combo box is bound to this temporary field, so the chosen address is read back from
        // fldDestinee after the dialog closes, not from the combo itself.
        DataField fldDestinee = mailPanel.tmp("fldDestinee");
        mailPanel.addFacet(destinee, fldDestinee, KVisualDocument.fmt_ANY35(), "history_email_recievers");
        dlg.addSelectionComponent(mailPanel);
        
        // The option and both check boxes are read only after this call returns.
        KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
        int option = dlg.getOption();

        if (printDocument.isSelected()) {
            // The print event's source is INSTANCE_ID under EVENT_RESULT_DATASET of the server
            // event's current data set, so printing targets the instance just processed.
            doc.fire(new KernelEvent(ev.getServerEvent().getCurrentDataSet().ds("EVENT_RESULT_DATASET").de("INSTANCE_ID"), printEvent));
        }
        
        if (sendTo.isSelected()) {
            SendMailEvent sme = new SendMailEvent(doc);
            // An empty destinee field is passed on as an empty address.
            sme.addTo(fldDestinee.getString(""));
            sme.setSubject(lng("Subject"));
            sme.setContent(lng("Body"));
            // A committed server event is attached together with the document; any other server
            // event attaches the document alone.
            if (ev.getServerEvent() instanceof CommitedServerEvent) {
                sme.addAttachment(doc, (CommitedServerEvent) ev.getServerEvent());
            } else {
                sme.addAttachment(doc);
            }
            doc.fire(sme);
        }
        
        // Options 1 and 4 both close the form, and option 4 then starts a "New" operation of the
        // same document class. Option 2 only retitles the window as a view, and any other option
        // leaves the form as it is.
        if (option == 1) {  //Close action - means we close the form
            doc.fire(new DoCloseEvent(ev.getDocument()));
        } else if (option == 2) { //Keep the form open in view mode
            vd.setTitle(doc.getDescription() + " - " + lng("View"));
            } else if (option == 4) { //New action - means we close the previous form and create a new one
            doc.fire(new DoCloseEvent(ev.getDocument()));
            doc.fire(new StartOperationEvent(doc, doc.getClass().getName(), "New"));
            
        }
        
    }

    /**
     * The dialog's message: the operation done, with the receipt reference and date.
     */
    protected String message(OperationDoneEvent ev) {
        // An empty or unparseable DAT leaves the date part empty, so the message then ends with
        // the serial, the number and a trailing space.
        String content = doc.de("DAT").getString("");
        Date date = parseDateString(content);
         String strRcpDat = "";

          // Format the date as per your desired format
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        if(date!=null) strRcpDat = formatter.format(date);
    
        // The text is the final action's human name and "is done.", then on a new line the receipt
        // reference with serial, number and formatted date.
        return ev.getFinalAction().getHumanName()+" "+lng("is done.")+
                "\n"+lng("Receipt Ref:")+" "+doc.ds("IDE").de("SER").getString("") +" "+doc.ds("IDE").de("NBR").getString("")+" "+strRcpDat;
    }

    private Date parseDateString(String dateString) {
        // Null or empty input returns null without parsing, and message() then prints no date.
        if (dateString == null || dateString.isEmpty()) {
            return null;
    }

        // A new formatter per call means no SimpleDateFormat instance is shared, since that class
        // is not thread-safe; parse reads from the start of the string.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyacc", property);
    }
}
