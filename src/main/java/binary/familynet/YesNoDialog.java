package binary.familynet;

import netscape.application.Target;

/**
 * Asks a question. Yes hides the dialog and sends the command to the target; No only hides it.
 */
class YesNoDialog extends ModalDialog
{
	private Target target;
	private String command;

	YesNoDialog(String title, String message, Target target, String command)
	{
		super(title, message, 360, 150);
		this.target = target;
		this.command = command;
		background.addSubview(artButton("yes", "Yes", 110));
		background.addSubview(artButton("no", "No", 200));
		showModally();
	}

	public void performCommand(String buttonCommand, Object data)
	{
		hide();
		if (buttonCommand.equals("Yes"))
			target.performCommand(command, this);
	}
}
