/* Stand-in for the framework's page template of the common modules (see so.kernel.client.KVisualPage). */
package un.adtcommons.client.visual;

import so.kernel.client.KVisualPage;

public class AWVisualTemplate extends KVisualPage {

    private static final long serialVersionUID = 1L;

    public AWVisualTemplate(String bundle, int width, int height) { super(bundle, width, height); }
}
