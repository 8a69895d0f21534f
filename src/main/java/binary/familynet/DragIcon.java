package binary.familynet;

import netscape.application.Bitmap;
import netscape.application.Graphics;
import netscape.application.MouseEvent;
import netscape.application.Point;
import netscape.application.Rect;
import netscape.application.RootView;
import netscape.application.Target;
import netscape.application.View;

/**
 * An icon that is dragged out of the choice panel onto the board. Released over the board, it
 * sends its command to its target with a Rect whose x and y are the drop point in the board's
 * coordinates and whose size is the icon's; released anywhere else, it sends nothing.
 */
class DragIcon extends View
{
	private Bitmap image;
	private Target target;
	private String command;

	DragIcon(int x, int y, int width, int height, Target target, String command)
	{
		super(x, y, width, height);
		this.target = target;
		this.command = command;
	}

	public void setImage(Bitmap image)
	{
		this.image = image;
		draw();
	}

	public void drawView(Graphics g)
	{
		if (image != null)
		{
			image.drawAt(g, 0, 0);
		}
	}

	// Taking the press is what brings the drag and the release here; the move cursor shows the
	// drag until the release.
	public boolean mouseDown(MouseEvent e)
	{
		if (rootView() != null)
		{
			rootView().setOverrideCursor(13);
		}
		return true;
	}

	public void mouseUp(MouseEvent e)
	{
		RootView root = rootView();
		if (root == null)
		{
			return;
		}
		root.setOverrideCursor(0);
		Point inRoot = convertToView(root, e.x, e.y);
		View view = root.viewForMouse(inRoot.x, inRoot.y);
		while ((view != null) && !(view instanceof BulletinBrowser.Board))
		{
			view = view.superview();
		}
		if (view != null)
		{
			Point drop = convertToView(view, e.x, e.y);
			target.performCommand(command, new Rect(drop.x, drop.y, width(), height()));
		}
	}
}
