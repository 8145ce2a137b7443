/* Stand-in for the framework's print preview: renders the shown page to a PNG image in the
 * printer stand-in (printer.Printer). */
package so.kernel.core.client.rules;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import printer.Printer;
import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_PrintWYSIWYG extends Rule {

    private final KVisualDocument vd;

    public KR_PrintWYSIWYG(KVisualDocument vd) { this.vd = vd; }

    @Override
    protected void apply(KernelEvent e) {
        KVisualPage page = vd.getSelectedForm().getSelectedPage();
        page.setSize(page.getPreferredSize());
        BufferedImage image = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB);
        page.printAll(image.getGraphics());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        Printer.print(vd.getDocument().getDescription(), "png", png.toByteArray());
    }
}
