/*
 * Builds the fixed-size error panel for a failed connection: a background bitmap and one
 * transparent OK button. A click sends the command OKBC to the owning InstallDialog, which
 * forwards it to the Updater. The message argument is stored nowhere and drawn nowhere.
 */
package binary.updater;

import netscape.application.Bitmap;
import netscape.application.Button;
import netscape.application.ContainerView;

class BadConnectionPanel extends ContainerView {

    private InstallDialog owner;
    private Bitmap backgroundImage;
    private Button tryAgainButton;
    private int panelX = 82;
    private int panelY = 73;
    private int panelWidth = 402;
    private int panelHeight = 221;

    BadConnectionPanel(InstallDialog owner, String message) {

        this.owner = owner;
        backgroundImage = Bitmap.bitmapNamed("intuncon.gif", true);
        setImage(backgroundImage);
        // Bounds are in the coordinates of the superview the dialog adds this panel to, its
        // background panel.
        setBounds(panelX, panelY, panelWidth, panelHeight);
        setBorder(null);

        //Add the okbuttons
        tryAgainButton = new Button(175, 132, 60, 41);
        // With the dialog as target, InstallDialog.performCommand receives the button's command.
        tryAgainButton.setTarget(owner);
        tryAgainButton.setCommand("OKBC");

        Bitmap theOK = Bitmap.bitmapNamed("intoke.gif");
        tryAgainButton.setImage(theOK);
        Bitmap theOKS = Bitmap.bitmapNamed("intoks.gif");
        // The alternate image is used for the button's alternate, pressed look.
        tryAgainButton.setAltImage(theOKS);

        tryAgainButton.setTransparent(true);

        setBorder(null);

        addSubview(tryAgainButton);

    }
}
