// Stands in for Netscape IFC's KeyEvent: the char typed, or a code for a special key.
package netscape.application;

public class KeyEvent {
    public static final int SHIFT_MASK = 1;
    public static final int CONTROL_MASK = 2;
    public static final int RETURN_KEY = 13;
    public static final int BACKSPACE_KEY = 8;
    public static final int DELETE_KEY = 127;
    public static final int TAB_KEY = 9;
    public static final int HOME_KEY = 1000;
    public static final int END_KEY = 1001;
    public static final int LEFT_ARROW_KEY = 1006;
    public static final int RIGHT_ARROW_KEY = 1007;

    public int key;
    private final int modifiers;

    public KeyEvent(int key, int modifiers) {
        this.key = key;
        this.modifiers = modifiers;
    }

    public boolean isShiftKeyDown() {
        return (modifiers & SHIFT_MASK) != 0;
    }

    public boolean isControlKeyDown() {
        return (modifiers & CONTROL_MASK) != 0;
    }

    public boolean isReturnKey() {
        return key == RETURN_KEY || key == '\n';
    }

    public boolean isBackspaceKey() {
        return key == BACKSPACE_KEY;
    }

    public boolean isDeleteKey() {
        return key == DELETE_KEY;
    }

    public boolean isTabKey() {
        return key == TAB_KEY && !isShiftKeyDown();
    }

    public boolean isBackTabKey() {
        return key == TAB_KEY && isShiftKeyDown();
    }

    public boolean isLeftArrowKey() {
        return key == LEFT_ARROW_KEY;
    }

    public boolean isRightArrowKey() {
        return key == RIGHT_ARROW_KEY;
    }

    public boolean isHomeKey() {
        return key == HOME_KEY;
    }

    public boolean isEndKey() {
        return key == END_KEY;
    }

    public boolean isPrintableKey() {
        return key >= 32 && key != DELETE_KEY && (key < HOME_KEY || key > RIGHT_ARROW_KEY);
    }
}
