// Stands in for Netscape IFC's LayoutManager: places a view's subviews.
package netscape.application;

public interface LayoutManager {
    void addSubview(View v);

    void removeSubview(View v);

    void layoutView(View v, int deltaWidth, int deltaHeight);
}
