/* Stand-in for the framework's mandatory-field rule; only its message is used here. */
package so.kernel.core.rules;

public class KR_DataMandatory {

    public static String lng(String humanName) { return humanName + " is mandatory"; }
}
