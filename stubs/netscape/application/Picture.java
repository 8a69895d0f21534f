// Stands in for Netscape IFC's Picture: a Bitmap made from an AWT image or a named resource.
package netscape.application;

public class Picture extends Bitmap {
    Picture(java.awt.Image image) {
        super(image);
    }

    public static Picture pictureFromImage(java.awt.Image image) {
        return new Picture(image == null ? blank() : image);
    }

    public static Picture pictureNamed(String name) {
        return new Picture(load(name));
    }
}
