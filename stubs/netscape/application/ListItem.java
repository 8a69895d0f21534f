// Stands in for Netscape IFC's ListItem: one row of a ListView or Popup.
package netscape.application;

public class ListItem {
    private String title = "";
    private String command;
    private Color selectedColor = Color.white;
    private Object data;

    public void setTitle(String title) {
        this.title = title;
    }

    public String title() {
        return title;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String command() {
        return command;
    }

    public void setSelectedColor(Color c) {
        selectedColor = c;
    }

    Color selectedColor() {
        return selectedColor;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object data() {
        return data;
    }
}
