package un.accounts.RCTG.guarantor;

/**
 * Interface of the RCTG guarantor module, implemented by its document and its classes.
 */
public interface C_RCTGguarantor
{
}
