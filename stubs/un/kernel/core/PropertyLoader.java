/* Stand-in for the framework's settings: appserver.properties from the class path, where a system
 * property of the same name wins. */
package un.kernel.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyLoader {

    private static final PropertyLoader INSTANCE = new PropertyLoader();
    private final Properties properties = new Properties();

    private PropertyLoader() {
        try (InputStream in = PropertyLoader.class.getClassLoader().getResourceAsStream("appserver.properties")) {
            if (in != null) properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PropertyLoader getInstance() { return INSTANCE; }

    public String getPropertyValue(String key) { return System.getProperty(key, properties.getProperty(key)); }
}
