/*
 * Builds the completion panel: a success bitmap with two transparent buttons. OK sends OKdone and
 * Later sends OKlater, both to the owning InstallDialog, which forwards them to the Updater.
 */
package binary.updater;

import netscape.application.Bitmap;
import netscape.application.Button;
import netscape.application.ContainerView;

class InstallDonePanel extends ContainerView {

    private InstallDialog owner;
    private Bitmap backgroundImage;
    private Button okButton;
    private Button laterButton;
    private int panelX = 82;
    private int panelY = 74;
    private int panelWidth = 402;
    private int panelHeight = 221;

    InstallDonePanel(InstallDialog owner) {

        this.owner = owner;
        backgroundImage = Bitmap.bitmapNamed("intsuc.gif", true);
        setImage(backgroundImage);
        setBounds(panelX, panelY, panelWidth, panelHeight);
        setBorder(null);

        //Add the ok button
        okButton = new Button(105, 152, 70, 40);
        // The dialog as target means InstallDialog.performCommand receives OKdone.
        okButton.setTarget(owner);
        okButton.setCommand("OKdone");

        Bitmap theOK = Bitmap.bitmapNamed("intoke.gif");
        okButton.setImage(theOK);
        Bitmap theOKS = Bitmap.bitmapNamed("intoks.gif");
        okButton.setAltImage(theOKS);

        okButton.setTransparent(true);

        //Add the later button
        laterButton = new Button(215, 152, 69, 44);
        laterButton.setTarget(owner);
        // OKlater differs from the welcome panel's NO, so the dialog does not remove any panel for
        // it.
        laterButton.setCommand("OKlater");

        Bitmap laterin = Bitmap.bitmapNamed("intlate.gif");
        laterButton.setImage(laterin);
        Bitmap laterout = Bitmap.bitmapNamed("intlats.gif");
        laterButton.setAltImage(laterout);

        laterButton.setTransparent(true);

        setBorder(null);

        addSubview(okButton);
        addSubview(laterButton);
    }
}
