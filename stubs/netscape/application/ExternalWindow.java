// Stands in for Netscape IFC's ExternalWindow: a top-level window whose content is a RootView.
package netscape.application;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenuBar;

public class ExternalWindow implements Window, Target {
    private static final List<ExternalWindow> open = new ArrayList<>();

    protected java.awt.Window awtWindow;
    private final FoundationFrame frame;
    private final RootView root = new RootView();
    private final List<SecondaryLoop> modalLoops = new ArrayList<>();
    private WindowOwner owner;
    private Menu menu;
    private String title = "";
    private volatile boolean visible;
    /** The view that takes the keyboard focus when the window opens. */
    View focusView;

    public ExternalWindow() {
        frame = new FoundationFrame(this);
        awtWindow = frame;
        root.window = this;
        frame.setContentPane(root.peer);
        frame.addNotify();
        root.peer.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                if (root.peer.getWidth() != root.width() || root.peer.getHeight() != root.height()) {
                    root.setBounds(0, 0, root.peer.getWidth(), root.peer.getHeight());
                }
            }
        });
        synchronized (open) {
            open.add(this);
        }
    }

    static void disposeAll() {
        List<ExternalWindow> all;
        synchronized (open) {
            all = new ArrayList<>(open);
        }
        for (ExternalWindow w : all) {
            w.dispose();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        View.ui(() -> frame.setTitle(title));
    }

    public String title() {
        return title;
    }

    private int menuHeight() {
        return menu == null ? 0 : ((JMenuBar) menu.swing).getPreferredSize().height;
    }

    /** The whole window size that gives this content size. */
    public Size windowSizeForContentSize(int width, int height) {
        Insets i = frame.getInsets();
        return new Size(width + i.left + i.right, height + i.top + i.bottom + menuHeight());
    }

    /** The whole window's size; the content gets what the frame and the menu bar leave. */
    public void sizeTo(int width, int height) {
        Size frameOnly = windowSizeForContentSize(0, 0);
        View.ui(() -> frame.setSize(width, height));
        root.setBounds(0, 0, width - frameOnly.width, height - frameOnly.height);
    }

    public void moveTo(int x, int y) {
        View.ui(() -> frame.setLocation(x, y));
    }

    public Rect bounds() {
        java.awt.Rectangle r = frame.getBounds();
        return new Rect(r.x, r.y, r.width, r.height);
    }

    public void setMinSize(int width, int height) {
        View.ui(() -> frame.setMinimumSize(new Dimension(width, height)));
    }

    public void setResizable(boolean resizable) {
        View.ui(() -> frame.setResizable(resizable));
    }

    public void center() {
        View.ui(() -> frame.setLocationRelativeTo(null));
    }

    public RootView rootView() {
        return root;
    }

    public void addSubview(View v) {
        root.addSubview(v);
    }

    public void setOwner(WindowOwner owner) {
        this.owner = owner;
    }

    public WindowOwner owner() {
        return owner;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
        View.ui(() -> {
            frame.setJMenuBar((JMenuBar) menu.swing);
            frame.validate();
        });
    }

    public Menu menu() {
        return menu;
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        View.ui(() -> {
            if (owner != null && !owner.windowWillShow(this)) {
                return;
            }
            visible = true;
            frame.setVisible(true);
            raise();
            if (owner != null) {
                owner.windowDidShow(this);
            }
        });
    }

    /**
     * A window comes up over those shown before it, except the application's main window, which
     * stays under the dialogs already shown (the sign-on dialog opens before the main window).
     */
    private void raise() {
        List<ExternalWindow> order;
        synchronized (open) {
            open.remove(this);
            open.add(this);
            order = new ArrayList<>(open);
        }
        Application app = Application.application();
        if (app == null || app.mainRootView() != root) {
            frame.toFront();
            focusInside();
            return;
        }
        ExternalWindow top = this;
        for (ExternalWindow w : order) {
            if (w != this && w.visible) {
                w.frame.toFront();
                top = w;
            }
        }
        top.focusInside();
    }

    /** Shows the window and returns when it hides; on the UI thread, events keep flowing meanwhile. */
    public void showModally() {
        if (EventQueue.isDispatchThread()) {
            show();
            if (!visible) {
                return;
            }
            SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
            synchronized (modalLoops) {
                modalLoops.add(loop);
            }
            loop.enter();
        } else {
            show();
            synchronized (this) {
                while (visible) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    public void hide() {
        View.ui(() -> {
            if (!visible) {
                return;
            }
            if (owner != null && !owner.windowWillHide(this)) {
                return;
            }
            frame.setVisible(false);
            closed();
            if (owner != null) {
                owner.windowDidHide(this);
            }
        });
    }

    public void dispose() {
        synchronized (open) {
            open.remove(this);
        }
        View.ui(() -> {
            frame.dispose();
            closed();
        });
    }

    /** Releases whoever waits in showModally. */
    private void closed() {
        synchronized (this) {
            visible = false;
            notifyAll();
        }
        synchronized (modalLoops) {
            for (SecondaryLoop loop : modalLoops) {
                loop.exit();
            }
            modalLoops.clear();
        }
    }

    void focusInside() {
        if (focusView != null) {
            focusView.peer.setFocusable(true);
            focusView.peer.requestFocusInWindow();
        }
    }

    /** Clicks that no view took. */
    public boolean mouseDown(MouseEvent e) {
        return false;
    }

    public void mouseUp(MouseEvent e) {
    }

    public void performCommand(String command, Object data) {
    }

    public void draw() {
        root.draw();
    }

    public void draw(Rect r) {
        root.draw(r);
    }

    public void setDirty(boolean dirty) {
        root.setDirty(dirty);
    }

    public void setFocusedView() {
        View.ui(() -> {
            frame.toFront();
            frame.requestFocus();
        });
    }

    public void startFocus() {
        setFocusedView();
    }

    /** The close box: nothing more than this call (no dispose). */
    public void windowClosing(WindowEvent e) {
    }

    /** Called on the UI thread. */
    public void windowDeactivated(WindowEvent e) {
    }
}
