package un.accounts.MngTrsAcc;

/**
 * Interface of the transit guarantee account module, implemented by its document and its classes.
 */
public interface C_MngTrsAcc {
}
