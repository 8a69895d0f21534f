package binary.familynet;

import netscape.application.ContainerView;
import netscape.application.Target;
import netscape.application.TextView;

/**
 * A message window. Kind 1 has an OK button and blocks the caller until OK is pressed; kind 0 is
 * a wait message without a button that the caller changes and hides itself.
 */
class ModalDialog extends UIDialog implements Target
{
	protected ContainerView background;
	private TextView messageView;

	ModalDialog(String title, String message, int kind)
	{
		this(title, message, 360, 150);
		if (kind == 1)
		{
			background.addSubview(artButton("ok", "OK", 150));
			showModally();
		}
		else
			show();
	}

	/**
	 * Builds the centered window with its message; the subclass adds the buttons and shows it.
	 */
	ModalDialog(String title, String message, int width, int height)
	{
		super(title, 100, 100, width, height);
		center();

		background = tiledBackground(width, height);

		messageView = new TextView(20, 16, width - 40, height - 70);
		messageView.setEditable(false);
		messageView.setString(message);
		background.addSubview(messageView);
		addSubview(background);
	}

	/**
	 * A button along the bottom of the dialog; see UIDialog.artButton.
	 */
	FourStateButton artButton(String art, String command, int x)
	{
		return artButton(art, command, x, background.height() - 42);
	}

	public void changeMessage(String message)
	{
		messageView.setString(message);
		messageView.draw();
	}

	/**
	 * The wait message has no animation of its own, so there is nothing to stop.
	 */
	public void stopAnimation()
	{
	}

	public void performCommand(String command, Object data)
	{
		if (command.equals("OK"))
			hide();
	}
}
