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

/**
 * This class represent a dialog box that asks the user if
 * they really want to remove themselves from a group.
 */
class DeleteGroupDialog extends UIDialog implements FSIReceiver, Target {

	/**
	 * This is the ChooseGroupDialog reference for whom we need to
	 * tell that a group was deleted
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
     * The Yes FourStateButton.
     */
    private FourStateButton yesButton;

    /**
     * The No FourStateButton.
     */
    private FourStateButton noButton;

    /**
     * TextField to display group name
     */
    private TextField groupNameField;
    
    /**
     * The id of the group they wish to leave.
     */
    private int groupID;

	/**
	 * The memberID of the user with whom we wish to remove this group
	 */
	private int theMemberID;

    /**
     * This is the class constructor.
     * 
     * @param parent ChooseGroupDialog reference
     * @param name The name of the group
     * @param theGroupID The id number of the group
     * @param memberID The memberID of the user that wants to remove this group
     */
    DeleteGroupDialog(ChooseGroupDialog parent, String name, int theGroupID, int memberID) {
        super("Delete a Group", 100, 100, 346, 127);
        
        // setup variables
        MainApp app = (MainApp) Application.application( );
        JarLoader loader = app.getLoader();
        // The ChooseGroupDialog whose list loses this group once the service confirms the delete.
        owner = parent;
        center();
        groupID = theGroupID;
        theMemberID = memberID;

        ////////////////////////////////////
        // Add controls to ContentView
        ////////////////////////////////////

        theBackground = new ContainerView(0, 0, 346, 107);
        backgroundImage = Picture.pictureFromImage(
            loader.getImage("images/Main Screen/Desktop tiles/browntile.gif"));
        theBackground.setImage(backgroundImage);
        // tile the background image
        theBackground.setImageDisplayStyle(2);
        theBackground.setBorder(null);

        // The field is reused; it now holds the panel image instead of the tile.
        backgroundImage = Picture.pictureFromImage(
            loader.getImage("images/Delete Group/deletegroupwin05a.gif"));
        // The panel is sized to its image, so only its top-left position is fixed here.
        theBackground1 = new ContainerView(59, 9, backgroundImage.width(), 
            backgroundImage.height());
        theBackground1.setImage(backgroundImage);
        theBackground1.setBorder(null);

        Bitmap yesE = Picture.pictureFromImage(
            loader.getImage("images/Buttons/yesE.gif"));
        Picture yesS = Picture.pictureFromImage(
            loader.getImage("images/Buttons/yesS.gif"));
        Picture yesR = Picture.pictureFromImage(
            loader.getImage("images/Buttons/yesR.gif"));
        Picture yesD = Picture.pictureFromImage(
            loader.getImage("images/Buttons/yesD.gif"));
        yesButton = new FourStateButton(117, 64,  yesE.width(), yesE.height());
        yesButton.setTarget(this);
        yesButton.setCommand("Yes");
        yesButton.setImage(yesE);
        yesButton.setAltImage(yesS);
        yesButton.setRolloverImage(yesR);
        yesButton.setDisabledImage(yesD);
        yesButton.setTransparent(true);

        Bitmap noE = Picture.pictureFromImage(
            loader.getImage("images/Buttons/noE.gif"));
        Picture noS = Picture.pictureFromImage(
            loader.getImage("images/Buttons/noS.gif"));
        Picture noR = Picture.pictureFromImage(
            loader.getImage("images/Buttons/noR.gif"));
        Picture noD = Picture.pictureFromImage(
            loader.getImage("images/Buttons/noD.gif"));
        noButton = new FourStateButton(184, 64,  noE.width(),
            noE.height());
        noButton.setTarget(this);
        noButton.setCommand("No");
        noButton.setImage(noE);
        noButton.setAltImage(noS);
        noButton.setRolloverImage(noR);
        noButton.setDisabledImage(noD);
        noButton.setTransparent(true);

        // This read-only, borderless field is the only place the group name is kept. Notify reads
        // it back to tell the owner which entry to remove.
        groupNameField = new TextField(57, 37, 230, 16);
        groupNameField.setEditable(false);
        groupNameField.setBorder(null);
        // center the group name
        groupNameField.setJustification(1);
        // This text must match the owner's list entry exactly, because deleteGroup is called with
        // it.
        groupNameField.setStringValue(name);
        groupNameField.setBackgroundColor(Color.white);

        // add all the controls to the ContentView
        theBackground.addSubview(theBackground1);
        theBackground.addSubview(yesButton);
        theBackground.addSubview(noButton);
        theBackground.addSubview(groupNameField);
        addSubview(theBackground);

        // show window
        showModally();

    } // end constructor

    /**
     * This method is called when an action occurs. The
     * source of an action is defined by a unique String
     * command supplied by the source.
     */
    public void performCommand(String command, Object target) {

        // did the user click on the "Yes" button?
        if (command.equals("Yes")) {

            // disable both buttons
            yesButton.setEnabled(false);
            // Both buttons are disabled first so a second Yes cannot send another delete.
            noButton.setEnabled(false);
            
            // Setup MainApp references
            MainApp app = (MainApp) Application.application( );
            
            // check to make sure they don't try to delete their current group
            if (app.getGroupDirectory().getCurrentGroupID() == groupID) {
            	// Only No is re-enabled, so Yes stays disabled and the user can only close the
            	// dialog.
            	new ModalDialog("Delete Group", "You can not delete " +
            		"yourself from a group that you are currently in.", 
            		1);
            	
            	// re-enable the "No" button
				noButton.setEnabled(true);
            } else {
            	
	            // create the group data structure
	            Group deleteGroup = new Group();
	            // Only the group id is set; the name is not sent with the request.
	            deleteGroup.setGroupID(groupID);
	            
	            ServiceRegistry registry = app.getServiceRegistry();
	            Service service = registry.getServiceByName("MemDirService");
	            
	            // If the request cannot be sent, the user sees a message and the dialog closes.
	            // The owner's list is left unchanged.
	            try {
	                // remove the group from this member's list in the database
	                service.deleteData(registry.getUniqueRequestNumber(), deleteGroup, 
	                    theMemberID, this);
	            } catch (Throwable t) {
	                t.printStackTrace();
	                
	                // display message saying cannot delete group
	                new ModalDialog("Delete Group Error", 
	                    "The selected group was not removed from your list. An " +
	                    "error occurred while trying to connect to the database.", 
	                    1);
	                    
	                // close this dialog
	                hide();
	            }
            }
        } else if (command.equals("No")) {
            // hide the dialog
            hide();
        }
    
    } // end performCommand method

    /**
     * This method is called when a service is done and wants to 
     * send data back to the client application.
     */
    public void Notify(int ticket, String service, Object data) {
		
	    // Any Integer reply counts as success, whatever its value. Creating a group, by contrast,
	    // requires a positive value.
	    if (data instanceof Integer) {
	    	// the group is no longer in the list of groups for this member
	    	
	    	// now delete it from the list
	    	owner.deleteGroup(groupNameField.stringValue());
	    	
	    	// now hide the dialog box
	    	hide();
	    } else {
	    	// the data did not return an Integer type so it must be an error
	    	// message
	    	
	    	new ModalDialog("Delete Group Error", 
	        	"Sorry, that group cannot be deleted.", 1);
	        	
	        // The dialog closes on failure too, so there is no retry from here.
	        hide();
	    }
    
    } // end notify method
    
    /**
     * Lets the sending service know if we can accept data.
     * 
     * @return always true
     */
    public boolean isReceptive() {
       // Replies are always accepted, including the error replies that Notify handles.
       return true;
    }

} // end DeleteGroupDialog class
