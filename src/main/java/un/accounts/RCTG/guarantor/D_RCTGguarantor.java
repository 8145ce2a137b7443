package un.accounts.RCTG.guarantor;

import so.kernel.core.KDocument;

/**
 * RCTG guarantor document. New creates a guarantor (257); a stored guarantor, opened by its TPIN,
 * is suspended (258) or activated (259).
 */
public class D_RCTGguarantor extends KDocument implements C_RCTGguarantor
{
    public D_RCTGguarantor()
    {
        setDescription("RCTG Guarantor");
        fields("TPIN", "NAME", "TYPE", "POS.ADR", "PHY.ADR", "TEL", "FAX", "EMAIL", "RECORDED_BY", "WDE");
        operation("New", false, true).finalAction(257, "Create");
        operation("Suspend", true, false).finalAction(258, "Suspend");
        operation("Activate", true, false).finalAction(259, "Activate");
    }
}
