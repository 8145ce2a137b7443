/*
 * Shows an end-of-transaction dialog that names the completed operation, then asks the document to
 * close. The constructor keeps the visual document, and apply uses it to reach the document that
 * receives the close request.
 */
package un.accounts.RCTG.guarantor.client.rules;

import javax.swing.JLabel;

import so.kernel.client.DesktopMain;
import so.kernel.client.KEndOfTransactionDialog;
import so.kernel.client.KVisualDocument;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;

import un.accounts.RCTG.guarantor.C_RCTGguarantor;

public class R_EndOfTransaction extends Rule implements C_RCTGguarantor
{
	// visual document
	private KVisualDocument visualDocument;
	
	// constructor
	public R_EndOfTransaction( KVisualDocument vdoc )
	{
		visualDocument = vdoc;
	}


	// applied rule
	public void apply( KernelEvent ev )
	{
		// Because of this cast, the rule must only be registered for events that are
		// OperationDoneEvent instances; any other event type throws ClassCastException.
		OperationDoneEvent event = (OperationDoneEvent) ev;
		Document vdoc = visualDocument.getDocument();

		// visual component
		String msg = "Successfully completed Operation: " + 
							event.getFinalAction().getHumanName();
		JLabel labelText = new JLabel();
		labelText.setOpaque( true );
		
		// generate dialog
		KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg, 51, labelText);
		
		// appear
		dlg.show();
		
		// close
		vdoc.fire(new DoCloseEvent(event.getDocument()));
	}
}
