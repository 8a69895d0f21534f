// Stands in for Netscape IFC's Menu: a menu bar (a JMenuBar on the window) or a menu of items.
package netscape.application;

import java.awt.event.InputEvent;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import netscape.util.Vector;

@SuppressWarnings("unchecked")
public class Menu {
    private final Vector items = new Vector();
    /** The JMenuBar of a menu bar, or the JMenu that a submenu item opens. */
    final JComponent swing;

    public Menu() {
        this(false);
    }

    public Menu(boolean isMenuBar) {
        swing = isMenuBar ? new JMenuBar() : new JMenu();
    }

    Menu(JMenu menu) {
        swing = menu;
    }

    public MenuItem addItemWithSubmenu(String title) {
        MenuItem item = new MenuItem(title, null, null, true);
        addItemAt(item, items.size());
        return item;
    }

    public MenuItem addItem(String title, String command, Target target) {
        MenuItem item = new MenuItem(title, command, target);
        addItemAt(item, items.size());
        return item;
    }

    /** The item answers Ctrl+key. */
    public MenuItem addItem(String title, char key, String command, Target target) {
        MenuItem item = addItem(title, command, target);
        View.ui(() -> item.swing.setAccelerator(KeyStroke.getKeyStroke(Character.toUpperCase(key), InputEvent.CTRL_DOWN_MASK)));
        return item;
    }

    public void addItemAt(MenuItem item, int index) {
        items.insertElementAt(item, index);
        View.ui(() -> add(item.swing, index));
    }

    /** A separator takes an index of its own. */
    public void addSeparator() {
        MenuItem separator = new MenuItem("-", null, null);
        separator.setEnabled(false);
        int index = items.size();
        items.addElement(separator);
        View.ui(() -> add(new JSeparator(), index));
    }

    private void add(java.awt.Component c, int index) {
        if (swing instanceof JMenu) {
            ((JMenu) swing).getPopupMenu().insert(c, index);
        } else {
            swing.add(c, index);
        }
    }

    public MenuItem itemAt(int index) {
        return (MenuItem) items.elementAt(index);
    }

    public int count() {
        return items.size();
    }
}
