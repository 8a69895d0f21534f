// Stands in for Netscape IFC's WindowOwner: told around a window's show and hide.
package netscape.application;

public interface WindowOwner {
    boolean windowWillShow(Window w);

    void windowDidShow(Window w);

    boolean windowWillHide(Window w);

    void windowDidHide(Window w);

    void windowDidBecomeMain(Window w);

    void windowDidResignMain(Window w);

    void windowWillSizeBy(Window w, Size s);
}
