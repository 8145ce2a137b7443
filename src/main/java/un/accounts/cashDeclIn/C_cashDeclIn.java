package un.accounts.cashDeclIn;

/**
 * Interface of the cash declarations module, implemented by its document and its classes.
 */
public interface C_cashDeclIn {
}
