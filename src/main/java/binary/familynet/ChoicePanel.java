package binary.familynet;

/**
 * The panel on the right where the active feature puts its buttons.
 */
class ChoicePanel extends ViewPanel
{
	ChoicePanel()
	{
		super(94, 221);
	}
}
