package binary.familynet;

import binary.fsi.JarLoader;

import netscape.application.Bitmap;
import netscape.application.Border;
import netscape.application.Graphics;
import netscape.application.Picture;

/**
 * A frame drawn from the picture "images/Main Interface/NAME.gif", stretched over the framed
 * rectangle; what the view holds is drawn over its middle.
 */
class ImageBorder extends Border
{
	private static final int MARGIN = 4;
	private Bitmap frame;

	ImageBorder(JarLoader loader, String name)
	{
		frame = Picture.pictureFromImage(loader.getImage("images/Main Interface/" + name + ".gif"));
	}

	public int leftMargin()
	{
		return MARGIN;
	}

	public int rightMargin()
	{
		return MARGIN;
	}

	public int topMargin()
	{
		return MARGIN;
	}

	public int bottomMargin()
	{
		return MARGIN;
	}

	public void drawInRect(Graphics g, int x, int y, int width, int height)
	{
		g.drawBitmapScaled(frame, x, y, width, height);
	}
}
