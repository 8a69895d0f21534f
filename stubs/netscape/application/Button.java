// Stands in for Netscape IFC's Button: a push button or check box that sends its command to its target.
package netscape.application;

public class Button extends View {
    private String title = "";
    private Target target;
    private String command;
    private Bitmap image, altImage;
    private boolean bordered = true, transparent, state, check;
    private boolean pressed, inside;

    public Button() {
        this(0, 0, 0, 0);
    }

    public Button(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /** A box that toggles on each click, drawn with a tick while state() is true. */
    public static Button createCheckButton(int x, int y, int width, int height) {
        Button b = new Button(x, y, width, height);
        b.check = true;
        return b;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        draw();
    }

    public String title() {
        return title;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Target target() {
        return target;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String command() {
        return command;
    }

    public void setImage(Bitmap image) {
        this.image = image;
        draw();
    }

    public Bitmap image() {
        return image;
    }

    public void setAltImage(Bitmap altImage) {
        this.altImage = altImage;
        draw();
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
        draw();
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
        draw();
    }

    public void setState(boolean state) {
        this.state = state;
        draw();
    }

    public boolean state() {
        return state;
    }

    /** As if pressed: a check box toggles, then the command goes to the target, when enabled. */
    public void click() {
        if (!isEnabled()) {
            return;
        }
        if (check) {
            state = !state;
            draw();
        }
        if (target != null && command != null) {
            target.performCommand(command, this);
        }
    }

    protected boolean highlighted() {
        return pressed && inside;
    }

    protected Bitmap imageToDraw() {
        if (isEnabled() && (highlighted() || state) && altImage != null) {
            return altImage;
        }
        return image;
    }

    public void drawView(Graphics g) {
        int w = width(), h = height();
        if (check) {
            int s = Math.min(Math.min(w, h), 13), y0 = (h - s) / 2;
            g.setColor(Color.white);
            g.fillRect(0, y0, s, s);
            g.setColor(isEnabled() ? Color.black : Color.gray);
            g.drawRect(0, y0, s - 1, s - 1);
            if (state) {
                g.drawLine(2, y0 + s / 2, s / 2 - 1, y0 + s - 4);
                g.drawLine(s / 2 - 1, y0 + s - 4, s - 3, y0 + 2);
            }
            return;
        }
        if (!transparent) {
            g.setColor(highlighted() ? Color.gray : Color.lightGray);
            g.fillRect(0, 0, w, h);
        }
        Bitmap b = imageToDraw();
        if (b != null) {
            b.drawWithStyle(g, 0, 0, w, h, 0);
            if (!isEnabled() && b == image) {
                g.awtGraphics().setColor(new java.awt.Color(192, 192, 192, 140));
                g.awtGraphics().fillRect(0, 0, w, h);
            }
        }
        if (bordered && !transparent) {
            g.setColor(highlighted() ? Color.darkGray : Color.white);
            g.drawLine(0, 0, w - 1, 0);
            g.drawLine(0, 0, 0, h - 1);
            g.setColor(highlighted() ? Color.white : Color.darkGray);
            g.drawLine(0, h - 1, w - 1, h - 1);
            g.drawLine(w - 1, 0, w - 1, h - 1);
        }
        if (title.length() > 0) {
            g.setColor(isEnabled() ? Color.black : Color.gray);
            g.drawStringInRect(title, 0, 0, w, h, 1);
        }
    }

    public boolean mouseDown(MouseEvent e) {
        if (!isEnabled()) {
            return false;
        }
        pressed = true;
        inside = true;
        draw();
        return true;
    }

    public void mouseDragged(MouseEvent e) {
        boolean now = new Rect(0, 0, width(), height()).contains(e.x, e.y);
        if (now != inside) {
            inside = now;
            draw();
        }
    }

    public void mouseUp(MouseEvent e) {
        boolean send = pressed && new Rect(0, 0, width(), height()).contains(e.x, e.y);
        pressed = false;
        draw();
        if (send) {
            click();
        }
    }
}
