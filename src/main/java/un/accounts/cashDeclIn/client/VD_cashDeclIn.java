/*
 * Visual side of the cash declaration: sets the window title, adds the VF_cashDeclIn form, and
 * adds a Working mode menu to the action menu. Its Foreign Currency checkbox fires kernel event
 * 1078, carrying the checkbox state, on the current document. DC_cashDeclIn handles that event
 * with R_AdjustFcyData.
 */
package un.accounts.cashDeclIn.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.swing.IconResourcer;

import un.accounts.cashDeclIn.C_cashDeclIn;
import un.adtcommons.client.visual.KVisualDocument;

public class VD_cashDeclIn extends KVisualDocument implements C_cashDeclIn, Zoomable {
	private static final long serialVersionUID = 1L;

	// new cash declaration constructor
	public VD_cashDeclIn() {
		super();
		setTitle(lng("Cash Declarations In"));
	}

	public void initializeForms() {
		addForm(new VF_cashDeclIn());
	}

	@Override
	protected void initRules() {
		JMenu menu = new JMenu(lng("Working mode"));
		// Both icons pass through getScaledBaseIcon with 30 by 30.
		JCheckBoxMenuItem chkBoxMenuItem = new JCheckBoxMenuItem(IconResourcer.getScaledBaseIcon(
				IconResourcer.getIcon("img/eb_icon_foreign.gif"),
				30, 30));
		chkBoxMenuItem.setText(lng("Foreign Currency"));
		menu.add(chkBoxMenuItem);
		menu.setIcon(IconResourcer.getScaledBaseIcon(
				IconResourcer.getIcon("img/configuration_icon.gif"),
				30, 30));

		//  action listener for this menuItem
		ActionListener specActListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// getState already reflects the toggle that triggered this event, so a first click
				// sends true.
				boolean state = ((JCheckBoxMenuItem) e.getSource()).getState();
				// get the current document and fire event
				Document doc = getDocument();
				// getDocument is called at click time, so the event goes to whichever document the
				// view holds at that moment.
				doc.fire(new KernelEvent(new Boolean(state), 1078));
			}
		};
		chkBoxMenuItem.addActionListener(specActListener);
		jMenuAction.add(menu);
	}
	
	// variant of lng but search for messages in asyacc.properties
	public static String lng( String property )
	{
		return IntlObj.createMessage( "un.asyacc", property );
	}
}
