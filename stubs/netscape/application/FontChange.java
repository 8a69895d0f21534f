// Stands in for Netscape IFC's FontChange: a name, style or size to apply (-1 or "null name" keep).
package netscape.application;

public class FontChange {
    private final String name;
    private final int style;
    private final int size;

    public FontChange(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }

    Font applyTo(Font f) {
        boolean keepName = name == null || name.equals("null name");
        return new Font(keepName ? f.name() : name, style < 0 ? f.style() : style, size < 0 ? f.size() : size);
    }
}
