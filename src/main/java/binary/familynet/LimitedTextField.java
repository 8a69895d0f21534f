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
		// A printable key is refused once the field is full; editing and tab keys still pass.
		if (e.isPrintableKey() && stringValue().length() >= limit)
			return;
		super.keyDown(e);
	}
}
