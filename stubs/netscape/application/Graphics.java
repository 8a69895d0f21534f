// Stands in for Netscape IFC's Graphics: drawing on a view, over java.awt.Graphics2D.
package netscape.application;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;

public class Graphics {
    private final View view;
    private final Graphics2D g;
    /** True when drawing on the view's lasting overlay rather than inside a repaint. */
    private final boolean overlay;
    private Color color;
    private Font font;

    /** Draws onto the view so that the drawing stays shown, from any thread. */
    public Graphics(View v) {
        this(v, v.overlay().createGraphics(), true);
    }

    Graphics(View v, Graphics2D g) {
        this(v, g, false);
    }

    private Graphics(View v, Graphics2D g, boolean overlay) {
        this.view = v;
        this.g = g;
        this.overlay = overlay;
        setColor(Color.black);
        setFont(Font.defaultFont());
    }

    private void drawn() {
        if (overlay) {
            view.draw();
        }
    }

    public void setColor(Color c) {
        color = c;
        g.setColor(c.awtColor());
    }

    public void setFont(Font f) {
        font = f;
        g.setFont(f.awtFont());
    }

    public Font font() {
        return font;
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
        drawn();
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
        drawn();
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
        drawn();
    }

    public void drawString(String s, int x, int baselineY) {
        g.drawString(s, x, baselineY);
        drawn();
    }

    /** Justification 0 left, 1 center, 2 right; the text is centred vertically. */
    public void drawStringInRect(String s, int x, int y, int w, int h, int justification) {
        FontMetrics fm = g.getFontMetrics();
        int sw = fm.stringWidth(s);
        int tx = justification == 1 ? x + (w - sw) / 2 : justification == 2 ? x + w - sw : x;
        g.drawString(s, tx, y + (h - fm.getHeight()) / 2 + fm.getAscent());
        drawn();
    }

    public void drawBitmapAt(Bitmap b, int x, int y) {
        b.drawAt(this, x, y);
    }

    public void drawBitmapScaled(Bitmap b, int x, int y, int w, int h) {
        b.drawScaled(this, x, y, w, h);
    }

    void drawImage(java.awt.Image img, int x, int y, int w, int h, boolean scaled) {
        if (scaled) {
            g.drawImage(img, x, y, w, h, view.peer);
        } else {
            g.drawImage(img, x, y, view.peer);
        }
        drawn();
    }

    public void sync() {
        Toolkit.getDefaultToolkit().sync();
    }

    public void dispose() {
        g.dispose();
    }

    public Graphics2D awtGraphics() {
        return g;
    }
}
