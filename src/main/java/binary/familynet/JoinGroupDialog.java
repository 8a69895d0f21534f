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
 * This class implements the modal dialog box which allow users to join a group
 */
class JoinGroupDialog
	extends UIDialog
	implements FSIReceiver, Target {

	/**
	 * Receives addGroup once the server accepts the join; nothing else is reported back to it.
	 */
	private ChooseGroupDialog owner;
	private Bitmap backgroundImage;
	ContainerView  theBackground;
	ContainerView  theBackground1;
	ContainerView  theBackground2;
	ContainerView  theBackground3;

	private FourStateButton okButton;
	private FourStateButton cancelButton;
	
	private LimitedTextField groupNameField;
	private LimitedTextField invitationField;
	private int theMemberID;
	
	/**
	 * Creates a new dialog for the given owner and member, and shows it modally.
	 */
	JoinGroupDialog(ChooseGroupDialog parent, int memberID) {
		// The 346 by 218 size must match the background view below, or the tiled image will not
		// cover the whole dialog.
		super("Join a Group", 100, 100, 346,218);
		JarLoader theLoader = ((MainApp)Application.application()).getLoader();

		owner = parent;
		center();		
		theMemberID = memberID;
		
		// Create background
		backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Main Screen/Desktop tiles/browntile.gif"));
		theBackground = new ContainerView(0, 0, 346, 218);
		theBackground.setImage(backgroundImage);
		theBackground.setImageDisplayStyle(2);
		theBackground.setBorder(null);
		
		// backgroundImage is reused for each panel, and each panel is sized from its own image, so
		// new art resizes the panel without code changes.
		backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Join Group/joingroupwin10a.gif"));
		theBackground1 = new ContainerView(16,12,backgroundImage.width(), backgroundImage.height());
		theBackground1.setImage(backgroundImage);
		theBackground1.setBorder(null);

		backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Join Group/joingroupwin10b.gif"));
		theBackground2 = new ContainerView(24,87,backgroundImage.width(), backgroundImage.height());
		theBackground2.setImage(backgroundImage);
		theBackground2.setBorder(null);

		backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Join Group/joingroupwin10c.gif"));
		theBackground3 = new ContainerView(12,107,backgroundImage.width(), backgroundImage.height());
		theBackground3.setImage(backgroundImage);
		theBackground3.setBorder(null);

		// Create buttons
		Bitmap okImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okE.gif"));	
		Picture okAltImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okS.gif"));	
		Picture okRolloverImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okR.gif"));	
		Picture okDisabledImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/okD.gif"));	

		// OK starts at x 217 and Cancel at x 270, both at y 151, so an OK image wider than 53
		// pixels would run under Cancel.
		okButton = new FourStateButton(217,151,okImage.width(),okImage.height());
		okButton.setTarget(this);
		okButton.setCommand("Ok");
		okButton.setImage(okImage);
		okButton.setAltImage(okAltImage);
		okButton.setRolloverImage(okRolloverImage);
		okButton.setDisabledImage(okDisabledImage);
		okButton.setTransparent(true);
		
		Bitmap cancelImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelE.gif"));	
		Picture cancelAltImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelS.gif"));	
		Picture cancelRolloverImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelR.gif"));	
		Picture cancelDisabledImage = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelD.gif"));	

		cancelButton = new FourStateButton(270,151,cancelImage.width(),cancelImage.height());
		cancelButton.setTarget(this);
		cancelButton.setCommand("Cancel");
		cancelButton.setImage(cancelImage);
		cancelButton.setAltImage(cancelAltImage);
		cancelButton.setRolloverImage(cancelRolloverImage);
		cancelButton.setDisabledImage(cancelDisabledImage);
		cancelButton.setTransparent(true);
		
		// Create text fields
		groupNameField = new LimitedTextField(104,84,222,18,50);
		invitationField = new LimitedTextField(104,104,222,18,20);
		
		// Hook up the text fields so that the tab order is correct.
		groupNameField.setTabField(invitationField);
		// With only two fields, tab and backtab both go to the other field, so focus cycles
		// between them. A third field would need all of these links rewired.
		groupNameField.setBacktabField(invitationField);
		invitationField.setTabField(groupNameField);
		invitationField.setBacktabField(groupNameField);
		
		// Add everything to the backgroundView
		theBackground.addSubview(theBackground1);
		theBackground.addSubview(theBackground2);
		theBackground.addSubview(theBackground3);

		theBackground.addSubview(okButton);
		theBackground.addSubview(cancelButton);

		theBackground.addSubview(groupNameField);
		theBackground.addSubview(invitationField);
		addSubview(theBackground);

		// Focus is set before showModally because that call blocks until the dialog is hidden.
		// Anything placed after it would run only after the dialog closes.
		groupNameField.startFocus();
		showModally();
	}
	
	/**
	* This method implements Target interface and receives and processes the command.
	*/
	public void performCommand(String theCommand, Object theArgument) {
		if (theCommand.equals("Ok"))
		{		// Lock down fields
			// Both buttons stay disabled while the request is out, so a second Ok cannot send a
			// duplicate join. Notify re-enables them on each error code.
			okButton.setEnabled(false);
			cancelButton.setEnabled(false);
			
			// Create new Group Object with the data from the fields
			Group theData = new Group();
			theData.setGroupName(groupNameField.stringValue());
			theData.setInvitationNum(invitationField.stringValue());
			// Create request number and initiate data transfer with the server
			ServiceRegistry registry = ((MainApp)Application.application()).getServiceRegistry();
			Service theService = registry.getServiceByName("MemDirService");		
			try {
				// The reply arrives later through Notify, with this dialog as the receiver.
				theService.writeData(registry.getUniqueRequestNumber(), theData, theMemberID, this);
			} catch (Throwable e) {
				e.printStackTrace();
				// no reply will come, so fail as a failed reply does
				Notify(0, "MemDirService", e);
			}		
		}
		else if (theCommand.equals("Cancel"))
		{
			// Cancel only hides the dialog; no request is sent.
			hide();
		}
	}
	
	/**
	* This method implements FSIReceiver interface and is called when Service has finished.  Database error codes are handled here.  If everything went ok then this method will call owner.addGroup().
	* @param	id To match calls    
	* @param	name Name of the source of the call
	* @param	data The data transfered 
	*/
	public void Notify(int id, String name, Object data) {
		// An Integer reply is a status: a positive value is the joined group's number, a negative
		// value is an error code, and zero is a logged error. Any other reply ends the dialog with a
		// generic error.
		if (data instanceof Integer)
		{
			Integer temp = (Integer)data;
			if (temp.intValue() > 0)
			{	
				// Tell owner to add the new group and then hide this dialog
				hide();
				// The positive value is passed on unchanged, together with the name still held in
				// the field after hide().
				owner.addGroup(groupNameField.stringValue(), (Integer)data);
			}
			else if (temp.intValue()<0)
			{
				if (temp.intValue() == -1015)
				{
					// Each error keeps the dialog open and re-enables both buttons so the user can
					// edit the fields and retry.
					new ModalDialog("Join Group Error","The invitation number you entered is invalid for that group.  Please try again.",
									1);
					okButton.setEnabled(true);
					cancelButton.setEnabled(true);
				}
				else if (temp.intValue() == -1010)
				{
					new ModalDialog("Join Group Error","Sorry,, the server is unavailable at the moment. Please try again later.",
									1);		
					okButton.setEnabled(true);
					cancelButton.setEnabled(true);									
				}
				else if (temp.intValue() == -1014)
				{
					new ModalDialog("Join Group Error","The group name you entered is invalid. Please try again.",
									1);		
					okButton.setEnabled(true);
					cancelButton.setEnabled(true);									
				}
				else if (temp.intValue() == -1013)
				{
					new ModalDialog("Join Group Error","You already belong to that group.",
									1);		
					okButton.setEnabled(true);
					cancelButton.setEnabled(true);									
				}
				else
				{
					// Codes without their own message show the raw number.
					new ModalDialog("Join Group Error", "Sorry, an error occurred while trying to join. (Error code = " +
									temp.intValue()+")",	1);		
					okButton.setEnabled(true);
					cancelButton.setEnabled(true);									
				}						
			}
			else
			{
				// Zero is logged and reported like the other errors.
				System.err.println("Zero returned on join group");
				new ModalDialog("Join Group Error", "Sorry, an error occurred while trying to join.", 1);
				okButton.setEnabled(true);
				cancelButton.setEnabled(true);
			}
		}
		else
		{
			// Unlike the error codes above, this path closes the dialog before reporting, so there
			// is no retry in place.
			hide();
			new ModalDialog("Join Group Error", "Sorry, an error occurred while trying to join.", 1);
		}
	}
	
	/**
	* This method implements FSIReceiver interface and as such is always receptive
	*/
	public boolean isReceptive() {
	   	// Always true, so replies are never refused.
	   	return true;
	}
}
