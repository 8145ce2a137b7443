package un.accounts.MngWhsAcc;

import so.kernel.core.KDocument;

/**
 * Warehouse guarantee account document, its code a warehouse of UN_WHS_TAB. New stores a new
 * account (260); a stored account, opened by its code ACC.COD, is modified and stored (261), as
 * transit accounts are.
 */
public class D_MngWhsAcc extends KDocument implements C_MngWhsAcc
{
    public D_MngWhsAcc()
    {
        setDescription("Warehouse Guarantee Account");
        fields("ACC.COD", "ACC.TYP.COD", "ACC.TYP.DSC", "ACC.DAT.BEG", "ACC.DAT.END", "ACC.STA", "ACC.AMT", "ACC.BAL", "ACC.INF");
        // The document gives its account type, the server the status.
        ds("ACC").ds("TYP").de("COD").setString("2");
        ds("ACC").ds("TYP").de("DSC").setString("Warehouse Guarantee");
        operation("New", false, true).finalAction(260, "Store");
        operation("Modify", true, true).finalAction(261, "Store");
    }
}
