// Stands in for Netscape IFC's View: a rectangle in a view tree, shown through a Swing peer.
package netscape.application;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import netscape.util.Vector;

@SuppressWarnings("unchecked")
public class View {
    /** The view that last took the keyboard focus; TargetChain hands edit commands to it. */
    static View focusedView;
    /** The view that took the current mouse press, or the window when no view took it. */
    private static View mouseView;
    private static ExternalWindow mouseWindow;

    private final Rect bounds = new Rect();
    View superview;
    private final Vector subviews = new Vector();
    private LayoutManager layoutManager;
    /**
     * The resize instructions are stored but nothing in this stub reads them, so subviews do not
     * move or resize when their superview changes size; in IFC these instructions set exactly that
     * behaviour.
     */
    private int vertResizeInstruction, horizResizeInstruction;
    private boolean enabled = true;
    private BufferedImage overlay;
    final JComponent peer;

    public View() {
        this(0, 0, 0, 0);
    }

    public View(int x, int y, int width, int height) {
        peer = createPeer();
        place(x, y, width, height);
    }

    JComponent createPeer() {
        return new Peer(this);
    }

    /** Runs r on the UI thread, and returns when it has run. */
    static void ui(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(r);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        }
    }

    /** Puts a Swing control inside this view, filling it. */
    void fillWith(JComponent c) {
        ((Peer) peer).fill = c;
        ui(() -> {
            c.setBounds(0, 0, peer.getWidth(), peer.getHeight());
            peer.add(c);
        });
    }

    public Rect bounds() {
        return new Rect(bounds);
    }

    public int y() {
        return bounds.y;
    }

    public int width() {
        return bounds.width;
    }

    public int height() {
        return bounds.height;
    }

    public void moveTo(int x, int y) {
        setBounds(x, y, bounds.width, bounds.height);
    }

    public void sizeTo(int width, int height) {
        setBounds(bounds.x, bounds.y, width, height);
    }

    public void setBounds(int x, int y, int width, int height) {
        int dw = width - bounds.width, dh = height - bounds.height;
        place(x, y, width, height);
        if (layoutManager != null) {
            layoutManager.layoutView(this, dw, dh);
        }
    }

    private void place(int x, int y, int width, int height) {
        if (width != bounds.width || height != bounds.height) {
            overlay = null;
        }
        bounds.x = x;
        bounds.y = y;
        bounds.width = width;
        bounds.height = height;
        ui(() -> {
            if (peer.getParent() instanceof JViewport) {
                peer.revalidate();
            } else {
                peer.setBounds(x, y, width, height);
            }
            peer.repaint();
        });
    }

    public void addSubview(View v) {
        if (v == null || v.superview == this) {
            return;
        }
        v.removeFromSuperview();
        v.superview = this;
        subviews.addElement(v);
        Rect b = v.bounds();
        ui(() -> {
            peer.add(v.peer, 0);
            v.peer.setBounds(b.x, b.y, b.width, b.height);
            peer.repaint();
        });
        if (layoutManager != null) {
            layoutManager.addSubview(v);
        }
    }

    public void removeFromSuperview() {
        View s = superview;
        if (s == null) {
            return;
        }
        if (s.layoutManager != null) {
            s.layoutManager.removeSubview(this);
        }
        s.subviews.removeElement(this);
        superview = null;
        ui(() -> {
            Container p = peer.getParent();
            if (p != null) {
                p.remove(peer);
                p.repaint();
            }
        });
    }

    /** Hangs v under this view outside the subview list (the content of a scroll view). */
    void adopt(View v) {
        v.removeFromSuperview();
        v.superview = this;
    }

    public Vector subviews() {
        return subviews;
    }

    public View superview() {
        return superview;
    }

    private View top() {
        View v = this;
        while (v.superview != null) {
            v = v.superview;
        }
        return v;
    }

    public RootView rootView() {
        View t = top();
        return t instanceof RootView ? (RootView) t : null;
    }

    public ExternalWindow window() {
        RootView r = rootView();
        return r == null ? null : r.window;
    }

    public boolean isInViewHierarchy() {
        return rootView() != null;
    }

    /**
     * Swing's repaint only queues a paint for later, so the view is not drawn before this returns,
     * unlike IFC's draw, which draws at once.
     */
    public void draw() {
        peer.repaint();
    }

    public void draw(Rect r) {
        peer.repaint(r.x, r.y, r.width, r.height);
    }

    public void setDirty(boolean dirty) {
        if (dirty) {
            peer.repaint();
        }
    }

    public void drawView(Graphics g) {
    }

    /** The image that new Graphics(view) draws on; painted over drawView, cleared on resize. */
    synchronized BufferedImage overlay() {
        if (overlay == null) {
            overlay = new BufferedImage(Math.max(1, width()), Math.max(1, height()), BufferedImage.TYPE_INT_ARGB);
        }
        return overlay;
    }

    public boolean mouseDown(MouseEvent e) {
        return false;
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseUp(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void keyDown(KeyEvent e) {
    }

    public void setFocusedView() {
        ExternalWindow w = window();
        if (w != null) {
            w.focusView = this;
        }
        focusedView = this;
        ui(() -> {
            peer.setFocusable(true);
            peer.requestFocusInWindow();
            peer.repaint();
        });
    }

    public void startFocus() {
        setFocusedView();
    }

    public void setLayoutManager(LayoutManager m) {
        layoutManager = m;
    }

    public void layoutView(int dx, int dy) {
        if (layoutManager != null) {
            layoutManager.layoutView(this, dx, dy);
        }
    }

    public void setVertResizeInstruction(int i) {
        vertResizeInstruction = i;
    }

    public void setHorizResizeInstruction(int i) {
        horizResizeInstruction = i;
    }

    public Point convertToView(View other, int x, int y) {
        java.awt.Point p = SwingUtilities.convertPoint(peer, x, y, (other != null ? other : top()).peer);
        return new Point(p.x, p.y);
    }

    public View viewForMouse(int x, int y) {
        for (int i = subviews.size() - 1; i >= 0; i--) {
            View v = (View) subviews.elementAt(i);
            if (v.bounds.contains(x, y)) {
                return v.viewForMouse(x - v.bounds.x, y - v.bounds.y);
            }
        }
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        draw();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The Swing side of a view: paints it and turns Swing input into IFC events. */
    static class Peer extends JComponent implements MouseListener, MouseMotionListener, KeyListener, FocusListener {
        final View view;
        JComponent fill;

        Peer(View view) {
            this.view = view;
            setLayout(null);
            setOpaque(false);
            setFocusable(false);
            setFocusTraversalKeysEnabled(false);
            addMouseListener(this);
            addMouseMotionListener(this);
            addKeyListener(this);
            addFocusListener(this);
        }

        public boolean isOptimizedDrawingEnabled() {
            return false;
        }

        public Dimension getPreferredSize() {
            return new Dimension(view.width(), view.height());
        }

        @SuppressWarnings("deprecation")
        public void reshape(int x, int y, int w, int h) {
            super.reshape(x, y, w, h);
            if (fill != null) {
                fill.setBounds(0, 0, w, h);
            }
        }

        protected void paintComponent(java.awt.Graphics g) {
            view.drawView(new Graphics(view, (Graphics2D) g.create()));
            BufferedImage o = view.overlay;
            if (o != null) {
                g.drawImage(o, 0, 0, null);
            }
        }

        private MouseEvent at(java.awt.event.MouseEvent e, View to) {
            java.awt.Point p = SwingUtilities.convertPoint(this, e.getPoint(), to.peer);
            int mods = (e.isShiftDown() ? MouseEvent.SHIFT_MASK : 0) | (e.isControlDown() ? MouseEvent.CONTROL_MASK : 0);
            return new MouseEvent(p.x, p.y, e.getClickCount(), mods);
        }

        public void mousePressed(java.awt.event.MouseEvent e) {
            mouseView = null;
            mouseWindow = null;
            for (View v = view; v != null; v = v.superview) {
                if (v.mouseDown(at(e, v))) {
                    mouseView = v;
                    return;
                }
            }
            mouseWindow = view.window();
            if (mouseWindow != null) {
                mouseWindow.mouseDown(at(e, mouseWindow.rootView()));
            }
        }

        public void mouseDragged(java.awt.event.MouseEvent e) {
            if (mouseView != null) {
                mouseView.mouseDragged(at(e, mouseView));
            }
        }

        public void mouseReleased(java.awt.event.MouseEvent e) {
            View v = mouseView;
            ExternalWindow w = mouseWindow;
            mouseView = null;
            mouseWindow = null;
            if (v != null) {
                v.mouseUp(at(e, v));
            } else if (w != null) {
                w.mouseUp(at(e, w.rootView()));
            }
        }

        public void mouseEntered(java.awt.event.MouseEvent e) {
            view.mouseEntered(at(e, view));
        }

        public void mouseExited(java.awt.event.MouseEvent e) {
            view.mouseExited(at(e, view));
        }

        public void mouseClicked(java.awt.event.MouseEvent e) {
        }

        public void mouseMoved(java.awt.event.MouseEvent e) {
        }

        public void keyPressed(java.awt.event.KeyEvent e) {
            int key;
            switch (e.getKeyCode()) {
                case java.awt.event.KeyEvent.VK_ENTER: key = KeyEvent.RETURN_KEY; break;
                case java.awt.event.KeyEvent.VK_TAB: key = KeyEvent.TAB_KEY; break;
                case java.awt.event.KeyEvent.VK_BACK_SPACE: key = KeyEvent.BACKSPACE_KEY; break;
                case java.awt.event.KeyEvent.VK_DELETE: key = KeyEvent.DELETE_KEY; break;
                case java.awt.event.KeyEvent.VK_LEFT: key = KeyEvent.LEFT_ARROW_KEY; break;
                case java.awt.event.KeyEvent.VK_RIGHT: key = KeyEvent.RIGHT_ARROW_KEY; break;
                case java.awt.event.KeyEvent.VK_HOME: key = KeyEvent.HOME_KEY; break;
                case java.awt.event.KeyEvent.VK_END: key = KeyEvent.END_KEY; break;
                default: return;
            }
            e.consume();
            view.keyDown(new KeyEvent(key, modifiers(e)));
        }

        public void keyTyped(java.awt.event.KeyEvent e) {
            char c = e.getKeyChar();
            if (c >= 32 && c != 127 && c != java.awt.event.KeyEvent.CHAR_UNDEFINED && !e.isControlDown()) {
                view.keyDown(new KeyEvent(c, modifiers(e)));
            }
        }

        public void keyReleased(java.awt.event.KeyEvent e) {
        }

        private static int modifiers(java.awt.event.KeyEvent e) {
            return (e.isShiftDown() ? KeyEvent.SHIFT_MASK : 0) | (e.isControlDown() ? KeyEvent.CONTROL_MASK : 0);
        }

        public void focusGained(FocusEvent e) {
            focusedView = view;
            repaint();
        }

        public void focusLost(FocusEvent e) {
            repaint();
        }
    }
}
