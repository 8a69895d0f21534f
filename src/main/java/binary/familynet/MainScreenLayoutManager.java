package binary.familynet;

import netscape.application.LayoutManager;
import netscape.application.View;

/**
 * Lays out the main window's root view: the workspace on the left over the ad space, the art
 * column beside it, and on the right the menu panel, the choice panel and the tool panel between
 * the two squiggles. The right column keeps its width and stays at the window's right edge.
 */
class MainScreenLayoutManager implements LayoutManager
{
	private static final int RIGHT_WIDTH = 94;
	private static final int ART_WIDTH = 26;
	private static final int AD_HEIGHT = 66;

	public void addSubview(View view)
	{
	}

	public void removeSubview(View view)
	{
	}

	/**
	 * The subviews are taken in the order MainScreen adds them: the vertical art, the two
	 * squiggles, the workspace, the menu panel, the choice panel, the tool panel and the ad space.
	 */
	public void layoutView(View root, int deltaWidth, int deltaHeight)
	{
		if (root.subviews().size() < 8)
			return;
		int width = root.width();
		int height = root.height();
		int right = width - RIGHT_WIDTH;
		int left = right - 5 - ART_WIDTH;

		view(root, 0).setBounds(left, 0, ART_WIDTH, height);
		view(root, 1).moveTo(right, 113);
		view(root, 2).moveTo(right, 350);
		view(root, 3).setBounds(0, 0, left, height - AD_HEIGHT);
		view(root, 4).moveTo(right, 0);
		view(root, 5).setBounds(right, 129, RIGHT_WIDTH, 221);
		view(root, 6).setBounds(right, 366, RIGHT_WIDTH, height - 366);
		view(root, 7).setBounds(0, height - AD_HEIGHT, left, AD_HEIGHT);
	}

	private View view(View root, int index)
	{
		return (View) root.subviews().elementAt(index);
	}
}
