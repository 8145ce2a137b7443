/*
 * Builds the credit statement window. The constructor sets a translated title, and initializeForms
 * adds the single VF_creditStatement form. initRules adds a "Working mode" menu with a Foreign
 * Currency check box that reports its state to the document, where the event 1079 rule registered
 * in DC_creditStatement reacts to it.
 */
package un.accounts.creditStatement.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.swing.IconResourcer;

import un.accounts.creditStatement.C_creditStatement;
import un.adtcommons.client.visual.KVisualDocument;

public class VD_creditStatement extends KVisualDocument implements C_creditStatement,Zoomable{

	private static final long serialVersionUID = 1L;

	public VD_creditStatement() {
		super();
		setTitle(lng("Credit Declarations In"));
	}
	
	public void initializeForms() {
		addForm(new VF_creditStatement());
	}
	@Override
	protected void initRules(){
		JMenu menu = new JMenu(lng("Working mode"));  
	    JCheckBoxMenuItem chkBoxMenuItem = new JCheckBoxMenuItem(IconResourcer.getScaledBaseIcon(IconResourcer.getIcon("img/eb_icon_foreign.gif"), 30, 30));  
	    chkBoxMenuItem.setText(lng("Foreign Currency"));  
	    menu.add(chkBoxMenuItem);  
	    menu.setIcon(IconResourcer.getScaledBaseIcon(IconResourcer.getIcon("img/configuration_icon.gif"), 30, 30));
	    
	    ActionListener specActListener = new ActionListener() {
	    	  @Override
	    	  public void actionPerformed(ActionEvent e) {
	    	    boolean state = ((JCheckBoxMenuItem)e.getSource()).getState();
	    	    Document doc = getDocument();
	    	    // The check box state goes out as the event's Boolean payload under code 1079, the
	    	    // code R_AdjustFcyData is registered for, so both numbers must stay equal.
	    	    doc.fire(new KernelEvent(new Boolean(state), 1079));
	    	  }
	    };
	    chkBoxMenuItem.addActionListener(specActListener);
	    
	    jMenuAction.add(menu);
	}

 
	/**
	 * Resolves the key in the un.asyacc message bundle.
	 */
	public static String lng(String property) {
		return IntlObj.createMessage("un.asyacc",property);

	}
	
}
