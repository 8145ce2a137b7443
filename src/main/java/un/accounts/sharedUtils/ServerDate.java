package un.accounts.sharedUtils;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.TransactionEvent;

/**
 * Puts the application server's date into a field of the document.
 */
public class ServerDate implements C_Common {

	/** Middle event answering the server's date (DAT). */
	public static final int SERVER_DATE = 3053;

	/**
	 * @param doc the document
	 * @param field the field that takes the date; WDE when null
	 */
	public void initServerDate(Document doc, String field) {
		TransactionEvent te = doc.applyMiddleEvent(SERVER_DATE, new DataSet());
		if (te.getException() == null) {
			doc.de(field == null ? "WDE" : field).copyFrom(te.getResult().de("DAT"));
		}
	}
}
