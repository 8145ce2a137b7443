package un.accounts.cashTollfee;

/**
 * Interface of the tollfee payment module, implemented by its document and its classes.
 */
public interface C_CashTollfee {
}
