package un.accounts.cashTIPTEP;

/**
 * Interface of the TIP/TEP processing fee module, implemented by its document and its classes.
 */
public interface C_CashTIPTEP {
}
