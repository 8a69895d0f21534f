package binary.familynet;

import netscape.application.KeyEvent;

public class InvitationField extends LimitedTextField {

	private InvitationDialog owner;

	public InvitationField(int i, int j, int k, int l, InvitationDialog p) {
		// The fifth argument is the character limit handed to LimitedTextField.
		super(i,j,k,l,45);
        owner = p;
		setFocusedView();
		setInsertionPoint(0);
		setBorder(null);
	}

    public void keyDown(KeyEvent ev)
    {
        // Return adds a new address line first, then the key still passes to the superclass.
        if( (ev.key == 13) || (ev.isReturnKey() == true) ) {
            owner.addField();
        }
        super.keyDown(ev);
    }
}
