/*
 * Adds the options feature to the choice panel. The constructor loads two tile images through the
 * application's JarLoader and builds a single OptionsChoicePanel. activate then tiles the choice
 * panel with the blue image and adds that panel, and deactivate removes it again. The activated
 * flag lets the pair be called repeatedly in any order without adding the panel twice.
 */
package binary.familynet;

import binary.fsi.FSIFeature;
import binary.fsi.FeatureObserver;
import binary.fsi.JarLoader;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.ContainerView;
import netscape.application.Menu;
import netscape.application.Picture;
import netscape.application.View;

/**
 * Implements FSIFeature interface.  Inserts the OptionsChoicePanel into
 * the choicePanel.
 */

public class OptionsPanel implements FSIFeature {
    private FeatureObserver featureObserver;
    private ContainerView workspace;
    private View choicePanel;
    private Bitmap whiteTile, blueTile;
    /**
     * Guards activate so that a second call made before deactivate does not add the options panel
     * to the choice panel again.
     */
    private boolean activated;
    private OptionsChoicePanel theOptionsChoicePanel;
    
    public OptionsPanel(MainScreen theMainScreen) {
        // The cast requires the running application to be a MainApp; any other Application
        // subclass makes this throw a ClassCastException.
        MainApp theApp = (MainApp) Application.application();
        JarLoader theLoader = theApp.getLoader();
        
        whiteTile = Picture.pictureFromImage(theLoader.getImage("images/Main Screen/Desktop tiles/whitetile.gif"));
        blueTile = Picture.pictureFromImage(theLoader.getImage("images/Main Screen/Desktop tiles/bluetile.JPG"));
        // Built once here, so every activation re-adds this same instance rather than a fresh
        // panel.
        theOptionsChoicePanel = new OptionsChoicePanel(theMainScreen);
        
        activated = false;
    }
    
    public void activate(ContainerView workspace, ContainerView choicePanel, Menu menu) {
        if (activated == false) {
            activated = true;
            this.workspace = workspace;
            this.choicePanel = choicePanel;
            
            choicePanel.setImage(blueTile);
            choicePanel.setImageDisplayStyle(2);
            choicePanel.addSubview(theOptionsChoicePanel);
            // Zero deltas ask the choice panel to lay out its subviews again, now including the
            // options panel, without changing its own size.
            choicePanel.layoutView(0, 0);
            
        }
    }
    
    /**
     * The flag is cleared even if activate never ran, and the blue tile set in activate stays on
     * the choice panel after the panel is removed.
     */
    public void deactivate() {
        activated = false;
        theOptionsChoicePanel.removeFromSuperview();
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
