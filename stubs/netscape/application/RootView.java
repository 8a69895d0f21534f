// Stands in for Netscape IFC's RootView: the content view of a window.
package netscape.application;

import java.awt.Cursor;

public class RootView extends View {
    ExternalWindow window;

    public RootView() {
        super();
    }

    /** 0 arrow, 3 wait (the AWT cursor numbers). */
    public void setOverrideCursor(int cursor) {
        ui(() -> peer.setCursor(Cursor.getPredefinedCursor(cursor)));
    }

    public void drawView(Graphics g) {
        g.setColor(Color.lightGray);
        g.fillRect(0, 0, width(), height());
    }
}
