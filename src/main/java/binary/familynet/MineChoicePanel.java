/*
 * Sets up a choice panel for a bulletin browser with two image buttons, E-Mail and Work in Prog.
 * Their images are looked up by name through Bitmap.bitmapNamed rather than through a JarLoader.
 * Both buttons target this panel, and performCommand recognizes both command strings but takes no
 * action for either.
 */
package binary.familynet;

import netscape.application.Bitmap;
import netscape.application.Button;
import netscape.application.Target;

class MineChoicePanel extends ChoicePanel implements Target
{
	BulletinBrowser owner;
	Button MailButton;
	Button WorkButton;

	MineChoicePanel( BulletinBrowser newOwner )
	{
		owner = newOwner;

		// Mail sits at (10, 15) at 40 by 20, and Work sits below it at (10, 40) at 70 by 40.
		MailButton = new Button( 10, 15, 40, 20 );	   
		Bitmap MailButtonBitmap = Bitmap.bitmapNamed("maile.gif");
		MailButton.setImage(MailButtonBitmap);

		Bitmap MailButtonAltBitmap = Bitmap.bitmapNamed("mails.gif");
		MailButton.setAltImage(MailButtonAltBitmap);

		MailButton.setTarget(this);
		MailButton.setCommand("E-Mail");
		MailButton.setBordered(false);
		
		WorkButton = new Button( 10, 40, 70, 40 );		
		Bitmap WorkButtonBitmap = Bitmap.bitmapNamed("worke.gif");
		WorkButton.setImage(WorkButtonBitmap);
		
		Bitmap WorkButtonAltBitmap = Bitmap.bitmapNamed("works.gif");
		WorkButton.setAltImage(WorkButtonAltBitmap);
		
		WorkButton.setTarget(this);
		WorkButton.setCommand("Work in Prog");
		WorkButton.setBordered(false);

		addSubview( MailButton );
		addSubview( WorkButton );		
	}
	
	//This handles the button clicks; neither command does anything yet
	public void performCommand( String command, Object recipient )
	{
		// Any other command string is ignored.
		if( command.equals("E-Mail") ) 
		{
		}
		else if( command.equals("Work in Prog") ) 
		{
		} 

	}

}
