// Stands in for Netscape IFC's Bitmap: an image, over java.awt.Image.
package netscape.application;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;

public class Bitmap {
    private static final Component TRACKER = new Component() {
    };

    private final java.awt.Image image;
    private boolean loadsIncrementally;
    private volatile boolean loaded;

    Bitmap(java.awt.Image image) {
        this.image = image;
    }

    public static Bitmap bitmapNamed(String name) {
        return new Bitmap(load(name));
    }

    public static Bitmap bitmapNamed(String name, boolean startLoading) {
        Bitmap b = bitmapNamed(name);
        if (startLoading) {
            Toolkit.getDefaultToolkit().prepareImage(b.image, -1, -1, null);
        }
        return b;
    }

    /** The class-path resource images/NAME, or a 1x1 blank image when there is none. */
    static java.awt.Image load(String name) {
        URL url = Bitmap.class.getClassLoader().getResource("images/" + name);
        if (url == null) {
            System.err.println("Bitmap: no image named " + name);
            return blank();
        }
        return Toolkit.getDefaultToolkit().createImage(url);
    }

    static java.awt.Image blank() {
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    }

    private void waitForLoad() {
        if (loaded || image instanceof BufferedImage) {
            return;
        }
        MediaTracker tracker = new MediaTracker(TRACKER);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        loaded = true;
    }

    public int width() {
        waitForLoad();
        return Math.max(0, image.getWidth(null));
    }

    public int height() {
        waitForLoad();
        return Math.max(0, image.getHeight(null));
    }

    public void flush() {
        image.flush();
    }

    public void setLoadsIncrementally(boolean b) {
        loadsIncrementally = b;
    }

    public void drawAt(Graphics g, int x, int y) {
        if (!loadsIncrementally) {
            waitForLoad();
        }
        g.drawImage(image, x, y, 0, 0, false);
    }

    public void drawScaled(Graphics g, int x, int y, int w, int h) {
        if (!loadsIncrementally) {
            waitForLoad();
        }
        g.drawImage(image, x, y, w, h, true);
    }

    /** Style 0 centred, 1 scaled to the rectangle, 2 tiled over it. */
    public void drawWithStyle(Graphics g, int x, int y, int w, int h, int style) {
        if (style == 1) {
            drawScaled(g, x, y, w, h);
        } else if (style == 2) {
            int iw = width(), ih = height();
            if (iw <= 0 || ih <= 0) {
                return;
            }
            Graphics2D clipped = (Graphics2D) g.awtGraphics().create();
            clipped.clipRect(x, y, w, h);
            for (int ty = y; ty < y + h; ty += ih) {
                for (int tx = x; tx < x + w; tx += iw) {
                    clipped.drawImage(image, tx, ty, null);
                }
            }
            clipped.dispose();
        } else {
            if (!loadsIncrementally) {
                waitForLoad();
            }
            drawAt(g, x + (w - image.getWidth(null)) / 2, y + (h - image.getHeight(null)) / 2);
        }
    }
}
