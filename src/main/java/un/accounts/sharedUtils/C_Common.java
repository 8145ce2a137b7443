package un.accounts.sharedUtils;

/**
 * Interface of the classes shared by the accounts modules.
 */
public interface C_Common {
}
