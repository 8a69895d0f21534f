// Stands in for Netscape IFC's Point: an x and a y.
package netscape.application;

public class Point {
    public int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
