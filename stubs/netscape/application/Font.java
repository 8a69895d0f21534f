// Stands in for Netscape IFC's Font, over java.awt.Font (style 0 plain, 1 bold, 2 italic).
package netscape.application;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    private static final java.awt.Graphics MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();

    private final String name;
    private final int style;
    private final int size;

    public Font(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }

    public static Font fontNamed(String name, int style, int size) {
        return new Font(name, style, size);
    }

    public static Font defaultFont() {
        return new Font("Helvetica", 0, 12);
    }

    public String name() {
        return name;
    }

    public int style() {
        return style;
    }

    public int size() {
        return size;
    }

    java.awt.Font awtFont() {
        return new java.awt.Font(name, style, size);
    }

    FontMetrics metrics() {
        synchronized (MEASURE) {
            return MEASURE.getFontMetrics(awtFont());
        }
    }
}
