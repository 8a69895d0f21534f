// Stands in for Netscape IFC's Target: whatever receives a command.
package netscape.application;

public interface Target {
    void performCommand(String command, Object data);
}
