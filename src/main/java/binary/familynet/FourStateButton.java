/*
 * Extends the toolkit Button so that the image it draws follows the enabled flag, the pressed
 * highlight and whether the pointer is inside it. mouseEntered and mouseExited track that flag and
 * redraw, and imageToDraw picks the picture at each draw.
 */
package binary.familynet;

import netscape.application.Bitmap;
import netscape.application.Button;
import netscape.application.MouseEvent;

/**
 * A button with four pictures: enabled, pressed (the alt image), rollover while the mouse is over
 * it, and disabled.
 */
public class FourStateButton extends Button
{
	private Bitmap rolloverImage;
	private Bitmap disabledImage;
	private boolean mouseInside = false;

	public FourStateButton(int x, int y, int width, int height)
	{
		super(x, y, width, height);
	}

	public void setRolloverImage(Bitmap image)
	{
		rolloverImage = image;
	}

	public void setDisabledImage(Bitmap image)
	{
		disabledImage = image;
	}

	public void mouseEntered(MouseEvent e)
	{
		mouseInside = true;
		draw();
	}

	public void mouseExited(MouseEvent e)
	{
		mouseInside = false;
		draw();
	}

	protected Bitmap imageToDraw()
	{
		if (!isEnabled() && disabledImage != null)
			return disabledImage;
		// Rollover gives way to the pressed image while the button is highlighted. Without a
		// disabled or rollover image set, the Button's own choice applies.
		if (isEnabled() && mouseInside && !highlighted() && rolloverImage != null)
			return rolloverImage;
		return super.imageToDraw();
	}
}
