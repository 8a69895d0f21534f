/*
 * Shows a window where the user changes their password, and submits the change to a directory
 * service. The constructor builds the whole view tree and calls show() itself, so creating the
 * object is enough to display it: a tiled background, four label images, masked old/new/re-enter
 * fields and OK/Cancel buttons. The buttons send "Ok" or "Cancel" to performCommand, which checks
 * the new password before building a Password and handing it to the "MemDirService" service. The
 * reply arrives later through Notify: a Member result closes the dialog, and any other result
 * reports an error.
 */
package binary.familynet;

import binary.fsi.FSIReceiver;
import binary.fsi.JarLoader;
import binary.fsi.Service;
import binary.fsi.ServiceRegistry;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.ContainerView;
import netscape.application.Picture;
import netscape.application.Target;
import netscape.application.WindowOwner;

/**
 * This class brings up dialog control which allows the user to change
 * his password.
 */

class PasswordDialog extends UIDialog implements FSIReceiver, Target {

    /**
     * Reused as a scratch holder while the constructor loads each background and label image;
     * after construction it holds the last label image.
     */
    private Bitmap backgroundImage;
    /**
     * Root content view; every label, button and field is added to it, so their coordinates are
     * relative to its corner.
     */
    private ContainerView theBackground;
    private ContainerView theBackground1, theBackground2, theBackground3, theBackground4;
    private FourStateButton okButton, cancelButton;
    private LimitedTextField oldPasswordField, newPasswordField, reEnterField;
    
    PasswordDialog(WindowOwner owner) {
        // The 100,100 origin is replaced by center() below, so only the 346 by 238 size matters.
        super("Passwords", 100, 100, 346, 238);
        setOwner(owner);
        MainApp theApp = (MainApp) Application.application();
        JarLoader theLoader = theApp.getLoader();
        
        center();
        
        backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Main Screen/Desktop tiles/browntile.gif"));
        theBackground = new ContainerView(0, 0, 346, 218);
        theBackground.setImage(backgroundImage);
        theBackground.setImageDisplayStyle(2);
        theBackground.setBorder(null);

        backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Password Dialog/newpasswordwin15a.gif"));
        // Each label view takes its size from its own image, so only the origin is fixed here;
        // swapping an image resizes its view.
        theBackground1 = new ContainerView(16, 12, backgroundImage.width(), backgroundImage.height());
        theBackground1.setImage(backgroundImage);
        theBackground1.setBorder(null);

        backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Password Dialog/newpasswordwin15b.gif"));
        theBackground2 = new ContainerView(38, 72, backgroundImage.width(), backgroundImage.height());
        theBackground2.setImage(backgroundImage);
        theBackground2.setBorder(null);

        backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Password Dialog/newpasswordwin15c.gif"));
        theBackground3 = new ContainerView(38, 106, backgroundImage.width(), backgroundImage.height());
        theBackground3.setImage(backgroundImage);
        theBackground3.setBorder(null);

        backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Password Dialog/newpasswordwin15d.gif"));
        theBackground4 = new ContainerView(37, 138, backgroundImage.width(), backgroundImage.height());
        theBackground4.setImage(backgroundImage);
        theBackground4.setBorder(null);

        Bitmap okNormalImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okE.gif"));
        Picture okAltImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okS.gif"));
        Picture okRolloverImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okR.gif"));
        Picture okDisabledImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okD.gif"));
        
        // The button is sized from the normal image only, so the pressed, rollover and disabled
        // images are drawn in that same frame.
        okButton = new FourStateButton(202, 179, okNormalImage.width(), okNormalImage.height());
        okButton.setTarget(this);
        // This string is compared in performCommand; a change here must be matched there, or OK
        // does nothing.
        okButton.setCommand("Ok");
        okButton.setImage(okNormalImage);
        okButton.setAltImage(okAltImage);
        okButton.setRolloverImage(okRolloverImage);
        okButton.setDisabledImage(okDisabledImage);
        okButton.setTransparent(true);

        Bitmap cancelNormalImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelE.gif"));
        Picture cancelAltImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelS.gif"));
        Picture cancelRolloverImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelR.gif"));
        Picture cancelDisabledImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelD.gif"));
        
        cancelButton = new FourStateButton(270, 179, cancelNormalImage.width(), cancelNormalImage.height());
        cancelButton.setTarget(this);
        cancelButton.setCommand("Cancel");
        cancelButton.setImage(cancelNormalImage);
        cancelButton.setAltImage(cancelAltImage);
        cancelButton.setRolloverImage(cancelRolloverImage);
        cancelButton.setDisabledImage(cancelDisabledImage);
        cancelButton.setTransparent(true);

        oldPasswordField = new LimitedTextField(120, 79, 205, 18, 20);
        newPasswordField = new LimitedTextField(120, 114, 205, 18, 20);
        reEnterField = new LimitedTextField(120, 149, 205, 18, 20);
        // Tab moves in a cycle old, new, re-enter, old, and backtab runs the same cycle in
        // reverse; both links must be set for each field.
        oldPasswordField.setTabField(newPasswordField);
        newPasswordField.setTabField(reEnterField);
        reEnterField.setTabField(oldPasswordField);
        oldPasswordField.setBacktabField(reEnterField);
        newPasswordField.setBacktabField(oldPasswordField);
        reEnterField.setBacktabField(newPasswordField);
        
        // Only the drawing is masked: stringValue still returns the typed text, which
        // performCommand compares and sends.
        oldPasswordField.setDrawableCharacter('*');
        newPasswordField.setDrawableCharacter('*');
        reEnterField.setDrawableCharacter('*');
        
        theBackground.addSubview(theBackground1);
        theBackground.addSubview(theBackground2);
        theBackground.addSubview(theBackground3);
        theBackground.addSubview(theBackground4);
        theBackground.addSubview(okButton);
        theBackground.addSubview(cancelButton);
        theBackground.addSubview(oldPasswordField);
        theBackground.addSubview(newPasswordField);
        theBackground.addSubview(reEnterField);

        addSubview(theBackground);
        
        // The constructor shows the dialog itself, so callers only need to create it with an
        // owner.
        show();
    }
    
    public void performCommand(String command, Object arg) {
        // The two checks run independently, so new "abc" with re-entry "abd" fails both and raises
        // two error dialogs in turn.
        if (command.equals("Ok")) {
            boolean okToChangePassword = true;
            // Only the new password is checked here, and only for length: "abc" (3) is rejected
            // and "abcd" (4) passes. The old password is sent as typed.
            if (newPasswordField.stringValue().length() < 4) {
                okToChangePassword = false;
                new ModalDialog("Password Error", "Password must be at least 4 characters long.", 1);
            }
            if (!(newPasswordField.stringValue().equals(reEnterField.stringValue()))) {
                okToChangePassword = false;
                new ModalDialog("Password Error", "Your passwords do not match.  Please re-enter them again.", 1);
            }
            
            // Nothing is sent unless both checks passed; after a failure the dialog stays open so
            // the user can correct the fields.
            if (okToChangePassword == true) {
                Password password = new Password();
                
                password.setNewPassword(newPasswordField.stringValue());
                password.setOldPassword(oldPasswordField.stringValue());
                
                MainApp theApp = (MainApp) Application.application();
                ServiceRegistry registry = theApp.getServiceRegistry();
                // The service is looked up by name on each OK. If the lookup yields null, the
                // writeData call below throws, and the catch reports it as an unknown error.
                Service writer = registry.getServiceByName("MemDirService");
                GroupDirectory groupDirectory = theApp.getGroupDirectory();
                
                try {
                    // The dialog passes itself as the receiver, so the outcome arrives through
                    // Notify. The dialog is not hidden here, even when the call returns normally.
                    writer.writeData(registry.getUniqueRequestNumber(), password, groupDirectory.getCurrentMemberID(), this);
                } catch (Throwable t) {
                    // Catching Throwable also covers Errors and runtime exceptions, so any failure
                    // here leaves the dialog open with a message.
                    new ModalDialog("Password Error", "An unknown error has occurred.  Your password could not be changed.", 1);
                    t.printStackTrace();
                }
            }
        }
        else if (command.equals("Cancel")) {
            hide();
        }
    }

    /**
     * The request number and message are ignored; only the type of data decides. A Member means
     * success, and anything else, including null, reports failure and leaves the dialog open.
     */
    public void Notify(int request, String message, Object data) {
        if (data instanceof Member) {
            new ModalDialog("Password Change", "Your password has been changed.", 1);
            hide();
        }
        else
            new ModalDialog("Password Error", "Sorry, we could not change your password.", 1);
    }

    /**
     * Always reports that the dialog can take replies, even while it is hidden.
     */
    public boolean isReceptive() {
        return true;
    }
}
