package binary.familynet;

import binary.fsi.FSIReceiver;
import binary.fsi.JarLoader;
import binary.fsi.Service;
import binary.fsi.ServiceRegistry;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.Picture;
import netscape.application.Target;
import netscape.application.TextField;
import netscape.application.WindowOwner;
import netscape.util.Vector;

/**
 * Shows how much of the current group's space is used, its maximum and what is still free.
 */

class FreeSpaceDialog extends UIDialog implements FSIReceiver, Target {

    private ContainerView theBackground;
    private FourStateButton okButton;
    private TextField usedText, maxText, freeText;

    FreeSpaceDialog(WindowOwner owner) {
        super("Free Space", 100, 100, 300, 150);
        setOwner(owner);
        MainApp theApp = (MainApp) Application.application();
        JarLoader theLoader = theApp.getLoader();

        center();

        Bitmap backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Main Screen/Desktop tiles/browntile.gif"));
        theBackground = new ContainerView(0, 0, 300, 150);
        theBackground.setImage(backgroundImage);
        theBackground.setImageDisplayStyle(2);
        theBackground.setBorder(null);

        // The sizes are filled in when the reply arrives.
        usedText = new TextField(20, 16, 260, 18);
        maxText = new TextField(20, 44, 260, 18);
        freeText = new TextField(20, 72, 260, 18);
        TextField[] texts = {usedText, maxText, freeText};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setEditable(false);
            texts[i].setBorder(null);
            texts[i].setTransparent(true);
            texts[i].setTextColor(Color.white);
            theBackground.addSubview(texts[i]);
        }
        usedText.setStringValue("Retrieving information . . .  one moment please.");

        Bitmap okNormalImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okE.gif"));
        Picture okAltImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okS.gif"));
        Picture okRolloverImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okR.gif"));
        Picture okDisabledImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okD.gif"));

        okButton = new FourStateButton(230, 105, okNormalImage.width(), okNormalImage.height());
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

        ServiceRegistry registry = theApp.getServiceRegistry();
        Service reader = registry.getServiceByName("MemDirService");
        GroupDirectory groupDirectory = theApp.getGroupDirectory();
        try {
            reader.getItemByID(registry.getUniqueRequestNumber(), new Integer(groupDirectory.getCurrentGroupID()),
                new Vector(), groupDirectory.getCurrentMemberID(), this);
        } catch (Throwable t) {
            t.printStackTrace();
            Notify(0, "MemDirService", t);
        }
    }

    public void performCommand(String command, Object arg) {
        if (command.equals("Ok"))
            hide();
    }

    /**
     * The reply is a Vector of the used and the maximum size, as Strings, in bytes.
     */
    public void Notify(int request, String message, Object data) {
        if (data instanceof Vector) {
            GroupDirectory groupDirectory = ((MainApp) Application.application()).getGroupDirectory();
            groupDirectory.updateSize((Vector) data);
            int used = groupDirectory.getCurrentSize();
            int max = groupDirectory.getMaxSize();
            usedText.setStringValue("Space used:  " + used + " bytes");
            maxText.setStringValue("Maximum space:  " + max + " bytes");
            freeText.setStringValue("Free space:  " + (max - used) + " bytes");
            setDirty(true);
        } else {
            new ModalDialog("Free Space", "Sorry, we could not get the free space of this group.", 1);
            hide();
        }
    }

    /**
     * Always accepts notifications.
     */
    public boolean isReceptive() {
        return true;
    }
}
