// Stands in for Netscape IFC's Border: margins and a frame drawn around a view.
package netscape.application;

public abstract class Border {
    /** The default border of container views and text fields: a one-pixel gray line. */
    static final Border LINE = new Border() {
        public void drawInRect(Graphics g, int x, int y, int w, int h) {
            g.setColor(Color.gray);
            g.drawRect(x, y, w - 1, h - 1);
        }
    };

    public int leftMargin() {
        return 1;
    }

    public int rightMargin() {
        return 1;
    }

    public int topMargin() {
        return 1;
    }

    public int bottomMargin() {
        return 1;
    }

    public abstract void drawInRect(Graphics g, int x, int y, int w, int h);
}
