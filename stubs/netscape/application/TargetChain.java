// Stands in for Netscape IFC's TargetChain: hands edit and font commands to the focused text view.
package netscape.application;

public class TargetChain implements Target {
    private static final TargetChain CHAIN = new TargetChain();

    public static TargetChain applicationChain() {
        return CHAIN;
    }

    /**
     * Only a focused TextField or TextView gets cut, copy, paste or setFont; IFC's chain instead
     * tries several targets in turn.
     */
    public void performCommand(String command, Object data) {
        View v = View.focusedView;
        if (v instanceof TextField) {
            TextField f = (TextField) v;
            if (command.equals("cut")) {
                f.cut();
            } else if (command.equals("copy")) {
                f.copy();
            } else if (command.equals("paste")) {
                f.paste();
            } else if (command.equals("setFont") && data instanceof FontChange) {
                f.setFont(((FontChange) data).applyTo(f.font()));
            }
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (command.equals("cut")) {
                t.cut();
            } else if (command.equals("copy")) {
                t.copy();
            } else if (command.equals("paste")) {
                t.paste();
            } else if (command.equals("setFont") && data instanceof FontChange) {
                t.setFont(((FontChange) data).applyTo(t.font()));
            }
        }
    }
}
