/* Stand-in for the framework's row of a numbered sub data set; a module's row class extends it and
 * creates its fields in its constructor. */
package so.kernel.core;

public class KNumberedSubDocument extends DataSet {
}
