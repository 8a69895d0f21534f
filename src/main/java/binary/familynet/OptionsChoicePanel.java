/*
 * Builds a transparent panel of four image buttons for member information, passwords, free space
 * and groups, each opening its own dialog with this panel passed in. A click disables the pressed
 * button and sets the wait cursor before the dialog is created. windowDidHide enables the button
 * whose dialog title matches, so each button stays off while its dialog is open. The groups button
 * has a guard: it shows a ModalDialog instead when the MainScreen reports an open editor or a save
 * in progress. Only when neither holds does it open ChooseGroupDialog with the application's group
 * directory. Images come from the MainApp's JarLoader.
 */
package binary.familynet;

import binary.fsi.JarLoader;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.ContainerView;
import netscape.application.Picture;
import netscape.application.Size;
import netscape.application.Target;
import netscape.application.Window;
import netscape.application.WindowOwner;

/**************************************************************************
* The panel containing all the options buttons.
**************************************************************************/
class OptionsChoicePanel extends ContainerView implements Target, WindowOwner
{
	private FourStateButton infoButton;
	private FourStateButton passwordButton;
	private FourStateButton spaceButton;
	private FourStateButton groupsButton;
	/**
	 * Queried for editor and save state and passed to ChooseGroupDialog, so it must be non-null
	 * before the groups button is clicked.
	 */
	private MainScreen theMainScreen;

	OptionsChoicePanel(MainScreen theMainScreen) {

		// The cast throws ClassCastException if the running Application is not a MainApp.
		JarLoader theLoader = ((MainApp) Application.application()).getLoader();

		//set pointer back to the MainScreen -- needed by the Groups button
		this.theMainScreen = theMainScreen;

		
		Bitmap buttonImage =
					Picture.pictureFromImage(
						theLoader.getImage("images/Options Panel/memberInfoE.gif"));
		Picture buttonAltImage =
				Picture.pictureFromImage(
					theLoader.getImage("images/Options Panel/memberInfoS.gif"));
		Picture buttonRolloverImage =
				Picture.pictureFromImage(
					theLoader.getImage("images/Options Panel/memberInfoR.gif"));
		Picture buttonDisabledImage =
				Picture.pictureFromImage(
					theLoader.getImage("images/Options Panel/memberInfoD.gif"));

		// Buttons stack at x 0 and y 4, 42, 67 and 110, each sized to its own enabled image, so
		// the gaps between them are not even.
		infoButton = new FourStateButton(0, 4,  buttonImage.width(), buttonImage.height());	
		infoButton.setImage(buttonImage);
		infoButton.setAltImage(buttonAltImage);
		infoButton.setRolloverImage(buttonRolloverImage);
		infoButton.setDisabledImage(buttonDisabledImage);
		infoButton.setTarget(this);
		infoButton.setCommand("info");
		infoButton.setBordered(false);

		buttonImage =
					Picture.pictureFromImage(
						theLoader.getImage("images/Options Panel/passwordE.gif"));
			buttonAltImage =
					Picture.pictureFromImage(
						theLoader.getImage("images/Options Panel/passwordS.gif"));
			buttonRolloverImage =
					Picture.pictureFromImage(
						theLoader.getImage("images/Options Panel/passwordR.gif"));
			buttonDisabledImage =
					Picture.pictureFromImage(
						theLoader.getImage("images/Options Panel/passwordD.gif"));

		passwordButton = new FourStateButton(0, 42,  buttonImage.width(), buttonImage.height());	
		passwordButton.setImage(buttonImage);
		passwordButton.setAltImage(buttonAltImage);
		passwordButton.setRolloverImage(buttonRolloverImage);
		passwordButton.setDisabledImage(buttonDisabledImage);
		passwordButton.setTarget(this);
		passwordButton.setCommand("password");
		passwordButton.setBordered(false);

		buttonImage =
							Picture.pictureFromImage(
								theLoader.getImage("images/Options Panel/freeSpaceE.gif"));
					buttonAltImage =
							Picture.pictureFromImage(
								theLoader.getImage("images/Options Panel/freeSpaceS.gif"));
					buttonRolloverImage =
							Picture.pictureFromImage(
								theLoader.getImage("images/Options Panel/freeSpaceR.gif"));
					buttonDisabledImage =
							Picture.pictureFromImage(
								theLoader.getImage("images/Options Panel/freeSpaceD.gif"));

		spaceButton = new FourStateButton(0, 67,  buttonImage.width(), buttonImage.height());	
		spaceButton.setImage(buttonImage);
		spaceButton.setAltImage(buttonAltImage);
		spaceButton.setRolloverImage(buttonRolloverImage);
		spaceButton.setDisabledImage(buttonDisabledImage);
		spaceButton.setTarget(this);
		spaceButton.setCommand("space");
		spaceButton.setBordered(false);
		
		buttonImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Options Panel/groupE.gif"));
		buttonAltImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Options Panel/groupS.gif"));
		buttonRolloverImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Options Panel/groupR.gif"));
		buttonDisabledImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Options Panel/groupD.gif"));

		groupsButton = new FourStateButton(0, 110,  buttonImage.width(), buttonImage.height());	
		groupsButton.setImage(buttonImage);
		groupsButton.setAltImage(buttonAltImage);
		groupsButton.setRolloverImage(buttonRolloverImage);
		groupsButton.setDisabledImage(buttonDisabledImage);
		groupsButton.setTarget(this);
		groupsButton.setCommand("groups");
		groupsButton.setBordered(false);
				
		// Each button is added after all four are built, in top-to-bottom order.
		addSubview( infoButton );

		addSubview( passwordButton );

		addSubview( spaceButton );
		
		addSubview( groupsButton );

		setBorder( null );
		setTransparent( true );
	}

	//This handles the button clicks
	public void performCommand( String command, Object recipient )
	{
		// The recipient is ignored, and a command matching none of the four strings does nothing.
		if( command.equals("info") ) 
		{
			// Disabled before the dialog opens so a second click cannot open a duplicate;
			// windowDidHide turns it back on when the "Member Information" window hides.
			infoButton.setEnabled(false);
			//wait cursor
			rootView().setOverrideCursor(3);
			new NewMemberDialog( this );
		}
		else if ( command.equals("password") )
		{
			passwordButton.setEnabled(false);
			rootView().setOverrideCursor(3);
			// Same pattern as the info button; it is turned back on by the "Passwords" title.
			new PasswordDialog( this );
		}
		else if ( command.equals("space") )
		{
			spaceButton.setEnabled(false);
			rootView().setOverrideCursor(3);
			// Same pattern; it is turned back on by the "Free Space" title.
			new FreeSpaceDialog(this);
		}
		else if ( command.equals("groups") )
		{
			//don't allow groups to be changed while a bulletin is open or being saved
			if (theMainScreen.isEditorOpen())
				new ModalDialog("Groups", "Group options are not available while a Picture Show or Bulletin is open.", 1);
			else if (theMainScreen.saveInProgress())
				new ModalDialog("Groups", "Group options are not available while a Picture Show or Bulletin is being saved.\nPlease wait one moment and try again.", 1);
			else {
				// Disabled only on this path. In the two ModalDialog cases the button stays
				// enabled and the cursor is not changed, so the user can try again later.
				groupsButton.setEnabled(false);
				// The group directory is read from the application at click time, not stored when
				// the panel is built.
				MainApp app = (MainApp)Application.application();
				rootView().setOverrideCursor(3);
				new ChooseGroupDialog(theMainScreen, app.getGroupDirectory(), false, this);
			}

		}
	}
	/**********************************************************************************
	* This method implements the interface WindowOwner, which processes callback 
	* requests from dialogs.
	**********************************************************************************/
	public boolean windowWillShow(Window window) {
		// Returning true lets the dialog window show; windowWillHide likewise lets it hide.
		return true;
	}

	public void windowDidShow(Window window) {
	}

	public boolean windowWillHide(Window window) {
		return true;
	}

	/**********************************************************************************
	* After the dialog has been hidden, re-enable one of the OptionsPanel buttons.
	**********************************************************************************/
	public void windowDidHide(Window window)
	{
		// Titles must match the dialogs' titles exactly; a window with any other title changes
		// nothing. Example: hiding the "Passwords" window enables only passwordButton.
		if (window.title().equals("Member Information")) {
			infoButton.setEnabled(true);
		}
		else
		if (window.title().equals("Passwords")) {
			passwordButton.setEnabled(true);
		}
		else
		if (window.title().equals("Free Space")) {
			spaceButton.setEnabled(true);
		}
		else
		if (window.title().equals("Choose a Group")) {
			// This branch is what allows the groups button to be used again after
			// ChooseGroupDialog closes.
			groupsButton.setEnabled(true);
		}
	}
	//dummy window callback
	public void windowDidBecomeMain(Window window) {
	}

	//dummy window callback
	public void windowDidResignMain(Window window) {
	}

	//dummy window callback
	public void windowWillSizeBy(Window window, Size size) {
	}

}
