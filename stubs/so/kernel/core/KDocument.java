/* Stand-in for the framework's kernel document; each module's D_ class extends it. */
package so.kernel.core;

public class KDocument extends Document {
}
