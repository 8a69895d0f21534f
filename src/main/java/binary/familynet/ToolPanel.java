/*
 * Builds the panel's blue tiled background and its single trash button, whose enabled, pressed,
 * rollover and disabled pictures all come from the application's JarLoader; the panel sets no size
 * of its own, so MainScreenLayoutManager gives it its bounds.
 */
package binary.familynet;

import binary.fsi.JarLoader;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.ContainerView;
import netscape.application.Picture;

/**
 * The panel under the choice panel. Its trash button sends "trash" to the main screen, which
 * hands it to the active feature.
 */
class ToolPanel extends ContainerView
{
	private FourStateButton trashButton;

	ToolPanel(MainScreen owner)
	{
		JarLoader loader = ((MainApp) Application.application()).getLoader();

		setImage(Picture.pictureFromImage(loader.getImage("images/Main Screen/Desktop tiles/bluetile.JPG")));
		setImageDisplayStyle(2);
		setBorder(null);

		Bitmap trashE = Picture.pictureFromImage(loader.getImage("images/Main Screen/Buttons/trashE.gif"));
		// The button takes the enabled picture's width and height, placed 17 across and 6 down
		// inside the panel.
		trashButton = new FourStateButton(17, 6, trashE.width(), trashE.height());
		trashButton.setImage(trashE);
		trashButton.setAltImage(Picture.pictureFromImage(loader.getImage("images/Main Screen/Buttons/trashS.gif")));
		trashButton.setRolloverImage(Picture.pictureFromImage(loader.getImage("images/Main Screen/Buttons/trashR.gif")));
		trashButton.setDisabledImage(Picture.pictureFromImage(loader.getImage("images/Main Screen/Buttons/trashD.gif")));
		// The target is the MainScreen passed in, not this panel, so the command goes straight to
		// the screen.
		trashButton.setTarget(owner);
		trashButton.setCommand("trash");
		trashButton.setBordered(false);
		trashButton.setTransparent(true);
		addSubview(trashButton);
	}
}
