package binary.familynet;

import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import netscape.application.ContainerView;
import netscape.application.Target;
import netscape.application.TextField;
import netscape.application.TextView;

/**
 * The one editor of the board for every kind of bulletin: its text and, for a picture, the path
 * of an image file whose bytes travel in the Bulletin. Save hands the bulletin back to the
 * browser, which puts it on the board and writes it; Cancel and the close box drop it.
 */
class BulletinEditor extends UIDialog implements Target
{
	private static final String[] TITLES = { "Bulletin", "Note", "Picture" };

	private BulletinBrowser owner;
	private Bulletin bulletin;
	private ContainerView theBackground;
	private TextView textView;
	private TextField pathField;
	private FourStateButton saveButton, cancelButton;

	BulletinEditor(BulletinBrowser owner, Bulletin bulletin)
	{
		super(TITLES[bulletin.getKind() - 1], 100, 100, 346, 238);
		this.owner = owner;
		this.bulletin = bulletin;
		center();

		theBackground = tiledBackground(346, 238);

		// A picture keeps the lower part of the text's room for its image file's path.
		textView = new TextView(12, 12, 322, (bulletin.getKind() == 3) ? 120 : 155);
		theBackground.addSubview(textView);
		if (bulletin.getKind() == 3)
		{
			TextField label = TextField.createLabel("Image file:");
			label.moveTo(12, 145);
			pathField = new TextField(80, 142, 254, 20);
			theBackground.addSubview(label);
			theBackground.addSubview(pathField);
		}

		saveButton = artButton("ok", "Save", 202, 185);
		cancelButton = artButton("cancel", "Cancel", 270, 185);

		theBackground.addSubview(saveButton);
		theBackground.addSubview(cancelButton);
		addSubview(theBackground);

		show();
		textView.setFocusedView();
	}

	/**
	 * A picture is saved only with a readable image file; otherwise the editor stays open so the
	 * path can be corrected.
	 */
	public void performCommand(String command, Object arg)
	{
		if (command.equals("Save"))
		{
			if (bulletin.getKind() == 3)
			{
				try
				{
					byte[] imageBytes = Files.readAllBytes(Paths.get(pathField.stringValue().trim()));
					if (ImageIO.read(new ByteArrayInputStream(imageBytes)) == null)
						throw new IOException("not an image");
					bulletin.setImageBytes(imageBytes);
				}
				catch (Exception e)
				{
					new ModalDialog("Picture Error", "The image file could not be read. Please check its path.", 1);
					return;
				}
			}
			bulletin.setText(textView.string());
			hide();
			owner.editorClosed(bulletin);
		}
		else if (command.equals("Cancel"))
		{
			hide();
			owner.editorClosed(null);
		}
	}

	public void windowClosing(WindowEvent e)
	{
		performCommand("Cancel", this);
	}
}
