package binary.updater;

import binary.DBConnect.IPInfo;
import binary.updatermessages.UpdateStageInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import netscape.application.Application;
import netscape.application.Target;

/**
 * Owner of the installer window. Asks the update servlet which files (name, length) the working
 * folder should hold, fetches, when the user says so, those whose name and length do not match
 * yet (plain files first, then the .jar files), and then sends "startMain" to the starter.
 */
public class Updater implements Target {

    private Target starter;
    private InstallDialog theDialog;
    private Vector filesToLoad = new Vector();
    private Vector jarsToLoad = new Vector();
    private Hashtable lengths = new Hashtable();

    public Updater(Target starter) {
        this.starter = starter;
        theDialog = new InstallDialog(this);
        theDialog.show();
        // The servlet is asked on another thread so the installer window stays live meanwhile.
        new Thread(new Runnable() {
            public void run() {
                checkForUpdates();
            }
        }).start();
    }

    private void checkForUpdates() {
        try {
            ObjectInputStream ois = new ObjectInputStream(sendRequest("<GETLIST><\\>"));
            // the list is a Vector of Strings and nothing else
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.Vector;java.lang.*;!*"));
            Vector list = (Vector)ois.readObject();
            ois.close();
            // The list holds name and length in turn.
            for (int i = 0; i + 1 < list.size(); i += 2) {
                String name = (String)list.elementAt(i);
                long length = Long.parseLong((String)list.elementAt(i + 1));
                File file = new File(name);
                lengths.put(name, Long.valueOf(length));
                if (!file.isFile() || file.length() != length) {
                    (name.endsWith(".jar") ? jarsToLoad : filesToLoad).addElement(name);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            theDialog.handleBadConnection(e.toString());
            return;
        }
        if (filesToLoad.isEmpty() && jarsToLoad.isEmpty()) {
            startMain();
        } else {
            theDialog.postInstallerPanel();
        }
    }

    /**
     * YES (Now) starts the download on another thread; every other answer of the dialog (Later,
     * and the OK of the error and done panels) goes on to the main window.
     */
    public void performCommand(String command, Object data) {
        if (command.equals("YES")) {
            new Thread(new Runnable() {
                public void run() {
                    download();
                }
            }).start();
        } else {
            startMain();
        }
    }

    private void download() {
        try {
            theDialog.downloadInProgress(filesToLoad.size());
            fetch(filesToLoad);
            if (!jarsToLoad.isEmpty()) {
                theDialog.updateJARsInProgress(jarsToLoad.size());
                fetch(jarsToLoad);
            }
            theDialog.downloadCompleted();
        } catch (IOException e) {
            theDialog.handleBrokeConnection(e.toString());
        }
    }

    /**
     * Writes each file into the working folder under its own name once all of it has come, moving
     * the bar on after each; a file cut short by a lost connection is not written.
     */
    private void fetch(Vector names) throws IOException {
        for (int i = 0; i < names.size(); i++) {
            String name = (String)names.elementAt(i);
            InputStream in = sendRequest("<GETFILE>" + name + "<\\>");
            byte[] bytes = in.readAllBytes();
            in.close();
            if (bytes.length != ((Long)lengths.get(name)).longValue()) {
                throw new IOException("connection lost while fetching " + name);
            }
            Files.write(new File(name).toPath(), bytes);
            UpdateStageInfo.setPartialUpdate(true);
            theDialog.updateProgressBar(i + 1);
        }
    }

    private void startMain() {
        Application.application().performCommandLater(starter, "startMain", null);
    }

    private InputStream sendRequest(String requestString) throws IOException {
        URL targetURL = new URL("http://" + IPInfo.getWebServerIPAddress() + "/servlet/UpdateServlet");
        HttpURLConnection updateServletConnection = (HttpURLConnection)targetURL.openConnection();
        updateServletConnection.setDoOutput(true);
        updateServletConnection.setRequestMethod("POST");

        OutputStream dataToServlet = updateServletConnection.getOutputStream();
        dataToServlet.write(requestString.getBytes());
        dataToServlet.close();

        return updateServletConnection.getInputStream();
    }
}
