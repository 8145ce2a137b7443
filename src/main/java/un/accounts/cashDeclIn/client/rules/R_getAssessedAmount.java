package un.accounts.cashDeclIn.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.accounts.cashDeclIn.C_cashDeclIn;

/**
 * Looks the assessment entered in TMP.SAD (office, year, serial, number) up on the server for the
 * payer (middle event 1522) and fills its declaration, model and amount. An unknown, paid or other
 * payer's assessment is an error on the assessment number, which keeps it from being added. One
 * shared instance runs on every input of the lookup.
 */
public class R_getAssessedAmount extends Rule implements C_cashDeclIn {

	private static final R_getAssessedAmount SHARED = new R_getAssessedAmount();

	private static final String[] KEYS = {"CUO.COD", "ASS.YEA", "ASS.SER", "ASS.NBR"};

	/** What the lookup fills. */
	static final String[] FOUND = {"DEC.YEA", "DEC.REF", "DEC.COD", "MOD", "AMT"};

	public static R_getAssessedAmount sharedInstance() {
		return SHARED;
	}

	@Override
	protected void apply(KernelEvent e) {
		Document doc = getDocument();
		DataSet sad = doc.ds("TMP").ds("SAD");
		DataSet prm = new DataSet();
		boolean complete = true;
		for (String path : KEYS) {
			DataField key = (DataField) sad.path(path);
			complete &= !"".equals(key.getString("").trim());
			prm.fields(path);
			((DataField) prm.path(path)).copyFrom(key);
		}
		prm.seg("TRA").add("DEC").copyFrom(doc.ds("TRA").ds("DEC").de("COD"));
		prm.ds("TRA").add("CMP").copyFrom(doc.ds("TRA").ds("CMP").de("COD"));
		// Until the reference is complete, nothing is looked up and no old value stays.
		TransactionEvent te = null;
		if (complete) {
			te = doc.applyMiddleEvent(1522, prm);
			if (te.getException() != null) setError(sad.ds("ASS").de("NBR"), te.getException().getMessage());
		}
		DataSet found = te == null ? null : te.getResult();
		for (String path : FOUND) {
			((DataField) sad.path(path)).tryToSetContent(found == null ? null : ((DataField) found.path(path)).getContent());
		}
	}
}
