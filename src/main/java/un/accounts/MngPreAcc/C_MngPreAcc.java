package un.accounts.MngPreAcc;

/**
 * Interface of the prepayment account module, implemented by its document and its classes.
 */
public interface C_MngPreAcc {
}
