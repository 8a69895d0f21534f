/*
 * Shows a fixed how-to of four steps in a 400 by 260 modal dialog with a single OK button.
 */
package binary.familynet;

/**
 * A short how-to for a new member.
 */
class GettingStartedDialog extends ModalDialog
{
	/**
	 * Each step ends its line with \n, and the double \n leaves a blank line below the opening
	 * sentence.
	 */
	private static final String HOW_TO =
		"Getting started is easy:\n\n" +
		"1.  Sign on with your Username and password.\n" +
		"2.  Choose one of your groups, or create or join one.\n" +
		"3.  Drag an icon onto the board to post a bulletin, a note or a picture for your group.\n" +
		"4.  Invite your family to your group by e-mail: they join with the invitation number it holds.";

	GettingStartedDialog()
	{
		super("Getting Started", HOW_TO, 400, 260);
		background.addSubview(artButton("ok", "OK", 330));
		show();
	}
}
