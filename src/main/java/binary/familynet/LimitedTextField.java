package binary.familynet;

import netscape.application.KeyEvent;
import netscape.application.TextField;

/**
 * A text field that takes no more than limit characters.
 */
public class LimitedTextField extends TextField
{
	private int limit;

	public LimitedTextField(int x, int y, int width, int height, int limit)
	{
		super(x, y, width, height);
		this.limit = limit;
	}

	public void keyDown(KeyEvent e)
	{
		// A key that would leave more than limit characters is undone; any other key passes.
		String before = stringValue();
		super.keyDown(e);
		if (stringValue().length() > limit)
			setStringValue(before);
	}

	public void paste()
	{
		// So is a paste.
		String before = stringValue();
		super.paste();
		if (stringValue().length() > limit)
			setStringValue(before);
	}
}
