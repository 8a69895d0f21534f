// Stands in for Netscape IFC's Window interface.
package netscape.application;

public interface Window {
    String title();

    void setTitle(String title);

    void show();

    void hide();

    boolean isVisible();

    void setOwner(WindowOwner owner);

    WindowOwner owner();

    RootView rootView();

    void addSubview(View v);

    void center();

    void sizeTo(int width, int height);

    void moveTo(int x, int y);

    Rect bounds();
}
