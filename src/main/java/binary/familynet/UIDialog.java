package binary.familynet;

import binary.fsi.JarLoader;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.ContainerView;
import netscape.application.ExternalWindow;
import netscape.application.Picture;
import netscape.application.Size;

/**
 * A dialog window of fixed size: its content is contentWidth by contentHeight, and it opens at
 * the given screen position unless the subclass centers it.
 */
class UIDialog extends ExternalWindow
{
	UIDialog(String title, int x, int y, int contentWidth, int contentHeight)
	{
		setTitle(title);
		Size size = windowSizeForContentSize(contentWidth, contentHeight);
		sizeTo(size.width, size.height);
		moveTo(x, y);
		setResizable(false);
	}

	/**
	 * The brown tiled background of a dialog's content, width by height.
	 */
	ContainerView tiledBackground(int width, int height)
	{
		JarLoader loader = ((MainApp) Application.application()).getLoader();
		ContainerView background = new ContainerView(0, 0, width, height);
		background.setImage(Picture.pictureFromImage(loader.getImage("images/Main Screen/Desktop tiles/browntile.gif")));
		background.setImageDisplayStyle(2);
		background.setBorder(null);
		return background;
	}

	/**
	 * A button drawn with the four "images/Buttons/" pictures whose names start with art, sending
	 * command to this dialog.
	 */
	FourStateButton artButton(String art, String command, int x, int y)
	{
		JarLoader loader = ((MainApp) Application.application()).getLoader();
		Bitmap normal = Picture.pictureFromImage(loader.getImage("images/Buttons/" + art + "E.gif"));
		FourStateButton button = new FourStateButton(x, y, normal.width(), normal.height());
		button.setImage(normal);
		button.setAltImage(Picture.pictureFromImage(loader.getImage("images/Buttons/" + art + "S.gif")));
		button.setRolloverImage(Picture.pictureFromImage(loader.getImage("images/Buttons/" + art + "R.gif")));
		button.setDisabledImage(Picture.pictureFromImage(loader.getImage("images/Buttons/" + art + "D.gif")));
		button.setTarget(this);
		button.setCommand(command);
		button.setTransparent(true);
		return button;
	}
}
