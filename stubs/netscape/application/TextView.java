// Stands in for Netscape IFC's TextView: multi-line editable text, over a JTextArea.
package netscape.application;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JComponent;
import javax.swing.JTextArea;

public class TextView extends View {
    public TextView(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    JComponent createPeer() {
        JTextArea area = new JTextArea();
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                focusedView = TextView.this;
            }
        });
        return area;
    }

    private JTextArea area() {
        return (JTextArea) peer;
    }

    public void setString(String s) {
        area().setText(s);
    }

    public String string() {
        return area().getText();
    }

    public void setEditable(boolean editable) {
        ui(() -> area().setEditable(editable));
    }

    public void setFont(Font f) {
        ui(() -> area().setFont(f.awtFont()));
    }

    public Font font() {
        java.awt.Font f = area().getFont();
        return new Font(f.getName(), f.getStyle(), f.getSize());
    }

    public void setBackgroundColor(Color c) {
        ui(() -> area().setBackground(c.awtColor()));
    }

    public void setTransparent(boolean transparent) {
        ui(() -> area().setOpaque(!transparent));
    }

    void cut() {
        area().cut();
    }

    void copy() {
        area().copy();
    }

    void paste() {
        area().paste();
    }
}
