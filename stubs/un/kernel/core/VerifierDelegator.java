/* Stand-in for the framework's verifier lookup: one verifier over the server stand-in's tables. */
package un.kernel.core;

import so.kernel.core.Document;
import so.kernel.core.HTVerifier;

public class VerifierDelegator {

    public static ArefHTCompatible getVerifier(Document doc) { return new HTVerifier(); }
}
