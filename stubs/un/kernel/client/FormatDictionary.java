/* Stand-in for the framework's format dictionary: a lookup format is known by its name. */
package un.kernel.client;

public class FormatDictionary {

    private static final FormatDictionary INSTANCE = new FormatDictionary();

    public static FormatDictionary getInstance() { return INSTANCE; }

    public String getLookupFormat(String name) { return name; }
}
