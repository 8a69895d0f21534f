/*
 * Builds a panel with a background image and three draggable icons stacked near its top left, and
 * turns each icon's command into a new bulletin on the owning BulletinBrowser. Each icon is
 * created with this panel as its target and a command name. performCommand reads the Rect passed
 * with that command and uses its x and y as the new item's position.
 */
package binary.familynet;

import binary.fsi.JarLoader;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.ContainerView;
import netscape.application.Picture;
import netscape.application.Rect;
import netscape.application.Target;

class HomeChoicePanel extends ContainerView implements Target {
    BulletinBrowser owner;
    DragIcon postitButton;
    DragIcon pictureButton;
    DragIcon bulletinButton;

    HomeChoicePanel(BulletinBrowser owner) {

        JarLoader loader = ((MainApp) Application.application()).getLoader();
        // ----------------------------------- JPEG Image Below
         setImage(Picture.pictureFromImage(loader.getImage(
                "images/Main Screen/Desktop tiles/bluetile.JPG")));
         setBorder(null);
         setImageDisplayStyle(2);
         
        this.owner = owner;
        Bitmap img = Picture.pictureFromImage(loader.getImage("images/Icon View/dragnote.gif"));
        // Icons stack down the panel. The postit icon sits at y 1, the bulletin icon 5 pixels
        // below the postit image's height, and the photo icon 5 pixels below the bulletin icon's
        // bottom. With a 40-pixel postit image and a 30-pixel bulletin image, they land at y 45
        // and y 80.
        postitButton = new DragIcon(24, 1, img.width(), img.height(),
                this, "postit");
        postitButton.setImage(img);

        Bitmap bulletinImg = Picture.pictureFromImage(loader.getImage("images/Icon View/dragbulletin.gif"));
        bulletinButton = new DragIcon(20, img.height() + 5, bulletinImg.width(), bulletinImg.height(),
                this, "bulletin");
        bulletinButton.setImage(bulletinImg);

        Bitmap pictureImg = Picture.pictureFromImage(loader.getImage("images/Icon View/dragphoto.gif"));
        pictureButton = new DragIcon(20, bulletinButton.bounds()
                .height + bulletinButton.bounds().y + 5, pictureImg.width(), pictureImg.height(), 
                this, "picture");
        pictureButton.setImage(pictureImg);

        addSubview(postitButton);
        addSubview(pictureButton);
        addSubview(bulletinButton);
    }

    public void performCommand(String command, Object argument) {
        if (command.equals("postit")) {
            // Only the postit command resets the root view's override cursor before creating its
            // item; the other two commands leave the cursor as it is.
            rootView().setOverrideCursor(0);
            Rect r = (Rect) argument;
            owner.newBulletin(2, r.x, r.y);
        } else if (command.equals("picture")) {
            Rect r = (Rect) argument;
            owner.newBulletin(3, r.x, r.y);
        } else if (command.equals("bulletin")) {
            Rect r = (Rect) argument;
            owner.newBulletin(r.x, r.y);
        }
    }
}
