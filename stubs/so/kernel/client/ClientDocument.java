/* Stand-in for the framework's base of a module's DC_ class, whose initRules the desktop calls. */
package so.kernel.client;

public class ClientDocument {
}
