// Stands in for Netscape IFC's ScrollView: a window onto a content view, over a JViewport.
package netscape.application;

import java.awt.Rectangle;
import javax.swing.JViewport;

public class ScrollView extends View {
    final JViewport viewport = new JViewport();
    private View contentView;

    public ScrollView(int x, int y, int width, int height) {
        super(x, y, width, height);
        fillWith(viewport);
    }

    public void setContentView(View v) {
        adopt(v);
        contentView = v;
        // the content's top left shows at the viewport's origin until it is scrolled
        v.moveTo(0, 0);
        ui(() -> viewport.setView(v.peer));
    }

    public View contentView() {
        return contentView;
    }

    public void addScrollBar(ScrollBar bar) {
        bar.setScrollableObject(this);
    }

    public void scrollRectToVisible(Rect r) {
        ui(() -> {
            viewport.validate();
            if (contentView != null) {
                contentView.peer.scrollRectToVisible(new Rectangle(r.x, r.y, r.width, r.height));
            }
        });
    }
}
