/* Stand-in for the printer: a printout goes to a file of the printouts folder under the server
 * stand-in's store, and the path is printed. */
package printer;

import java.io.File;

import appserver.AppServer;

public class Printer {

    /** Prints a text or an image (type png); answers the file written. */
    public static File print(String title, String type, Object content) {
        return AppServer.write("printouts", title.replaceAll("\\W+", "_") + "-" + System.currentTimeMillis() + "." + type, content);
    }
}
