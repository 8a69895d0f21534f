/*
 * Builds the main screen's fixed menu strip: a tiled background with four image buttons stacked
 * vertically, each sending its command string to the owning MainScreen. The panel starts with all
 * buttons disabled. initialize enables them and clicks the home button, which routes "home"
 * through performCommand to owner.changeState. The commands "home", "views", "special" and
 * "members" reach changeState unchanged. Images come from the MainApp's JarLoader.
 */
package binary.familynet;

import binary.fsi.JarLoader;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.ContainerView;
import netscape.application.Picture;
import netscape.application.Target;

class MenuPanel extends	ContainerView	implements Target
{

	//MainScreen that ChoicePanel works with
	private MainScreen owner;

	//Buttons for this ChoicePanel
	private FourStateButton homeButton;
	/**
	 * All four buttons target this panel, so every click comes back through performCommand.
	 */
	private FourStateButton viewsButton;
	private FourStateButton specialButton;
	private FourStateButton membersButton;

	//Origin and size of default ShowView
	private int panelX = 546;
	/**
	 * The panel is placed at x 546, y 0 in its parent and sized 101 by 117. The buttons at x 9 and
	 * y 8, 30, 52 and 77 have to fit inside that height.
	 */
	private	int panelY = 0;
	private	int panelWidth = 101;
	private	int panelHeight = 117;

	MenuPanel(MainScreen newOwner)	{
		
		// The cast throws ClassCastException if the running Application is not a MainApp.
		JarLoader theLoader = ((MainApp)Application.application()).getLoader();
		
		// Must be non-null before any button is clicked, because performCommand calls changeState
		// on it.
		owner = newOwner;
		
		setImage(Picture.pictureFromImage(
			theLoader.getImage(
				"images/Main Screen/Desktop tiles/bluetile.JPG")));
		//tile the background image
		setImageDisplayStyle(2);
		
		// Typed as Bitmap because width and height size each button. The four locals are reused
		// for every button, and each button keeps the pictures it was given before the locals are
		// reassigned.
		Bitmap buttonImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/mainE.gif"));
		Picture buttonAltImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/mainS.gif"));
		Picture buttonRolloverImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/mainR.gif"));
		Picture buttonDisabledImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/mainD.gif"));

		// Home is the top button, at (9, 8), sized to its enabled image.
		homeButton = new FourStateButton(9, 8, buttonImage.width(), buttonImage.height());	
		homeButton.setImage(buttonImage);
		homeButton.setAltImage(buttonAltImage);
		homeButton.setRolloverImage(buttonRolloverImage);
		homeButton.setDisabledImage(buttonDisabledImage);
		homeButton.setTarget(this);
		homeButton.setCommand("home");
		homeButton.setBordered(false);

		buttonImage =
						Picture.pictureFromImage(
							theLoader.getImage("images/Main Screen/Buttons/viewsE.gif"));
				buttonAltImage =
						Picture.pictureFromImage(
							theLoader.getImage("images/Main Screen/Buttons/viewsS.gif"));
				buttonRolloverImage =
						Picture.pictureFromImage(
							theLoader.getImage("images/Main Screen/Buttons/viewsR.gif"));
				buttonDisabledImage =
						Picture.pictureFromImage(
							theLoader.getImage("images/Main Screen/Buttons/viewsD.gif"));

		viewsButton = new FourStateButton(9, 30,  buttonImage.width(), buttonImage.height());	
		viewsButton.setImage(buttonImage);
		viewsButton.setAltImage(buttonAltImage);
		viewsButton.setRolloverImage(buttonRolloverImage);
		viewsButton.setDisabledImage(buttonDisabledImage);
		viewsButton.setTarget(this);
		viewsButton.setCommand("views");
		viewsButton.setBordered(false);

		buttonImage =
							Picture.pictureFromImage(
								theLoader.getImage("images/Main Screen/Buttons/optionsE.gif"));
					buttonAltImage =
							Picture.pictureFromImage(
								theLoader.getImage("images/Main Screen/Buttons/optionsS.gif"));
					buttonRolloverImage =
							Picture.pictureFromImage(
								theLoader.getImage("images/Main Screen/Buttons/optionsR.gif"));
					buttonDisabledImage =
							Picture.pictureFromImage(
								theLoader.getImage("images/Main Screen/Buttons/optionsD.gif"));

		// Uses the options image set but sends the command "special".
		specialButton = new FourStateButton(9, 52,  buttonImage.width(), buttonImage.height());	
		specialButton.setImage(buttonImage);
		specialButton.setAltImage(buttonAltImage);
		specialButton.setRolloverImage(buttonRolloverImage);
		specialButton.setDisabledImage(buttonDisabledImage);
		specialButton.setTarget(this);
		specialButton.setCommand("special");
		specialButton.setBordered(false);
		
		buttonImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/inviteE.gif"));
		buttonAltImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/inviteS.gif"));
		buttonRolloverImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/inviteR.gif"));
		buttonDisabledImage =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/inviteD.gif"));

		// Uses the invite image set but sends the command "members".
		membersButton = new FourStateButton(9, 77,  buttonImage.width(), buttonImage.height());	
		membersButton.setImage(buttonImage);
		membersButton.setAltImage(buttonAltImage);
		membersButton.setRolloverImage(buttonRolloverImage);
		membersButton.setDisabledImage(buttonDisabledImage);
		membersButton.setTarget(this);
		membersButton.setCommand("members");
		membersButton.setBordered(false);

		addSubview( homeButton );
		addSubview( viewsButton );
		addSubview( specialButton );
		addSubview( membersButton );

		//Turn initially the ChoicePanel off
		setEnabled(false);

		//Set the origin and size of default ShowView
		sizeTo( panelWidth, panelHeight );
		moveTo( panelX, panelY );
		// Removes the border so the tiled background image fills the whole panel.
		setBorder( null );
	}	

	/**
	 * Method to default screen to the "Home" view
	 */
	public void initialize()	{
		// The buttons are enabled first, then home is clicked, which sends "home" through
		// performCommand to changeState just like a user's click.
		setEnabled(true);
		homeButton.click();
	}

	//Notifies MainScreen of the Command, gets Called when a Button is Pushed
	public void performCommand( String command, Object recipient )	{
		// The recipient is ignored; the command string is forwarded as is, so MainScreen decides
		// what each one means.
		owner.changeState( command );
	}
	
	/**
	 * Method to enable/disable buttons
	 * @param enabled boolean to set enabled/disabled
	 */
	public void setEnabled(boolean enabled)	{
		// Changes only the four buttons; the constructor calls this with false so the panel starts
		// with every button off.
		homeButton.setEnabled(enabled);
		viewsButton.setEnabled(enabled);
		specialButton.setEnabled(enabled);
		membersButton.setEnabled(enabled);
	}

}
