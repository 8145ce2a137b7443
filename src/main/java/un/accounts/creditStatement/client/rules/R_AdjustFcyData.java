package un.accounts.creditStatement.client.rules;

import so.kernel.client.KVisualDocument;
import so.kernel.core.KDocument;

import un.accounts.creditStatement.C_creditStatement;

/**
 * The cash declarations' foreign currency working mode, on event 1079.
 */
public class R_AdjustFcyData extends un.accounts.cashDeclIn.client.rules.R_AdjustFcyData implements C_creditStatement {

	public R_AdjustFcyData(KDocument doc, KVisualDocument vd) {
		super(doc, vd);
	}
}
