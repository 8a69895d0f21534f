// Stands in for Netscape IFC's ListView: rows of ListItems; a click selects a row and sends its command.
package netscape.application;

import java.awt.Rectangle;

import netscape.util.Vector;

@SuppressWarnings("unchecked")
public class ListView extends View {
    private final Vector items = new Vector();
    private int selected = -1;
    private Target target;
    private String doubleCommand;
    private final Font font = Font.defaultFont();

    public ListView(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    private int rowHeight() {
        return font.metrics().getHeight() + 4;
    }

    public void addItem(ListItem item) {
        items.addElement(item);
        draw();
    }

    public void removeItemAt(int index) {
        items.removeElementAt(index);
        if (selected == index) {
            selected = -1;
        } else if (selected > index) {
            selected--;
        }
        draw();
    }

    public int count() {
        return items.size();
    }

    public ListItem itemAt(int index) {
        return (ListItem) items.elementAt(index);
    }

    public ListItem selectedItem() {
        return selected < 0 ? null : itemAt(selected);
    }

    public int selectedIndex() {
        return selected;
    }

    public void selectItem(ListItem item) {
        selectItemAt(items.indexOf(item));
    }

    public void selectItemAt(int index) {
        selected = index;
        draw();
    }

    public void scrollItemToVisible(ListItem item) {
        int i = items.indexOf(item), h = rowHeight();
        if (i >= 0) {
            ui(() -> peer.scrollRectToVisible(new Rectangle(0, i * h, width(), h)));
        }
    }

    /** The list's width by the height of all its rows. */
    public Size minSize() {
        return new Size(width(), rowHeight() * count());
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setDoubleCommand(String command) {
        doubleCommand = command;
    }

    public void drawView(Graphics g) {
        g.setColor(Color.lightGray);
        g.fillRect(0, 0, width(), height());
        g.setFont(font);
        int h = rowHeight();
        for (int i = 0; i < items.size(); i++) {
            if (i == selected) {
                g.setColor(itemAt(i).selectedColor());
                g.fillRect(0, i * h, width(), h);
            }
            g.setColor(Color.black);
            g.drawStringInRect(itemAt(i).title(), 4, i * h, width() - 8, h, 0);
        }
    }

    public boolean mouseDown(MouseEvent e) {
        int row = e.y / rowHeight();
        if (e.y < 0 || row >= items.size()) {
            return true;
        }
        selectItemAt(row);
        String command = itemAt(row).command();
        if (target != null && command != null) {
            target.performCommand(command, this);
        }
        if (e.clickCount() == 2 && target != null && doubleCommand != null) {
            target.performCommand(doubleCommand, this);
        }
        return true;
    }
}
