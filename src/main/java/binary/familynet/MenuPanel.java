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
	private FourStateButton viewsButton;
	private FourStateButton specialButton;
	private FourStateButton membersButton;

	//Origin and size of default ShowView
	private int panelX = 546;
	private	int panelY = 0;
	private	int panelWidth = 101;
	private	int panelHeight = 117;

	MenuPanel(MainScreen newOwner)	{
		
		// Application.application() must be a MainApp, or this cast throws.
		JarLoader theLoader = ((MainApp)Application.application()).getLoader();
		
		owner = newOwner;
		
		setImage(Picture.pictureFromImage(
			theLoader.getImage(
				"images/Main Screen/Desktop tiles/bluetile.JPG")));
		//tile the background image
		setImageDisplayStyle(2);
		
		Bitmap tempButtonXBitmap =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/mainE.gif"));
		Picture tempButtonXPixmap =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/mainS.gif"));
		Picture tempButtonXRollOverPixmap =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/mainR.gif"));
		Picture tempButtonXDisabledPixmap =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/mainD.gif"));

		// The buttons stack at x 9 and y 8, 30, 52 and 77. Each takes the size of its enabled
		// image, so an image taller than the gap overlaps the next button.
		homeButton = new FourStateButton(9, 8, tempButtonXBitmap.width(), tempButtonXBitmap.height());	
		homeButton.setImage(tempButtonXBitmap);
		homeButton.setAltImage(tempButtonXPixmap);
		homeButton.setRolloverImage(tempButtonXRollOverPixmap);
		homeButton.setDisabledImage(tempButtonXDisabledPixmap);
		homeButton.setTarget(this);
		homeButton.setCommand("home");
		homeButton.setBordered(false);

		// Reassigning the temporary variables does not change the images already given to the
		// previous button.
		tempButtonXBitmap =
						Picture.pictureFromImage(
							theLoader.getImage("images/Main Screen/Buttons/viewsE.gif"));
				tempButtonXPixmap =
						Picture.pictureFromImage(
							theLoader.getImage("images/Main Screen/Buttons/viewsS.gif"));
				tempButtonXRollOverPixmap =
						Picture.pictureFromImage(
							theLoader.getImage("images/Main Screen/Buttons/viewsR.gif"));
				tempButtonXDisabledPixmap =
						Picture.pictureFromImage(
							theLoader.getImage("images/Main Screen/Buttons/viewsD.gif"));

		viewsButton = new FourStateButton(9, 30,  tempButtonXBitmap.width(), tempButtonXBitmap.height());	
		viewsButton.setImage(tempButtonXBitmap);
		viewsButton.setAltImage(tempButtonXPixmap);
		viewsButton.setRolloverImage(tempButtonXRollOverPixmap);
		viewsButton.setDisabledImage(tempButtonXDisabledPixmap);
		viewsButton.setTarget(this);
		viewsButton.setCommand("views");
		viewsButton.setBordered(false);

		tempButtonXBitmap =
							Picture.pictureFromImage(
								theLoader.getImage("images/Main Screen/Buttons/optionsE.gif"));
					tempButtonXPixmap =
							Picture.pictureFromImage(
								theLoader.getImage("images/Main Screen/Buttons/optionsS.gif"));
					tempButtonXRollOverPixmap =
							Picture.pictureFromImage(
								theLoader.getImage("images/Main Screen/Buttons/optionsR.gif"));
					tempButtonXDisabledPixmap =
							Picture.pictureFromImage(
								theLoader.getImage("images/Main Screen/Buttons/optionsD.gif"));

		specialButton = new FourStateButton(9, 52,  tempButtonXBitmap.width(), tempButtonXBitmap.height());	
		specialButton.setImage(tempButtonXBitmap);
		specialButton.setAltImage(tempButtonXPixmap);
		specialButton.setRolloverImage(tempButtonXRollOverPixmap);
		specialButton.setDisabledImage(tempButtonXDisabledPixmap);
		specialButton.setTarget(this);
		specialButton.setCommand("special");
		specialButton.setBordered(false);
		
		tempButtonXBitmap =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/inviteE.gif"));
		tempButtonXPixmap =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/inviteS.gif"));
		tempButtonXRollOverPixmap =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/inviteR.gif"));
		tempButtonXDisabledPixmap =
			Picture.pictureFromImage(
				theLoader.getImage("images/Main Screen/Buttons/inviteD.gif"));

		// This button uses the invite images but sends the "members" command.
		membersButton = new FourStateButton(9, 77,  tempButtonXBitmap.width(), tempButtonXBitmap.height());	
		membersButton.setImage(tempButtonXBitmap);
		membersButton.setAltImage(tempButtonXPixmap);
		membersButton.setRolloverImage(tempButtonXRollOverPixmap);
		membersButton.setDisabledImage(tempButtonXDisabledPixmap);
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
		setBorder( null );
	}	

	/**
	 * Method to default screen to the "Home" view
	 */
	public void initialize()	{
		// The buttons are enabled before the click. The click sends "home" through performCommand
		// to the owner.
		setEnabled(true);
		homeButton.click();
	}

	//Notifies MainScreen of the Command, gets Called when a Button is Pushed
	public void performCommand( String command, Object recipient )	{
		// The command strings "home", "views", "special" and "members" go unchanged to
		// MainScreen.changeState, so a renamed command must match there.
		owner.changeState( command );
	}
	
	/**
	 * Method to enable/disable buttons
	 * @param enabled boolean to set enabled/disabled
	 */
	public void setEnabled(boolean enabled)	{
		// This overrides the view's setEnabled without calling super; only the four buttons change
		// state.
		homeButton.setEnabled(enabled);
		viewsButton.setEnabled(enabled);
		specialButton.setEnabled(enabled);
		membersButton.setEnabled(enabled);
	}

}
