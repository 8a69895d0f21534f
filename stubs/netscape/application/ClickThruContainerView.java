// Stands in for Netscape IFC's ClickThruContainerView: a ContainerView whose clicks go on to the window.
package netscape.application;

public class ClickThruContainerView extends ContainerView {
    public ClickThruContainerView() {
        super();
    }

    public ClickThruContainerView(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public boolean mouseDown(MouseEvent e) {
        return false;
    }
}
