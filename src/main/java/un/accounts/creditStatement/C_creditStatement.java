package un.accounts.creditStatement;

/**
 * Interface of the credit statement module, implemented by its document and its classes.
 */
public interface C_creditStatement {
}
