package binary.familynet;

import netscape.application.ExternalWindow;
import netscape.application.Size;

/**
 * A dialog window of fixed size: its content is contentWidth by contentHeight, and it opens at
 * the given screen position unless the subclass centers it.
 */
class UIDialog extends ExternalWindow
{
	UIDialog(String title, int x, int y, int contentWidth, int contentHeight)
	{
		setTitle(title);
		Size size = windowSizeForContentSize(contentWidth, contentHeight);
		sizeTo(size.width, size.height);
		moveTo(x, y);
		setResizable(false);
	}
}
