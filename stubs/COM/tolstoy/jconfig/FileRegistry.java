// Stands in for JConfig's FileRegistry: opens URLs in the system browser through java.awt.Desktop.
package COM.tolstoy.jconfig;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

public class FileRegistry {
    public static final int ERR_NO_BROWSER = -1;
    public static final int ERR_LAUNCH_FAILED = -2;

    private static volatile String lastURL;

    public static void initialize(File folder, int signature) {
    }

    /**
     * Prints the URL, remembers it, and opens it in the system browser; 0 when opened, else an
     * error. The system property jconfig.nobrowser=true keeps any browser from opening.
     */
    public static int launchURL(String url, int flags, Object unused) {
        System.out.println("FileRegistry.launchURL: " + url);
        lastURL = url;
        if (Boolean.getBoolean("jconfig.nobrowser")
                || !Desktop.isDesktopSupported()
                || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            return ERR_NO_BROWSER;
        }
        try {
            Desktop.getDesktop().browse(new URI(url));
            return 0;
        } catch (Exception e) {
            return ERR_LAUNCH_FAILED;
        }
    }

    /** The URL that launchURL was last asked to open. */
    public static String lastURL() {
        return lastURL;
    }
}
