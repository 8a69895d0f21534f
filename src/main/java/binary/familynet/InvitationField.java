/*
 * Text field for one recipient address in InvitationDialog. Pressing Return asks the dialog to
 * append another field below, and every key still goes on to the normal text handling.
 */
package binary.familynet;

import netscape.application.KeyEvent;

public class InvitationField extends LimitedTextField {

	private InvitationDialog owner;

	public InvitationField(int x, int y, int width, int height, InvitationDialog dialog) {
		super(x,y,width,height,45);
        owner = dialog;
		setFocusedView();
		setInsertionPoint(0);
		setBorder(null);
	}

    public void keyDown(KeyEvent ev)
    {
        if( (ev.key == KeyEvent.RETURN_KEY) || (ev.isReturnKey() == true) ) {
            owner.addField();
        }
        super.keyDown(ev);
    }
}
