/* Stand-in for the framework's visual document of the common modules (see so.kernel.client). */
package un.adtcommons.client.visual;

public class KVisualDocument extends so.kernel.client.KVisualDocument {

    private static final long serialVersionUID = 1L;
}
