package un.accounts.creditStatement.client.rules;

import java.math.BigDecimal;

import so.kernel.core.KernelEvent;
import so.kernel.core.SubDataSet;

import un.accounts.creditStatement.C_creditStatement;
import un.accounts.creditStatement.D_creditStatement;
import un.accounts.creditStatement.client.VD_creditStatement;
import un.accounts.sharedUtils.R_DecompteTaxes;
import un.globalConfig.util.GlobalConfigUtilities;

/**
 * When the end date changes, asks the server for the account's declarations assessed on credit from
 * SEA.DAT.BEG to SEA.DAT.END and not yet on a statement: they fill SAD, their taxes TAX, and their
 * total AMT.SAD.
 */
public class R_getAssessedAmountByDate extends R_DecompteTaxes implements C_creditStatement {

	private D_creditStatement doc;

	public R_getAssessedAmountByDate(D_creditStatement doc, VD_creditStatement vd) {
		super(3052);
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		super.apply(e);
		SubDataSet sad = (SubDataSet) doc.ds("SAD");
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 1; i <= sad.countDocuments(); i++) {
			total = total.add(GlobalConfigUtilities.getBigDecimal(sad.at(i).de("AMT"), "NMU", BigDecimal.ZERO));
		}
		doc.ds("AMT").de("SAD").setDouble(total.doubleValue());
	}
}
