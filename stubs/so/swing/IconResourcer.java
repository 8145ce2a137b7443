/* Stand-in for the framework's icon loader: an icon from the class path, or none. */
package so.swing;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconResourcer {

    public static Icon getIcon(String path) {
        URL url = IconResourcer.class.getClassLoader().getResource(path);
        return url == null ? null : new ImageIcon(url);
    }

    public static Icon getScaledBaseIcon(Icon icon, int width, int height) {
        if (!(icon instanceof ImageIcon)) return icon;
        return new ImageIcon(((ImageIcon) icon).getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }
}
