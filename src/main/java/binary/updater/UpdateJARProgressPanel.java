/*
 * Wraps a given progress view in a fixed-size panel over an unpacking bitmap, at the same place as
 * the download progress panel, so the bar is drawn inside it.
 */
package binary.updater;

import netscape.application.Bitmap;
import netscape.application.ContainerView;

class UpdateJARProgressPanel extends ContainerView {

    private Bitmap backgroundImage;
    private int panelX = 82;
    private int panelY = 74;
    private int panelWidth = 402;
    private int panelHeight = 221;

    UpdateJARProgressPanel(ContainerView theProgressBar) {
        backgroundImage = Bitmap.bitmapNamed("intunpck.gif", true);
        setImage(backgroundImage);
        setBounds(panelX, panelY, panelWidth, panelHeight);
        setBorder(null);
        addSubview(theProgressBar);
    }
}
