package binary.familynet;

import binary.fsi.FSIFeature;
import binary.fsi.FeatureObserver;

import netscape.application.ContainerView;
import netscape.application.Menu;

/**
 * The feature that stands in the workspace before a group is chosen: it shows nothing.
 */
class EmptyFeature implements FSIFeature
{
	public void activate(ContainerView workspace, ContainerView choicePanel, Menu menu)
	{
	}

	public void deactivate()
	{
	}

	public void setFeatureObserver(FeatureObserver observer)
	{
	}

	public void doQuit()
	{
	}

	public void doTrash(Object sender)
	{
	}

	public void performCommand(String command, Object data)
	{
	}
}
