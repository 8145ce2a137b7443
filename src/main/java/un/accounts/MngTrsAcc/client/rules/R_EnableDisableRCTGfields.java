/*
 * Sets the guarantor TIN field from a flag field's text. "true" enables it, and any other
 * non-empty value clears the guarantor TIN and name and disables the TIN field.
 */
package un.accounts.MngTrsAcc.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.accounts.MngTrsAcc.D_MngTrsAcc;

public class R_EnableDisableRCTGfields extends Rule
{

    /** Local Document instance*/
    private D_MngTrsAcc doc;

    public R_EnableDisableRCTGfields(D_MngTrsAcc doc)
    {
        this.doc = doc;
    }

    protected void apply(KernelEvent e)
    {
        DataField data = e.getDataField();

        String value = "";
        try
          {
            value = data.getString("");
          }
        catch (Throwable ex)
          {}

        // An empty or unreadable value changes neither field, so both keep their state and
        // content.
        if ("".equalsIgnoreCase(value))
            return;

        if ("true".equals(value))
          {
            doc.de("GUA_TIN").setEnabled(true);
          }
        else
          {
            doc.de("GUA_TIN").setString("");
            doc.de("GUA_NAM").setString("");

            doc.de("GUA_TIN").setEnabled(false);
          }
    }

}
