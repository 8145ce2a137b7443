package un.accounts.cashDeclIn.client.rules;

/**
 * Looks the payer's company code up on the server (middle event 1521), as R_ChkDec does for the
 * declarant code.
 */
public class R_ChkCmp extends R_ChkDec {

	public R_ChkCmp() {
		super(1521, "Unknown company code");
	}
}
