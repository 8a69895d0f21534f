/*
 * Builds a transparent, borderless panel holding one image button that opens the invitation
 * dialog, and keeps that button from being pressed again while the dialog is up. A click disables
 * the button, sets the wait cursor and creates an InvitationDialog with this panel passed in. When
 * a window titled "Invitation to PeoplePost" is hidden, windowDidHide enables the button again.
 * The button images come from the application's JarLoader, so the running Application must be a
 * MainApp.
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

class MembersChoicePanel extends ContainerView implements Target, WindowOwner
{
	//opens the invitation dialog
	private FourStateButton inviteButton;

	MembersChoicePanel()
	{

		// The cast throws ClassCastException if the running Application is not a MainApp.
		JarLoader theLoader = ((MainApp) Application.application()).getLoader();

		Bitmap buttonImage = Picture.pictureFromImage(theLoader.getImage("images/Members Panel/inviteE.gif"));
		Picture buttonAltImage = Picture.pictureFromImage(theLoader.getImage("images/Members Panel/inviteS.gif"));
		Picture buttonRolloverImage =	Picture.pictureFromImage(theLoader.getImage("images/Members Panel/inviteR.gif"));
		Picture buttonDisabledImage =	Picture.pictureFromImage(theLoader.getImage("images/Members Panel/inviteD.gif"));

		// The button sits at the panel origin and takes its size from the enabled image.
		inviteButton = new FourStateButton(0, 0, buttonImage.width(), buttonImage.height());
		inviteButton.setImage(buttonImage);
		inviteButton.setAltImage(buttonAltImage);
		inviteButton.setRolloverImage(buttonRolloverImage);
		inviteButton.setDisabledImage(buttonDisabledImage);
		inviteButton.setTarget(this);
		inviteButton.setCommand("invite");
		inviteButton.setBordered(false);

		addSubview(inviteButton);
		setBorder(null);
		setTransparent(true);
	}

	//This handles the button clicks
	public void performCommand(String command, Object recipient)
	{

		if (command.equals("invite")) {
			// Disabled before the dialog is created, so a second click cannot open another one;
			// only windowDidHide turns it back on.
			inviteButton.setEnabled(false);
			//wait cursor
			rootView().setOverrideCursor(3);
			new InvitationDialog(this);
		}
	}

	/**********************************************************************************
	* This method implements the interface WindowOwner, which processes callback 
	* requests from dialogs.
	**********************************************************************************/
	public boolean windowWillShow(Window window) {
		// Returning true lets the window show; windowWillHide likewise lets it hide.
		return true;
	}

	public void windowDidShow(Window window)
	{
	}

	public boolean windowWillHide(Window window)
	{
		return true;
	}

	/**********************************************************************************
	* After the invitation dialog has been hidden, re-enable the invite button.
	**********************************************************************************/
	public void windowDidHide(Window window)
	{
		// An exact title match is required; if the dialog's title differs, the button stays
		// disabled.
		if (window.title().equals("Invitation to PeoplePost")) {
			inviteButton.setEnabled(true);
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
