/*
 * Checks a data field's text against a fixed RCTG reference pattern and sets an error on the field
 * when a value starting with "RCTG" does not match. Empty values, unreadable values and values
 * with any other prefix pass with no error.
 */
package un.accounts.MngTrsAcc.client.rules;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_Chk_RCTG extends Rule
{

    public R_Chk_RCTG()
    {
        super();
    }

    protected void apply(KernelEvent e)
    {
        boolean valid_rctg = false;

        DataField data = e.getDataField();

        String value = "";
        try
          {
            value = data.getString("");
          }
        catch (Throwable ex)
          {}

        if ("".equalsIgnoreCase(value))
            return;

        // Only this prefix triggers the check, so "ABC123" is accepted as is.
        if (value.startsWith("RCTG"))
          {
            Matcher matcher = RCTG_PATTERN.matcher(value);
            valid_rctg = matcher.matches();

            if (!valid_rctg)
                setError(data, lng("Invalid RCTG Format, please change it any try again!"));
          }
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyacc", property);
    }

    /**
     * Example: "RCTG07/12345678MW" matches, while "RCTG7/12345678MW" fails on the two-digit group.
     */
    private static Pattern RCTG_PATTERN = Pattern.compile("RCTG[0-9]{2}/[0-9]{8}MW");
}
