package binary.familynet;

import binary.fsi.JarLoader;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.Picture;
import netscape.application.Target;
import netscape.application.TextField;

/**
 * A short how-to for a new member.
 */

class GettingStartedDialog extends UIDialog implements Target {

    private static final String[] LINES = {
        "Getting started is easy:",
        "1.  Sign on with your Username and password.",
        "2.  Choose one of your groups, or create or join one.",
        "3.  Drag an icon onto the board to post a bulletin,",
        "     a note or a picture for your group.",
        "4.  Invite your family to your group by e-mail:",
        "     they join with the invitation number it holds."};

    private ContainerView theBackground;
    private FourStateButton okButton;

    GettingStartedDialog() {
        super("Getting Started", 100, 100, 400, 260);
        JarLoader theLoader = ((MainApp) Application.application()).getLoader();

        center();

        Bitmap backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Main Screen/Desktop tiles/browntile.gif"));
        theBackground = new ContainerView(0, 0, 400, 260);
        theBackground.setImage(backgroundImage);
        theBackground.setImageDisplayStyle(2);
        theBackground.setBorder(null);

        for (int i = 0; i < LINES.length; i++) {
            TextField label = TextField.createLabel(LINES[i]);
            label.moveTo(20, 16 + i * 26);
            label.setTextColor(Color.white);
            theBackground.addSubview(label);
        }

        Bitmap okNormalImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okE.gif"));
        Picture okAltImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okS.gif"));
        Picture okRolloverImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okR.gif"));
        Picture okDisabledImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okD.gif"));

        okButton = new FourStateButton(330, 215, okNormalImage.width(), okNormalImage.height());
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
