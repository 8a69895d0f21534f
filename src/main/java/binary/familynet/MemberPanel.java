package binary.familynet;

import binary.fsi.FSIFeature;
import binary.fsi.FSILoadable;
import binary.fsi.FeatureObserver;

import netscape.application.Button;
import netscape.application.ContainerView;
import netscape.application.Menu;
import netscape.application.Target;
import netscape.application.View;
import netscape.util.Hashtable;

//  Members feature that shows the members choice panel and any custom features
public class MemberPanel implements	FSIFeature,	Target
{

	// Set in setFeatureObserver. See JavaDoc below.
	private FeatureObserver featureObserver;
	private ContainerView workspace;
	private View choicePanel;
	private boolean activated;
	private MembersChoicePanel theMemberChoicePanel;

	//Map custom Features.
	private Hashtable customFeatures = new Hashtable();

	/**
	 * The choice panel is built once, so activate and deactivate add and remove the same instance.
	 */
	public MemberPanel()
	{
		activated = false;
		theMemberChoicePanel = new MembersChoicePanel();
	}

	/**
	*    Gets the necessary data to implement this interface and activates
	*    the feature.
	*    @param workspace   Workspace of MainScreen
	*    @param choicePanel ChoicePanel of MainScreen
	*    @param menu        Menu of MainScreen
	*
	*    For every loaded feature a Button is placed on the members choice
	*    panel, with the feature name as Command to handle in the
	*    performCommand method.
	**/
	public void activate(ContainerView workspace, ContainerView choicePanel, Menu menu)
	{
		// A second activate while already active does nothing; after deactivate, the next activate
		// re-adds the panel and loads features again.
		if (!activated)
		{
			activated = true;
			this.workspace = workspace;
			this.choicePanel = choicePanel;

			//Get the FeatureList				 		 						
			FSILoadable[] features = loadFeatures();

			// loadFeatures returns null, so no feature buttons are added.
			if (features != null)
				for (int i = 0; i < features.length; i++)
				{

					// performCommand casts each stored feature to FSIFeature, so every loaded
					// feature must implement it. Buttons sit at y = 30 * (i + 1): 30, 60, 90, and
					// so on. At 25 px high that leaves a 5 px gap. With duplicate names, the later
					// feature replaces the earlier one in the table, and both buttons activate it.
					FSILoadable currentFeature = features[i];

					//use getName function of the FSILoadable Interface.
					String featureName = currentFeature.getName();

					//Create the button to fire the feature.
					Button theButton = new Button(5, 30 * (i + 1), 80, 25);
					theButton.setTitle(featureName);
					theButton.setTarget(this);
					theButton.setCommand(featureName);
					theMemberChoicePanel.addSubview(theButton);

					//Place the feature into customFeatures hash table.
					customFeatures.put(featureName, currentFeature);
				}
			// The buttons are added before the panel is attached, so a single layout and draw
			// shows them all.
			choicePanel.addSubview(theMemberChoicePanel);
			choicePanel.layoutView(0, 0);
			choicePanel.draw();
			workspace.draw();
		}
		return;
	}

	/**
	*    Deactivates the feature and removes its choice panel.
	**/
	public void deactivate()
	{
		activated = false;
		// customFeatures is not cleared; reactivating puts the same names again and overwrites the
		// entries.
		theMemberChoicePanel.removeFromSuperview();
		return;
	}

	/**
	*    @param   observer The FeatureObserver
	*
	*    Stores the given FeatureObserver.
	**/
	public void setFeatureObserver(FeatureObserver observer)
	{
		featureObserver = observer;
		return;
	}

	/**
	*    Does nothing.
	**/
	public void doQuit()
	{

	}

	/**
	*    Does nothing.
	**/
	public void doTrash(Object sender)
	{

	}

	/**
	*    This method is an implementation of the Target interface method. 
	*    It activates the custom feature mapped to the given command.
	**/
	public void performCommand(String command, Object recipient)
	{

		//Get the feature.
		FSIFeature theFeature = (FSIFeature) customFeatures.get(command);

		//If the name	is not mapped nothing happens
		if (theFeature != null)
			theFeature.activate(workspace, null, null);
		return;
	}
	
	/**
	*	Dummy Load Feature
	**/
	private FSILoadable[] loadFeatures()	{
		return null;
	}
}
