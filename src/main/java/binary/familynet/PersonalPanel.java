/*
 * Adds the personal feature to the choice panel. It follows the same activate/deactivate cycle as
 * the options feature: activate tiles the choice panel with the blue image and adds one
 * PersonalChoicePanel, and deactivate removes it. The activated flag stops a repeated activate
 * from adding the panel twice. Its images are looked up by name in field initializers, and the
 * constructor takes no arguments.
 */
package binary.familynet;

import binary.fsi.FSIFeature;
import binary.fsi.FeatureObserver;

import netscape.application.Bitmap;
import netscape.application.ContainerView;
import netscape.application.Menu;
import netscape.application.Picture;
import netscape.application.View;

/**
 * Implements FSIFeature interface.  Inserts the PersonalChoicePanel into
 * the choicePanel.
 */

public class PersonalPanel implements FSIFeature {
    private FeatureObserver featureObserver;
    private ContainerView workspace;
    private View choicePanel;
    /**
     * Field initializers run before the constructor body, so both images are loaded each time a
     * PersonalPanel is created.
     */
    private Bitmap whiteTile = Picture.pictureNamed ("White Tile.gif");
    private Bitmap blueTile = Bitmap.bitmapNamed("BLUETILE.JPG");
    private boolean activated;
    private PersonalChoicePanel thePersonalChoicePanel;

    public PersonalPanel() {
        // Created once and re-added on each activation, so the same button panel instance is shown
        // every time.
        thePersonalChoicePanel = new PersonalChoicePanel();
        activated = false;
    }
    
    public void activate(ContainerView workspace, ContainerView choicePanel, Menu menu) {
        if (activated == false) {
            activated = true;
            this.workspace = workspace;
            this.choicePanel = choicePanel;
            
            choicePanel.setImage(blueTile);
            choicePanel.setImageDisplayStyle(2);
            choicePanel.addSubview(thePersonalChoicePanel);
            choicePanel.layoutView(0, 0);
            
        }
    }
    
    /**
     * Clears the flag even when activate never ran; the blue tile set in activate stays on the
     * choice panel after the button panel is removed.
     */
    public void deactivate() {
        activated = false;
        thePersonalChoicePanel.removeFromSuperview();
    }

    public void setFeatureObserver(FeatureObserver observer) {
        featureObserver = observer;
    }

    public void doQuit() {
    }

    public void doTrash(Object item) {
    }

    public void performCommand(String command, Object arg) {
    }
}
