package un.accounts.cashTIPTEP.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * The class <code>VF_CashTIPTEP</code> contains one or more visual pages 
 * of the application. Each visual document contains a 
 * collection of VisualForm objects.  
 */

public class VF_CashTIPTEP extends VisualForm  {

	private static final long serialVersionUID = 1L;

	public VF_CashTIPTEP()	{
		super();
		// The name is looked up in the un.asyacc resources.
		setName(lng("General"));
	}

	protected void initializePages() {
		
        // initialize the visual pages
		addPage(new VP_CashTIPTEP());
	}
	
	/**
	 * Specifies if the Tabbed Pane containing the visual pages should always
	 * be displayed (true) or only when more than one visual page exists (false). 
	 */
	public boolean isTabbedPaneAlwaysVisible()
	{
		// Only one page is added, so returning false means no tab strip is shown.
		return false;
	}

	// Re-define lng() to use components properties file
	public static String lng(String key) { 
		return IntlObj.createMessage("un.asyacc",key);		
	}

}
