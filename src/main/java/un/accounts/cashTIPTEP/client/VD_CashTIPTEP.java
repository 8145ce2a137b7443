package un.accounts.cashTIPTEP.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.client.Zoomable;

import un.accounts.cashTIPTEP.C_CashTIPTEP;

/**
 * The class <code>VD_CashTIPTEP</code> contains the visual document 
 * of the application.
 */

public class VD_CashTIPTEP extends KVisualDocument implements C_CashTIPTEP, Zoomable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The title is looked up in the un.asyacc resources.
	 */
	public VD_CashTIPTEP()	{
		super();
		setTitle(lng("TIP/TEP Processing Fee"));
	}
    
	/**
	 * Initializes the VisualForms of the VisualDocument.
	 */
	protected void initializeForms(){
		// This document has a single form.
		addForm(new VF_CashTIPTEP()); 
	}
	
	/**
	 * Initializes document rules.
	 */
	protected void initRules() {
		super.initRules();
	}    

	// Re-define lng() to use components properties file
	public static String lng(String key) { 
		// Uses the un.asyacc resources so that labels match the rest of this module.
		return IntlObj.createMessage("un.asyacc",key);		
	}
	
}
