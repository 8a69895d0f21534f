// Stands in for Netscape IFC's ContainerView: a view with a background colour, an image and a border.
package netscape.application;

public class ContainerView extends View {
    private Bitmap image;
    private int imageDisplayStyle;
    private Color backgroundColor = Color.lightGray;
    private Border border = Border.LINE;
    private boolean transparent;

    public ContainerView() {
        super();
    }

    public ContainerView(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        draw();
    }

    public Bitmap image() {
        return image;
    }

    /** 0 centred, 1 scaled, 2 tiled. */
    public void setImageDisplayStyle(int style) {
        imageDisplayStyle = style;
        draw();
    }

    public void setBackgroundColor(Color c) {
        backgroundColor = c;
        draw();
    }

    public void setBorder(Border b) {
        border = b;
        draw();
    }

    public Border border() {
        return border;
    }

    public void setTransparent(boolean t) {
        transparent = t;
        draw();
    }

    public void drawView(Graphics g) {
        if (!transparent && backgroundColor != null) {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, width(), height());
        }
        if (image != null) {
            image.drawWithStyle(g, 0, 0, width(), height(), imageDisplayStyle);
        }
        if (border != null) {
            border.drawInRect(g, 0, 0, width(), height());
        }
    }
}
