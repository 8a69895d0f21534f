// Stands in for Netscape IFC's Application: the program, whose UI thread is the AWT event thread.
package netscape.application;

import java.awt.EventQueue;

public class Application implements Target {
    private static Application current;
    private RootView mainRootView;

    public Application() {
        current = this;
    }

    /** The newest Application made. */
    public static Application application() {
        return current;
    }

    /** Calls init() on the UI thread and returns; that thread keeps the program alive. */
    public void run() {
        EventQueue.invokeLater(this::init);
    }

    public void init() {
    }

    /** Disposes every window; does not exit. */
    public void stopRunning() {
        ExternalWindow.disposeAll();
    }

    /** Queues target.performCommand(command, data) on the UI thread; safe from any thread. */
    public void performCommandLater(Target target, String command, Object data) {
        EventQueue.invokeLater(() -> target.performCommand(command, data));
    }

    public void setMainRootView(RootView root) {
        mainRootView = root;
    }

    public RootView mainRootView() {
        return mainRootView;
    }

    public void performCommand(String command, Object data) {
    }
}
