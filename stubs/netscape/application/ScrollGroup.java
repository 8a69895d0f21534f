// Stands in for Netscape IFC's ScrollGroup: a content view with scroll bars, over a JScrollPane.
package netscape.application;

import javax.swing.JScrollPane;

public class ScrollGroup extends View {
    private final JScrollPane pane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    private View contentView;

    public ScrollGroup(int x, int y, int width, int height) {
        super(x, y, width, height);
        pane.setBorder(null);
        fillWith(pane);
    }

    public void setHasVertScrollBar(boolean has) {
        ui(() -> pane.setVerticalScrollBarPolicy(has ? JScrollPane.VERTICAL_SCROLLBAR_ALWAYS : JScrollPane.VERTICAL_SCROLLBAR_NEVER));
    }

    public void setContentView(View v) {
        adopt(v);
        contentView = v;
        ui(() -> pane.setViewportView(v.peer));
    }

    public View contentView() {
        return contentView;
    }

    public void setBackgroundColor(Color c) {
        ui(() -> pane.getViewport().setBackground(c.awtColor()));
    }
}
