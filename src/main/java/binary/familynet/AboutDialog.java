package binary.familynet;

import binary.fsi.JarLoader;
import binary.updatermessages.BrandInfo;
import binary.updatermessages.VersionInfo;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.Picture;
import netscape.application.Target;
import netscape.application.TextField;

/**
 * Shows the version and the brand of this client.
 */

class AboutDialog extends UIDialog implements Target {

    private ContainerView theBackground;
    private FourStateButton okButton;

    AboutDialog() {
        super("About", 100, 100, 300, 130);
        JarLoader theLoader = ((MainApp) Application.application()).getLoader();

        center();

        Bitmap backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Main Screen/Desktop tiles/browntile.gif"));
        theBackground = new ContainerView(0, 0, 300, 130);
        theBackground.setImage(backgroundImage);
        theBackground.setImageDisplayStyle(2);
        theBackground.setBorder(null);

        String[] lines = {"Version " + new VersionInfo().version(), "Brand: " + new BrandInfo().brand()};
        for (int i = 0; i < lines.length; i++) {
            TextField label = TextField.createLabel(lines[i]);
            label.moveTo(20, 20 + i * 28);
            label.setTextColor(Color.white);
            theBackground.addSubview(label);
        }

        Bitmap okNormalImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okE.gif"));
        Picture okAltImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okS.gif"));
        Picture okRolloverImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okR.gif"));
        Picture okDisabledImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okD.gif"));

        okButton = new FourStateButton(230, 85, okNormalImage.width(), okNormalImage.height());
        okButton.setTarget(this);
        okButton.setCommand("Ok");
        okButton.setImage(okNormalImage);
        okButton.setAltImage(okAltImage);
        okButton.setRolloverImage(okRolloverImage);
        okButton.setDisabledImage(okDisabledImage);
        okButton.setTransparent(true);

        theBackground.addSubview(okButton);
        addSubview(theBackground);

        show();
    }

    public void performCommand(String command, Object arg) {
        if (command.equals("Ok"))
            hide();
    }
}
