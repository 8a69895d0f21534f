/*
 * Drives the updater's one window. The constructor builds the root view, a status label and a
 * background panel. Each later panel or progress bar is added to that background when its step
 * method is called. The panels' buttons target this dialog, and performCommand hands every command
 * to the Updater. theProgressBar is shared state: downloadInProgress or updateJARsInProgress must
 * create it before updateProgressBar or downloadCompleted use it.
 */
package binary.updater;

import java.awt.event.WindowEvent;

import netscape.application.Application;
import netscape.application.ExternalWindow;
import netscape.application.RootView;
import netscape.application.Size;
import netscape.application.TextField;
import netscape.application.Window;
import netscape.application.WindowOwner;

import unnamed.WindowFlag;

/**
 * Installer window. Shows status messages, the progress bar and the connection error and
 * completion panels.
 */
public class InstallDialog extends ExternalWindow implements WindowOwner {

    RootView root;
    int totalToLoad = 0;
    Updater owner;
    InstallerBackPanel theBackground;
    InstallerPanel thePanel;
    BadConnectionPanel theBadConnectPanel;
    BrokeConnectionPanel theBrokeConnectPanel;
    DownloadProgressPanel theDownloadInProgressPanel;
    InstallDonePanel theInstallFinishedPanel;
    LauncherProgressBar theProgressBar;
    UpdateJARProgressPanel theUpdateJARInProgressPanel;
    TextField theMessage;

    public InstallDialog(Updater owner) {
        this.owner = owner;
        setTitle("PeoplePost");
        // Converts the wanted 320 by 285 content area into the outer window size, frame included.
        Size size = windowSizeForContentSize(320, 285);
        sizeTo(size.width, size.height);
        setResizable(false);
        center();
        root = rootView();
        // Makes this window's root view the application's main root view, so the application draws
        // into this window.
        Application.application().setMainRootView(root);
        theMessage = TextField.createLabel("Initializing connection");
        theMessage.moveTo(13, 257);
        theMessage.sizeTo(300, 25);

        theMessage.setTransparent(true);
        theBackground = new InstallerBackPanel();
        root.addSubview(theBackground);
        root.addSubview(theMessage);
    }

    public void postInstallerPanel() {
        thePanel = new InstallerPanel(this);
        theBackground.addSubview(thePanel);
    }

    public void downloadInProgress(int numToLoad) {
        System.out.println("Downloading...");
        updateMessage("Downloading files ...");
        // Add in the downloadProgressBar panel.
        if (numToLoad > 0) {
            // numToLoad becomes the bar's total, which the bar divides by on every update.
            theProgressBar = new LauncherProgressBar(numToLoad, 10, 257, 302, 27);
            theBackground.addSubview(theProgressBar);
            setTitle("PeoplePost Download in Progress");
        }
    }

    public void updateJARsInProgress(int numToLoad) {
        System.out.println("Jarring....");
        updateMessage("Downloading new art ...");
        // Unlike downloadInProgress this always builds a bar, so numToLoad must be nonzero or the
        // first update divides by zero.
        theProgressBar = new LauncherProgressBar(numToLoad, 10, 257, 302, 27);
        theBackground.addSubview(theProgressBar);
        setTitle("Updating PeoplePost Files");
    }

    public void updateProgressBar(int countLoaded) {
        // countLoaded is the running count of finished items; the bar only repaints when its
        // length grows.
        theProgressBar.progressBarDisplay(countLoaded);
    }

    public void downloadCompleted() {
        // The bar is taken off before the completion panel is added in its place.
        theProgressBar.removeFromSuperview();
        theInstallFinishedPanel = new InstallDonePanel(this);
        theBackground.addSubview(theInstallFinishedPanel);
        setTitle("Welcome To PeoplePost");
    }

    public void handleBadConnection(String theMessage) {
        // The welcome panel exists only if postInstallerPanel was called earlier, so it is removed
        // only when present.
        if (thePanel != null) {
            thePanel.removeFromSuperview();
        }

        theBadConnectPanel = new BadConnectionPanel(this, theMessage);
        theBackground.addSubview(theBadConnectPanel);
        setTitle("Error Message");
    }

    public void handleBrokeConnection(String theMessage) {
        if (thePanel != null) {
            thePanel.removeFromSuperview();
        }
        theBrokeConnectPanel = new BrokeConnectionPanel(this, theMessage);
        theBackground.addSubview(theBrokeConnectPanel);
        setTitle("Error Message");
    }

    /**
     * Receives panel button commands: YES and NO from InstallerPanel, OKBC from the connection
     * error panels, OKdone and OKlater from InstallDonePanel. The welcome panel goes once it is
     * answered; the Updater acts on every command.
     */
    public void performCommand(String command, Object argument) {
        if (command.equals("YES") || command.equals("NO")) {
            thePanel.removeFromSuperview();
        }
        owner.performCommand(command, argument);
    }

    public void updateMessage(String theMessageString) {
        theMessage.setStringValue(theMessageString);
        // Drawing the root at once makes the new text visible without waiting for a later repaint.
        root.draw();
    }

    public void show() {
        super.show();
        root.draw();
    }

    public void windowDidHide(Window w) {
    }

    public boolean windowWillHide(Window w) {
        // Returning true lets the hide proceed.
        return true;
    }

    public void windowDidBecomeMain(Window w) {
        // The background is drawn first, then the whole root view over it.
        theBackground.draw();
        root.draw();
    }

    public void windowDidResignMain(Window w) {
    }

    public void windowDidShow(Window w) {
        theBackground.draw();
        root.draw();
    }

    public boolean windowWillShow(Window w) {
        // Returning true lets the show proceed.
        return true;
    }

    public void windowWillSizeBy(Window w, Size oldSize) {
    }

    /**
     * Waits on a thread of its own, polling every 100 ms until WindowFlag.getMainOpen() is true,
     * and only then hides, so the thread delivering the event goes on at once.
     */
    public void windowDeactivated(WindowEvent event) {
        new Thread(new Runnable() {
            public void run() {
                while (WindowFlag.getMainOpen() == false) {
                    // An interrupt is caught and ignored, and the loop simply polls the flag
                    // again.
                    try {
                        Thread.sleep(100L);
                    } catch (Exception e) {
                    }
                }
                hide();
            }
        }).start();
    }
}
