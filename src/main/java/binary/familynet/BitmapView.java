package binary.familynet;

import netscape.application.Bitmap;
import netscape.application.Graphics;
import netscape.application.View;

/**
 * A view that shows one picture at its top left corner.
 */
class BitmapView extends View
{
	private Bitmap bitmap;

	BitmapView(Bitmap bitmap, int x, int y, int width, int height)
	{
		super(x, y, width, height);
		this.bitmap = bitmap;
	}

	public void drawView(Graphics g)
	{
		g.drawBitmapAt(bitmap, 0, 0);
	}
}
