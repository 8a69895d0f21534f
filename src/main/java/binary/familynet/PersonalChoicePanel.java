/*
 * Holds the button row for the personal feature: one borderless image button at (0, 4) that uses
 * its normal and pressed bitmaps and sends "workingSpace" to this panel. The container itself has
 * no border and is transparent, so the tiled choice panel behind it shows through.
 */
package binary.familynet;

import netscape.application.Bitmap;
import netscape.application.Button;
import netscape.application.ContainerView;
import netscape.application.Target;

/**
 * Button Panel for PersonalPanel.
 */

class PersonalChoicePanel extends ContainerView implements Target {
    Button workingSpaceButton;

    PersonalChoicePanel() {
        // Images here are looked up by name with Bitmap.bitmapNamed, not through the application's
        // JarLoader.
        Bitmap normal = Bitmap.bitmapNamed("MmemberE.gif");
        Bitmap depressed = Bitmap.bitmapNamed("MmemberS.gif");

        workingSpaceButton = new Button(0, 4, normal.width(), normal.height());
        workingSpaceButton.setImage(normal);
        workingSpaceButton.setAltImage(depressed);
        workingSpaceButton.setTarget(this);
        workingSpaceButton.setCommand("workingSpace");
        workingSpaceButton.setBordered(false);
        addSubview(workingSpaceButton);

        setBorder(null);
        setTransparent(true);
    }
    
    public void performCommand(String command, Object arg) {
        if (command.equals("workingSpace")) {
        }
    }
}
