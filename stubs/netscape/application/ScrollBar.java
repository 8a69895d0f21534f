// Stands in for Netscape IFC's ScrollBar: a vertical bar that scrolls a ScrollView.
package netscape.application;

import java.awt.Dimension;
import javax.swing.JScrollBar;

public class ScrollBar extends View {
    private final JScrollBar bar = new JScrollBar(JScrollBar.VERTICAL);
    private ScrollView scrollable;
    private boolean syncing;

    public ScrollBar(int x, int y, int width, int height) {
        super(x, y, width, height);
        fillWith(bar);
    }

    public void setScrollableObject(ScrollView view) {
        if (scrollable == view) {
            return;
        }
        scrollable = view;
        ui(() -> {
            view.viewport.addChangeListener(e -> sync());
            bar.addAdjustmentListener(e -> {
                if (!syncing && view.viewport.getView() != null) {
                    java.awt.Point p = view.viewport.getViewPosition();
                    view.viewport.setViewPosition(new java.awt.Point(p.x, e.getValue()));
                }
            });
            sync();
        });
    }

    private void sync() {
        Dimension extent = scrollable.viewport.getExtentSize(), size = scrollable.viewport.getViewSize();
        syncing = true;
        bar.setValues(scrollable.viewport.getViewPosition().y, extent.height, 0, Math.max(size.height, extent.height));
        syncing = false;
    }
}
