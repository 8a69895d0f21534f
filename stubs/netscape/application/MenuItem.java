// Stands in for Netscape IFC's MenuItem: a menu entry that sends its command to its target.
package netscape.application;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuItem {
    private final String title;
    private final String command;
    private final Target target;
    private Menu submenu;
    private Object data;
    private boolean enabled = true;
    final JMenuItem swing;

    public MenuItem(String title, String command, Target target) {
        this(title, command, target, false);
    }

    MenuItem(String title, String command, Target target, boolean hasSubmenu) {
        this.title = title;
        this.command = command;
        this.target = target;
        swing = hasSubmenu ? new JMenu(title) : new JMenuItem(title);
        if (hasSubmenu) {
            submenu = new Menu((JMenu) swing);
        } else {
            swing.addActionListener(e -> {
                if (target != null && command != null) {
                    target.performCommand(command, this);
                }
            });
        }
    }

    public Menu submenu() {
        return submenu;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        View.ui(() -> swing.setEnabled(enabled));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object data() {
        return data;
    }

    public String title() {
        return title;
    }

    public String command() {
        return command;
    }

    public Target target() {
        return target;
    }
}
