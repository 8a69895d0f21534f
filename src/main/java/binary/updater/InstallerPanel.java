/*
 * Builds the welcome panel: a background bitmap with transparent Now and Later buttons that send
 * YES and NO to the owning InstallDialog. On either command the dialog removes this panel and then
 * passes the command to the Updater.
 */
package binary.updater;

import netscape.application.Bitmap;
import netscape.application.Button;
import netscape.application.ContainerView;

class InstallerPanel extends ContainerView {

    private Bitmap backgroundImage;
    private InstallDialog owner;
    private Button nowButton;
    private Button laterButton;
    private int panelX = 82;
    private int panelY = 74;
    private int panelWidth = 402;
    private int panelHeight = 221;

    InstallerPanel(InstallDialog owner) {

        this.owner = owner;
        backgroundImage = Bitmap.bitmapNamed("intwelcome.gif", true);
        setImage(backgroundImage);
        setBounds(panelX, panelY, panelWidth, panelHeight);
        setBorder(null);

        //Add the nowbutton
        nowButton = new Button(105, 152, 70, 44);
        // Targeting the dialog routes YES through InstallDialog.performCommand, which removes this
        // panel.
        nowButton.setTarget(owner);
        nowButton.setCommand("YES");

        Bitmap nowin = Bitmap.bitmapNamed("intnowe.gif");
        nowButton.setImage(nowin);
        Bitmap nowout = Bitmap.bitmapNamed("intnows.gif");
        nowButton.setAltImage(nowout);

        nowButton.setTransparent(true);

        //Add the later button
        laterButton = new Button(215, 152, 69, 44);
        laterButton.setTarget(owner);
        // NO, like YES, makes the dialog remove this panel before forwarding.
        laterButton.setCommand("NO");

        Bitmap laterin = Bitmap.bitmapNamed("intlate.gif");
        laterButton.setImage(laterin);
        Bitmap laterout = Bitmap.bitmapNamed("intlats.gif");
        laterButton.setAltImage(laterout);

        laterButton.setTransparent(true);

        setBorder(null);

        addSubview(nowButton);
        addSubview(laterButton);
    }
}
