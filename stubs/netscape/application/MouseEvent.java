// Stands in for Netscape IFC's MouseEvent: a point in the receiving view's coordinates.
package netscape.application;

public class MouseEvent {
    public static final int SHIFT_MASK = 1;
    public static final int CONTROL_MASK = 2;

    public int x, y;
    private final int clickCount;
    private final int modifiers;

    public MouseEvent(int x, int y, int clickCount, int modifiers) {
        this.x = x;
        this.y = y;
        this.clickCount = clickCount;
        this.modifiers = modifiers;
    }

    public int clickCount() {
        return clickCount;
    }

    public boolean isShiftKeyDown() {
        return (modifiers & SHIFT_MASK) != 0;
    }

    public boolean isControlKeyDown() {
        return (modifiers & CONTROL_MASK) != 0;
    }
}
