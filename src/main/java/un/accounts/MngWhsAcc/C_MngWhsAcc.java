package un.accounts.MngWhsAcc;

/**
 * Interface of the warehouse guarantee account module, implemented by its document and its classes.
 */
public interface C_MngWhsAcc
{
}
