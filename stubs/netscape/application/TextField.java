// Stands in for Netscape IFC's TextField: one line of text that takes its typing through keyDown.
package netscape.application;

import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

public class TextField extends View {
    private String text = "";
    /** The selection is [selStart, selEnd); when they are equal it is the insertion point. */
    private int selStart, selEnd, anchor;
    private boolean editable = true, selectable = true, transparent;
    private Border border = Border.LINE;
    private Color backgroundColor = Color.white, textColor = Color.black;
    private Font font = Font.defaultFont();
    private int justification;
    private char drawableCharacter;
    private TextField tabField, backtabField;
    private Target target;
    private String command;

    public TextField() {
        this(0, 0, 0, 0);
    }

    public TextField(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /** Not editable, no border, transparent, sized to the text. */
    public static TextField createLabel(String s) {
        TextField t = new TextField();
        t.setStringValue(s);
        t.setEditable(false);
        t.setSelectable(false);
        t.setBorder(null);
        t.setTransparent(true);
        FontMetrics fm = t.font.metrics();
        t.sizeTo(fm.stringWidth(t.text) + 4, fm.getHeight() + 4);
        return t;
    }

    public String stringValue() {
        return text;
    }

    public void setStringValue(String s) {
        text = s == null ? "" : s;
        selStart = selEnd = text.length();
        draw();
    }

    public int intValue() {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        draw();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setBorder(Border b) {
        border = b;
        draw();
    }

    public void setBackgroundColor(Color c) {
        backgroundColor = c;
        draw();
    }

    public void setTextColor(Color c) {
        textColor = c;
        draw();
    }

    public void setFont(Font f) {
        font = f;
        draw();
    }

    public Font font() {
        return font;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
        draw();
    }

    /** 0 left, 1 center, 2 right. */
    public void setJustification(int justification) {
        this.justification = justification;
        draw();
    }

    /** Draws this character in place of each character (password fields). */
    public void setDrawableCharacter(char c) {
        drawableCharacter = c;
        draw();
    }

    public void setTabField(TextField f) {
        tabField = f;
    }

    public void setBacktabField(TextField f) {
        backtabField = f;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setInsertionPoint(int i) {
        selStart = selEnd = Math.max(0, Math.min(i, text.length()));
        draw();
    }

    public void selectRange(int start, int length) {
        selStart = Math.max(0, Math.min(start, text.length()));
        selEnd = Math.max(selStart, Math.min(start + length, text.length()));
        draw();
    }

    public void selectText() {
        selectRange(0, text.length());
    }

    private void replaceSelection(String s) {
        text = text.substring(0, selStart) + s + text.substring(selEnd);
        selStart = selEnd = selStart + s.length();
        draw();
    }

    public void keyDown(KeyEvent e) {
        if (e.isBackTabKey()) {
            focusOn(backtabField);
        } else if (e.isTabKey()) {
            focusOn(tabField);
        } else if (e.isReturnKey()) {
            if (target != null && command != null) {
                target.performCommand(command, this);
            }
        } else if (e.isLeftArrowKey()) {
            setInsertionPoint(selStart == selEnd ? selStart - 1 : selStart);
        } else if (e.isRightArrowKey()) {
            setInsertionPoint(selStart == selEnd ? selEnd + 1 : selEnd);
        } else if (e.isHomeKey()) {
            setInsertionPoint(0);
        } else if (e.isEndKey()) {
            setInsertionPoint(text.length());
        } else if (!editable) {
            return;
        } else if (e.isBackspaceKey()) {
            if (selStart == selEnd && selStart > 0) {
                selStart--;
            }
            replaceSelection("");
        } else if (e.isDeleteKey()) {
            if (selStart == selEnd && selEnd < text.length()) {
                selEnd++;
            }
            replaceSelection("");
        } else if (e.isPrintableKey()) {
            replaceSelection(String.valueOf((char) e.key));
        }
    }

    private void focusOn(TextField f) {
        if (f != null) {
            f.setInsertionPoint(f.text.length());
            f.setFocusedView();
        }
    }

    public void cut() {
        copy();
        if (editable) {
            replaceSelection("");
        }
    }

    public void copy() {
        if (selStart < selEnd) {
            String s = text.substring(selStart, selEnd);
            clipboard().setContents(new StringSelection(s), null);
        }
    }

    public void paste() {
        if (!editable) {
            return;
        }
        try {
            String s = (String) clipboard().getData(DataFlavor.stringFlavor);
            replaceSelection(s.replace("\n", " ").replace("\r", ""));
        } catch (Exception e) {
            // nothing pastable on the clipboard
        }
    }

    private static Clipboard clipboard() {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    private String shown() {
        if (drawableCharacter == 0) {
            return text;
        }
        return String.valueOf(drawableCharacter).repeat(text.length());
    }

    private int textX(FontMetrics fm) {
        int left = (border != null ? border.leftMargin() : 0) + 2;
        int right = (border != null ? border.rightMargin() : 0) + 2;
        int free = width() - left - right - fm.stringWidth(shown());
        return left + (justification == 1 ? free / 2 : justification == 2 ? free : 0);
    }

    private int indexAt(int x) {
        FontMetrics fm = font.metrics();
        String s = shown();
        int tx = textX(fm);
        for (int i = 0; i < s.length(); i++) {
            if (x < tx + fm.stringWidth(s.substring(0, i)) + fm.charWidth(s.charAt(i)) / 2) {
                return i;
            }
        }
        return s.length();
    }

    public void drawView(Graphics g) {
        int w = width(), h = height();
        if (!transparent) {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, w, h);
        }
        if (border != null) {
            border.drawInRect(g, 0, 0, w, h);
        }
        g.setFont(font);
        FontMetrics fm = font.metrics();
        String s = shown();
        int tx = textX(fm), ty = (h - fm.getHeight()) / 2;
        int x0 = tx + fm.stringWidth(s.substring(0, selStart)), x1 = tx + fm.stringWidth(s.substring(0, selEnd));
        if (selStart < selEnd) {
            g.setColor(Color.lightGray);
            g.fillRect(x0, ty, x1 - x0, fm.getHeight());
        }
        g.setColor(textColor);
        g.drawString(s, tx, ty + fm.getAscent());
        if (editable && selStart == selEnd && peer.isFocusOwner()) {
            g.drawLine(x0, ty, x0, ty + fm.getHeight() - 1);
        }
    }

    public boolean mouseDown(MouseEvent e) {
        if (!editable && !selectable) {
            return false;
        }
        if (editable) {
            setFocusedView();
        }
        anchor = indexAt(e.x);
        if (e.clickCount() > 1) {
            selectText();
        } else {
            setInsertionPoint(anchor);
        }
        return true;
    }

    public void mouseDragged(MouseEvent e) {
        int i = indexAt(e.x);
        selectRange(Math.min(anchor, i), Math.abs(anchor - i));
    }
}
