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

/**
 * This class represents a dialog box that the user uses to
 * enter in the name of a new group.
 */
class CreateGroupDialog extends UIDialog implements FSIReceiver, Target {
    
    /**
     * The ChooseGroupDialog that receives addGroup once the service reports a new group.
     */
    private ChooseGroupDialog owner;

    /**
     * The Bitmap to use for the background
     */
    private Bitmap backgroundImage;

    /**
     * The main background containerview.
     */
    private ContainerView theBackground;

    /**
     * The second background containerview.
     */
    private ContainerView theBackground1;
    
    /**
     * The third background containerview.
     */
    private ContainerView theBackground2;

    /**
     * The Ok FourStateButton.
     */
    private FourStateButton okButton;

    /**
     * The Cancel FourStateButton.
     */
    private FourStateButton cancelButton;

    /**
     * A text field for setting the group name.
     */
    private LimitedTextField groupNameField;
    
    /**
     * The memberID of the user who created this group.
     */
    private int theMemberID;

    /**
     * The name sent with the pending request, handed to the owner when it succeeds.
     */
    private String newGroupName;

    /**
     * This is the class constructor.
     */
    CreateGroupDialog(ChooseGroupDialog owner, int theMemberID) {
        // The position passed here is replaced by center() below; the 346 x 218 size matches the
        // full-size brown background view.
        super("Create a Group", 100, 100, 346, 218);
        
        // setup variables
        MainApp app = (MainApp) Application.application( ); 
        // Every image in this dialog comes from the application's JarLoader, so the image paths
        // are relative to it.
        JarLoader loader = app.getLoader();
        this.owner = owner;
        center();
        this.theMemberID = theMemberID;

        ////////////////////////////////////
        // Add controls to ContentView
        ////////////////////////////////////

        theBackground = new ContainerView(0, 0, 346, 218);
        backgroundImage = Picture.pictureFromImage(
            loader.getImage("images/Main Screen/Desktop tiles/browntile.gif"));
        theBackground.setImage(backgroundImage);
        // tile the background image
        theBackground.setImageDisplayStyle(2);
        theBackground.setBorder(null);

        // The backgroundImage field is reused for each image loaded, so afterwards it holds only
        // the last one.
        backgroundImage = Picture.pictureFromImage(
            loader.getImage("images/Create Group/creategroupwin04a.gif"));
        // The panel is sized to its image, so replacing the GIF resizes the panel; only the
        // top-left corner is fixed.
        theBackground1 = new ContainerView(16, 12, backgroundImage.width(), 
            backgroundImage.height());
        theBackground1.setImage(backgroundImage);
        theBackground1.setBorder(null);
        
        backgroundImage = Picture.pictureFromImage(
            loader.getImage("images/Create Group/creategroupwin04b.gif"));
        theBackground2 = new ContainerView(24, 87, backgroundImage.width(), 
            backgroundImage.height());
        theBackground2.setImage(backgroundImage);
        theBackground2.setBorder(null);

        Bitmap okE = Picture.pictureFromImage(
            loader.getImage("images/Buttons/okE.gif"));
        Picture okS = Picture.pictureFromImage(
            loader.getImage("images/Buttons/okS.gif"));
        Picture okR = Picture.pictureFromImage(
            loader.getImage("images/Buttons/okR.gif"));
        Picture okD = Picture.pictureFromImage(
            loader.getImage("images/Buttons/okD.gif"));
        // The button is sized from the enabled-state image, so the other three state images should
        // be the same size.
        okButton = new FourStateButton(217, 151,  okE.width(), okE.height());
        okButton.setTarget(this);
        okButton.setCommand("Ok");
        okButton.setImage(okE);
        okButton.setAltImage(okS);
        okButton.setRolloverImage(okR);
        okButton.setDisabledImage(okD);
        okButton.setTransparent(true);

        Bitmap cancelE = Picture.pictureFromImage(
            loader.getImage("images/Buttons/cancelE.gif"));
        Picture cancelS = Picture.pictureFromImage(
            loader.getImage("images/Buttons/cancelS.gif"));
        Picture cancelR = Picture.pictureFromImage(
            loader.getImage("images/Buttons/cancelR.gif"));
        Picture cancelD = Picture.pictureFromImage(
            loader.getImage("images/Buttons/cancelD.gif"));
        cancelButton = new FourStateButton(270, 151,  cancelE.width(),
            cancelE.height());
        cancelButton.setTarget(this);
        cancelButton.setCommand("Cancel");
        cancelButton.setImage(cancelE);
        cancelButton.setAltImage(cancelS);
        cancelButton.setRolloverImage(cancelR);
        cancelButton.setDisabledImage(cancelD);
        cancelButton.setTransparent(true);

        groupNameField = new LimitedTextField(104, 84, 222, 18, 50);
        // Tab and backtab both point back to this field, so keyboard focus never leaves the name
        // field.
        groupNameField.setBacktabField(groupNameField);
        groupNameField.setTabField(groupNameField);

        // add all the controls to the ContentView
        theBackground.addSubview(okButton);
        theBackground.addSubview(cancelButton);
        theBackground.addSubview(groupNameField);
        theBackground.addSubview(theBackground1);
        theBackground.addSubview(theBackground2);
        addSubview(theBackground);

        // set the focus to the text field and show window
        groupNameField.startFocus();
        // Called last so every control is in place before the dialog is shown; creating the dialog
        // is enough to display it.
        showModally();

    } // end constructor

    /**
     * This method is called when an action occurs. The
     * source of an action is defined by a unique String
     * command supplied by the source.
     */
    public void performCommand(String command, Object target) {

        // did the user click on the "Ok" button?
        if (command.equals("Ok")) {
            // disable both buttons
            okButton.setEnabled(false);
            // Both buttons stay disabled while a write is pending, so Ok cannot send a second
            // request. They come back on a blank name or a failed reply.
            cancelButton.setEnabled(false);

            // A blank or whitespace-only name is rejected before any request is made. For example,
            // "   " trims to "".
            if ("".equals(groupNameField.stringValue().trim())) {
                new ModalDialog("Create Group Error", 
                    "That group name is invalid. Please try again.",
                    1);
                okButton.setEnabled(true);
                cancelButton.setEnabled(true);
            } else {
                // create the group data structure
                Group newGroup = new Group();
                // The name is stored untrimmed, so leading and trailing spaces are kept. Notify
                // hands the same name to the owner.
                newGroupName = groupNameField.stringValue();
                newGroup.setGroupName(newGroupName);
            
                // get the MainApp, ServiceRegistry, and MemDirService references
                MainApp app = (MainApp) Application.application( );
                ServiceRegistry registry = app.getServiceRegistry();
                // The service is looked up by name on each Ok; a different registered name would
                // break this lookup.
                Service service = registry.getServiceByName("MemDirService");
            
                try {
                    // create a new group in the database
                    service.writeData(registry.getUniqueRequestNumber(), 
                        newGroup, theMemberID, this);
                } catch (Throwable t) {
                    t.printStackTrace();
                    // no reply will come, so fail as a failed reply does
                    Notify(0, "MemDirService", t);
                }
            }
            
        } else if (command.equals("Cancel")) {
            // hide the dialog
            hide();
        }
    
    } // end performCommand method

    /**
     * This method is called when a service is done and wants to 
     * send data back to the client application.
     */
    public void Notify(int ticket, String service, Object data) {
        
        if (data instanceof Integer) {
            // Any positive Integer counts as success and is passed to the owner along with the
            // name. Zero or negative means the name was rejected.
            if (((Integer) data).intValue() > 0) {
                // the group was created successfully
                owner.addGroup(newGroupName, (Integer) data);
                // The dialog closes only on success; on any failure it stays open so the user can
                // edit the name and retry.
                hide();
            } else {
                // the group was not created successfully - you get
                // this message if there already exists a group with
                // that same name
                new ModalDialog("Create Group Error", 
                    "That group name is already taken. Please try again.",
                    1);
            
                // re-enable the buttons
                okButton.setEnabled(true);
                // The name field keeps its text, so the user can change it and press Ok again.
                cancelButton.setEnabled(true);
            }
        } else {
            // The returned data was not an Integer, show some type of error message
            // to the user
            new ModalDialog("Create Group Error", 
                "There was an error creating your new group.",
                1);
            
            // re-enable the buttons
            okButton.setEnabled(true);
            cancelButton.setEnabled(true);
        }
    
    } // end notify method

    /**
     * Lets the sending service know if we can accept data.
     */
    public boolean isReceptive() {
	    // Always true, so this dialog accepts every reply sent to it.
	    return true;
    }  

} // end CreateGroupDialog class
