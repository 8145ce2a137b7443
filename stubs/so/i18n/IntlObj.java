/* Stand-in for the framework's translation: no bundle ships here, so the key is the text. */
package so.i18n;

public class IntlObj {

    public static String createMessage(String bundle, String key) { return key; }
}
