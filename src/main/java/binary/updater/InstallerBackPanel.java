package binary.updater;

import netscape.application.Bitmap;
import netscape.application.ContainerView;

/**
 * Background of the installer window, filling its 320 by 285 content area; the panels and the
 * progress bars are added on top of it.
 */
class InstallerBackPanel extends ContainerView {

    private Bitmap backgroundImage;
    private int panelWidth = 320;
    private int panelHeight = 285;

    InstallerBackPanel() {
        backgroundImage = Bitmap.bitmapNamed("intback.gif", true);
        setImage(backgroundImage);
        setBounds(0, 0, panelWidth, panelHeight);
        setBorder(null);
    }
}
