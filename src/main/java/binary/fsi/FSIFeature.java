package binary.fsi;

import netscape.application.ContainerView;
import netscape.application.Menu;
import netscape.application.Target;

/**
 * A feature that MainScreen shows in its workspace and choice panel.
 */
public interface FSIFeature extends Target {

	public void activate(ContainerView workspace, ContainerView choicePanel, Menu menu);

	public void deactivate();

	public void setFeatureObserver(FeatureObserver observer);

	public void doQuit();

	public void doTrash(Object sender);
}
