// Stands in for Netscape IFC's FoundationFrame: the AWT window of an ExternalWindow.
package netscape.application;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;

/**
 * A Swing JFrame in this stub, unlike IFC, whose FoundationFrame extends the plain AWT Frame
 * class.
 */
public class FoundationFrame extends JFrame {
    private final ExternalWindow externalWindow;

    FoundationFrame(ExternalWindow w) {
        externalWindow = w;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                w.windowClosing(e);
            }

            public void windowOpened(WindowEvent e) {
                w.focusInside();
            }

            public void windowActivated(WindowEvent e) {
                if (w.owner() != null) {
                    w.owner().windowDidBecomeMain(w);
                }
            }

            public void windowDeactivated(WindowEvent e) {
                if (w.owner() != null) {
                    w.owner().windowDidResignMain(w);
                }
                w.windowDeactivated(e);
            }
        });
    }

    public ExternalWindow externalWindow() {
        return externalWindow;
    }
}
