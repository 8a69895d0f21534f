package binary.familynet;

import binary.fsi.JarLoader;

import netscape.application.Application;
import netscape.application.ContainerView;
import netscape.application.LayoutManager;
import netscape.application.Picture;
import netscape.application.View;

/**
 * A panel that a feature fills: every view added to it is laid out over its whole area. The
 * workspace is one, the choice panel another.
 */
class ViewPanel extends ContainerView
{
	ViewPanel(int width, int height)
	{
		super(0, 0, width, height);
		JarLoader loader = ((MainApp) Application.application()).getLoader();
		setImage(Picture.pictureFromImage(loader.getImage("images/Main Screen/Desktop tiles/whitetile.gif")));
		setImageDisplayStyle(2);
		setBorder(null);
		setLayoutManager(new FillLayout());
	}

	/**
	 * Lays every subview of the panel over the panel's whole area.
	 */
	private static class FillLayout implements LayoutManager
	{
		public void addSubview(View view)
		{
		}

		public void removeSubview(View view)
		{
		}

		public void layoutView(View panel, int deltaWidth, int deltaHeight)
		{
			for (int i = 0; i < panel.subviews().size(); i++)
			{
				((View) panel.subviews().elementAt(i)).setBounds(0, 0, panel.width(), panel.height());
			}
		}
	}
}
