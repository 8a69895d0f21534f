// Stands in for Netscape IFC's Popup: a pop-up menu of items, over a JComboBox.
package netscape.application;

import javax.swing.JComboBox;

import netscape.util.Vector;

@SuppressWarnings("unchecked")
public class Popup extends View {
    private final JComboBox<String> combo = new JComboBox<>();
    private final Vector items = new Vector();
    private volatile int selected = -1;
    private boolean quiet;
    private Target target;

    public Popup(int x, int y, int width, int height) {
        super(x, y, width, height);
        combo.addActionListener(e -> {
            if (quiet) {
                return;
            }
            selected = combo.getSelectedIndex();
            ListItem item = selectedItem();
            if (target != null && item != null && item.command() != null) {
                target.performCommand(item.command(), this);
            }
        });
        fillWith(combo);
    }

    public void addItem(String title, String command) {
        ListItem item = new ListItem();
        item.setTitle(title);
        item.setCommand(command);
        items.addElement(item);
        if (selected < 0) {
            selected = 0;
        }
        quietly(() -> combo.addItem(title));
    }

    public void selectItemAt(int index) {
        selected = index;
        quietly(() -> combo.setSelectedIndex(index));
    }

    public ListItem selectedItem() {
        return selected < 0 || selected >= items.size() ? null : (ListItem) items.elementAt(selected);
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    private void quietly(Runnable r) {
        ui(() -> {
            quiet = true;
            try {
                r.run();
            } finally {
                quiet = false;
            }
        });
    }
}
