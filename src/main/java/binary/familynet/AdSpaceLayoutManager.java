package binary.familynet;

import netscape.application.Border;
import netscape.application.ContainerView;
import netscape.application.LayoutManager;
import netscape.application.View;

/**
 * Lays out the ad space: the framed banner on the left, the logo panel at the right edge, and the
 * ad inside the banner's frame.
 */
class AdSpaceLayoutManager implements LayoutManager
{
	public void addSubview(View view)
	{
	}

	public void removeSubview(View view)
	{
	}

	public void layoutView(View adSpace, int deltaWidth, int deltaHeight)
	{
		if (adSpace.subviews().size() < 2)
			return;
		ContainerView banner = (ContainerView) adSpace.subviews().elementAt(0);
		View logo = (View) adSpace.subviews().elementAt(1);

		logo.moveTo(adSpace.width() - logo.width(), 0);
		banner.setBounds(0, 0, adSpace.width() - logo.width(), adSpace.height());

		Border frame = banner.border();
		for (int i = 0; i < banner.subviews().size(); i++)
		{
			((View) banner.subviews().elementAt(i)).setBounds(frame.leftMargin(), frame.topMargin(),
				banner.width() - frame.leftMargin() - frame.rightMargin(),
				banner.height() - frame.topMargin() - frame.bottomMargin());
		}
	}
}
