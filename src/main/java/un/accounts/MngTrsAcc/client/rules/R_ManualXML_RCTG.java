/*
 * Before a document with operation ID 265 is sent, asks the user which XML message to produce and
 * stores the chosen list index in the document as "rctg_choice". apply drives the flow and calls
 * chooseXML_MessageType for the index. For the update choice it also asks for an old guarantee
 * amount, which it writes to TMP/AMT. A cancelled choice or a bad amount becomes a negative code,
 * which apply reports in a dialog before consuming the event.
 */
package un.accounts.MngTrsAcc.client.rules;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.accounts.MngTrsAcc.D_MngTrsAcc;

public class R_ManualXML_RCTG extends Rule
{

    /** Local Document instance*/
    private D_MngTrsAcc doc;

    /** Takes the message text and translates it */
    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }

    public R_ManualXML_RCTG(D_MngTrsAcc doc)
    {
        this.doc = doc;
    }

    protected void apply(KernelEvent e)
    {
        if (e instanceof PrepareDocumentToSendEvent)
          {
            PrepareDocumentToSendEvent event = (PrepareDocumentToSendEvent) e;

            // Any other operation passes through with no dialog and nothing recorded.
            if (event.getOperation().getID() != 265)
                return;

            int xml_message_type = chooseXML_MessageType(doc);

            BigDecimal old_amount = null;
            if (xml_message_type == 1)
              {  //In case of Update bond, ask for old amount to record in the XML

                String old_amount_str = KOptionPane.showInputDialog(DesktopMain.sharedInstance(), lng("Please enter old guarantee amount (Digits only)"));

                // A cancelled or blank entry leaves old_amount null and keeps type 1, so the
                // update goes ahead without storing an amount.
                if ((old_amount_str != null) && !old_amount_str.trim().isEmpty())
                  {
                    try
                      {
                        old_amount = new BigDecimal(old_amount_str);

                        // Example: "1500.50" is stored as 1500.5, while "0" or "-3" becomes code
                        // -2.
                        if (old_amount.compareTo(BigDecimal.ZERO) <= 0)
                            xml_message_type = -2;
                        else
                          {
                            doc.ds("TMP").de("AMT").setDouble(old_amount.doubleValue());

                          }
                      }
                    catch (Throwable ex)
                      {
                        // Text that BigDecimal cannot parse, such as "12a", ends up here and also
                        // becomes code -2.
                        xml_message_type = -2;
                      }
                  }
              }

            // -1 means the chooser dialog was not closed with OK.
            if (xml_message_type == -1)
              {
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                        lng("No message type selected, consult IT team for more information"),
                        lng("XML Message"), JOptionPane.INFORMATION_MESSAGE);

                // Returning after consuming the event means no rctg_choice is written for this
                // send.
                e.consume();
                return;
              }
            else if (xml_message_type == -2)
              {
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                        lng("Invalid old amount, consult IT team for more information"),
                        lng("XML Message"), JOptionPane.INFORMATION_MESSAGE);

                e.consume();
                return;
              }

            // Only codes 0 to 5 reach this point, each being the list position of the chosen
            // message.
            doc.add("rctg_choice").setInteger(xml_message_type);

            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                    lng("Message generation is in process, consult IT team for more information"),
                    lng("XML Message"), JOptionPane.INFORMATION_MESSAGE);
          }
    }

    /**
     * Shows a modal OK/Cancel dialog holding a label and a combo of six translated message names.
     * It returns the combo's selected index when OK is pressed and -1 for any other outcome.
     */
    private int chooseXML_MessageType(Document document)
    {
        String[] items =
          {
            lng("Bond Creation"), lng("Bond Update"), lng("Bond Activation"), lng("Bond Suspension"), lng("Add Organization GRT"), lng("Add Organization CFA")
          };

        JPanel panel = new JPanel(new BorderLayout());

        JLabel label = new JLabel("Please choose an XML message from the list", SwingConstants.LEFT);

        label.setPreferredSize(new Dimension(400, 24));

        JComboBox combo = new JComboBox(items);

        combo.setPreferredSize(new Dimension(300, 24));
        combo.setBackground(Color.WHITE);

        panel.add("North", label);
        panel.add("South", combo);

        int option = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                panel, lng("XML Message"), JOptionPane.OK_CANCEL_OPTION);

        if (option == JOptionPane.OK_OPTION)
          {
            return (combo.getSelectedIndex());
          }

        return (-1);
    }

}
