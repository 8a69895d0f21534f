package binary.familynet;

import binary.fsi.FSIFeature;
import binary.fsi.FSIReceiver;
import binary.fsi.FeatureObserver;
import binary.fsi.JarLoader;
import binary.fsi.Service;
import binary.fsi.ServiceRegistry;

import java.awt.FontMetrics;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.Font;
import netscape.application.Graphics;
import netscape.application.Menu;
import netscape.application.MouseEvent;
import netscape.application.Picture;
import netscape.application.View;
import netscape.util.Hashtable;
import netscape.util.Vector;

/**
 * The board of one group. Its bulletins stand on the board in the workspace at their x and y.
 * In "home" mode the HomeChoicePanel with the three drag icons stands in the choice panel; in
 * "views" mode the board is shown alone. Dropping an icon opens the editor, Save writes the
 * bulletin through the MemDirService, and the bulletins that the other members write are pushed
 * in through pushBulletin.
 */
public class BulletinBrowser implements FSIFeature, FSIReceiver
{
	private int groupID;
	private String mode = "home";
	private FeatureObserver featureObserver;
	private ContainerView workspace;
	private ContainerView choicePanel;
	private boolean activated = false;

	// The group's bulletins are loaded on the first activate whose reply arrives; the board then
	// stays, and pushes keep it current while another feature is shown.
	private boolean loaded = false;
	private int loadRequest = -1;

	private Board board;
	private HomeChoicePanel theHomeChoicePanel;
	private BulletinEditor editor;

	// The bulletin last clicked on the board: the one that the trash deletes.
	private BulletinView selected;

	// Request number -> the Bulletin whose write has not been answered yet.
	private Hashtable pendingWrites = new Hashtable();

	public BulletinBrowser(int groupID)
	{
		this.groupID = groupID;
		board = new Board();
		theHomeChoicePanel = new HomeChoicePanel(this);
	}

	/**
	*    Shows the board in the workspace and, in "home" mode, the drag icons in the choice panel.
	*    A second activate while already active does nothing.
	**/
	public void activate(ContainerView workspace, ContainerView choicePanel, Menu menu)
	{
		if (!activated)
		{
			activated = true;
			this.workspace = workspace;
			this.choicePanel = choicePanel;

			workspace.addSubview(board);
			workspace.layoutView(0, 0);
			workspace.draw();
			showMode();

			if (!loaded)
			{
				loadBulletins();
			}
		}
	}

	public void deactivate()
	{
		activated = false;
		board.removeFromSuperview();
		theHomeChoicePanel.removeFromSuperview();
	}

	/**
	*    "home" shows the drag icons in the choice panel, "views" the board alone. Takes effect at
	*    once when the browser is active, else at the next activate.
	**/
	public void setMode(String mode)
	{
		this.mode = mode;
		if (activated)
		{
			showMode();
		}
	}

	private void showMode()
	{
		if (mode.equals("home"))
		{
			if (theHomeChoicePanel.superview() != choicePanel)
			{
				choicePanel.addSubview(theHomeChoicePanel);
			}
		}
		else
		{
			theHomeChoicePanel.removeFromSuperview();
		}
		choicePanel.layoutView(0, 0);
		choicePanel.draw();
	}

	public void setFeatureObserver(FeatureObserver observer)
	{
		featureObserver = observer;
	}

	public boolean isEditorOpen()
	{
		return (editor != null);
	}

	public boolean saveInProgress()
	{
		return !pendingWrites.isEmpty();
	}

	/**
	*    A bulletin (kind 1) dropped at x, y of the board.
	**/
	public void newBulletin(int x, int y)
	{
		newBulletin(1, x, y);
	}

	/**
	*    Opens the editor for a new bulletin of that kind (1 bulletin, 2 note, 3 picture) at x, y
	*    of the board. While an editor is open, it is brought to the front instead.
	**/
	public void newBulletin(int kind, int x, int y)
	{
		if (editor != null)
		{
			editor.show();
			return;
		}
		Bulletin bulletin = new Bulletin(kind, x, y);
		bulletin.setGroupID(groupID);
		editor = new BulletinEditor(this, bulletin);
	}

	/**
	*    Called by the editor when it closes: with the bulletin on Save, with null on Cancel. A
	*    saved bulletin goes on the board at once and is written to the server.
	**/
	void editorClosed(Bulletin bulletin)
	{
		editor = null;
		if (bulletin == null)
		{
			return;
		}
		addToBoard(bulletin);

		ServiceRegistry registry = ((MainApp) Application.application()).getServiceRegistry();
		Service writer = registry.getServiceByName("MemDirService");
		int request = registry.getUniqueRequestNumber();
		pendingWrites.put(new Integer(request), bulletin);
		mainScreen().startWriting(request, this);
		try
		{
			writer.writeData(request, bulletin, currentMemberID(), this);
		}
		catch (IOException e)
		{
			Notify(request, "MemDirService", e);
		}
	}

	/**
	*    Shows a bulletin that another member wrote, unless it belongs to another group or is on
	*    the board already.
	**/
	public void pushBulletin(int id, Bulletin bulletin)
	{
		if ((bulletin.getGroupID() == groupID) && (viewFor(bulletin.getID()) == null))
		{
			addToBoard(bulletin);
		}
	}

	/**
	*    Deletes the bulletin last clicked on the board, from the board and from the server. One
	*    whose save is still waiting for its reply stays.
	**/
	public void doTrash(Object sender)
	{
		if ((selected == null) || pendingWrites.contains(selected.bulletin))
		{
			return;
		}
		Bulletin bulletin = selected.bulletin;
		selected.removeFromSuperview();
		selected = null;
		board.draw();

		ServiceRegistry registry = ((MainApp) Application.application()).getServiceRegistry();
		Service writer = registry.getServiceByName("MemDirService");
		int request = registry.getUniqueRequestNumber();
		try
		{
			writer.deleteData(request, bulletin, currentMemberID(), this);
		}
		catch (IOException e)
		{
			Notify(request, "MemDirService", e);
		}
	}

	/**
	*    Closes an open editor; what it holds is not saved.
	**/
	public void doQuit()
	{
		if (editor != null)
		{
			editor.hide();
			editor = null;
		}
	}

	public void performCommand(String command, Object data)
	{
	}

	/**
	*    The replies of the MemDirService: the Integer id of a written bulletin, the Vector of the
	*    group's bulletins, the Integer id of a deleted one. An exception or an id below 1 is an
	*    error.
	**/
	public void Notify(int id, String name, Object data)
	{
		Bulletin written = (Bulletin) pendingWrites.remove(new Integer(id));
		if (written != null)
		{
			mainScreen().doneWriting(id, this);
			if ((data instanceof Integer) && (((Integer) data).intValue() > 0))
			{
				written.setID(((Integer) data).intValue());
			}
			else
			{
				View view = viewFor(written);
				if (view != null)
				{
					view.removeFromSuperview();
					board.draw();
				}
				new ModalDialog("Bulletin Error", "Sorry, your bulletin could not be saved.", 1);
			}
		}
		else if ((id == loadRequest) && (data instanceof Vector))
		{
			loaded = true;
			Vector bulletins = (Vector) data;
			for (int i = 0; i < bulletins.size(); i++)
			{
				pushBulletin(id, (Bulletin) bulletins.elementAt(i));
			}
		}
		else if (id == loadRequest)
		{
			new ModalDialog("Bulletin Error", "Sorry, the bulletins of this group could not be loaded.", 1);
		}
		else if (!(data instanceof Integer) || (((Integer) data).intValue() < 1))
		{
			new ModalDialog("Bulletin Error", "Sorry, the bulletin could not be deleted.", 1);
		}
	}

	public boolean isReceptive()
	{
		return true;
	}

	private void loadBulletins()
	{
		ServiceRegistry registry = ((MainApp) Application.application()).getServiceRegistry();
		Service reader = registry.getServiceByName("MemDirService");
		loadRequest = registry.getUniqueRequestNumber();
		try
		{
			reader.getItemByID(loadRequest, new Integer(groupID), new Bulletin(1, 0, 0), currentMemberID(), this);
		}
		catch (IOException e)
		{
			Notify(loadRequest, "MemDirService", e);
		}
	}

	private void addToBoard(Bulletin bulletin)
	{
		BulletinView view = new BulletinView(bulletin);
		board.addSubview(view);
		view.draw();
	}

	private BulletinView viewFor(Bulletin bulletin)
	{
		for (int i = 0; i < board.subviews().size(); i++)
		{
			BulletinView view = (BulletinView) board.subviews().elementAt(i);
			if (view.bulletin == bulletin)
				return view;
		}
		return null;
	}

	// Saved bulletins only: those not yet saved all have the id -1.
	private BulletinView viewFor(int bulletinID)
	{
		for (int i = 0; (bulletinID > 0) && (i < board.subviews().size()); i++)
		{
			BulletinView view = (BulletinView) board.subviews().elementAt(i);
			if (view.bulletin.getID() == bulletinID)
				return view;
		}
		return null;
	}

	private int currentMemberID()
	{
		return ((MainApp) Application.application()).getGroupDirectory().getCurrentMemberID();
	}

	private MainScreen mainScreen()
	{
		return (MainScreen) Application.application().mainRootView().window();
	}

	/**
	*    The board itself: the view that the drag icons are dropped on.
	**/
	class Board extends ContainerView
	{
		Board()
		{
			JarLoader loader = ((MainApp) Application.application()).getLoader();
			setImage(Picture.pictureFromImage(loader.getImage("images/Bulletin Board/board.gif")));
			setImageDisplayStyle(2);
			setBorder(null);
		}
	}

	/**
	*    One bulletin on the board: its art, its text and, for a picture, its image. A pushed one
	*    is framed in red with "New" until it is clicked; the one last clicked is framed in blue.
	**/
	private class BulletinView extends View
	{
		Bulletin bulletin;
		private Bitmap art;
		private Bitmap picture;

		BulletinView(Bulletin bulletin)
		{
			this.bulletin = bulletin;
			String[] artNames = { "bulletin", "note", "picture" };
			JarLoader loader = ((MainApp) Application.application()).getLoader();
			art = Picture.pictureFromImage(loader.getImage("images/Bulletin Board/" + artNames[bulletin.getKind() - 1] + ".gif"));
			if (bulletin.getImageBytes() != null)
			{
				try
				{
					picture = Picture.pictureFromImage(ImageIO.read(new ByteArrayInputStream(bulletin.getImageBytes())));
				}
				catch (IOException e)
				{
					picture = Picture.pictureFromImage(null);
				}
			}
			setBounds(bulletin.getX(), bulletin.getY(), art.width(), art.height());
		}

		public void drawView(Graphics g)
		{
			art.drawScaled(g, 0, 0, width(), height());
			int textTop = 8;
			if (picture != null)
			{
				// The picture keeps its proportions in the upper part of the frame.
				int boxWidth = width() - 16;
				int boxHeight = height() - 36;
				int w = boxWidth;
				int h = picture.height() * boxWidth / Math.max(1, picture.width());
				if (h > boxHeight)
				{
					h = boxHeight;
					w = picture.width() * boxHeight / Math.max(1, picture.height());
				}
				picture.drawScaled(g, 8 + (boxWidth - w) / 2, 8, w, h);
				textTop = height() - 26;
			}
			g.setColor(Color.black);
			g.setFont(new Font("Helvetica", 0, 12));
			drawText(g, 8, textTop);

			if (this == selected)
			{
				g.setColor(Color.blue);
				g.drawRect(0, 0, width(), height());
			}
			if (bulletin.isJustPushed())
			{
				g.setColor(Color.red);
				g.drawRect(1, 1, width() - 2, height() - 2);
				g.drawString("New", width() - 32, height() - 6);
			}
		}

		// The text broken into lines at the view's width; what goes past the bottom is cut off.
		private void drawText(Graphics g, int x, int top)
		{
			if (bulletin.getText() == null)
				return;
			FontMetrics metrics = g.awtGraphics().getFontMetrics();
			int baseline = top + metrics.getAscent();
			String[] paragraphs = bulletin.getText().split("\n");
			for (int p = 0; p < paragraphs.length; p++)
			{
				String line = "";
				String[] words = paragraphs[p].split(" ");
				for (int i = 0; i < words.length; i++)
				{
					String longer = line.length() == 0 ? words[i] : line + " " + words[i];
					if ((line.length() > 0) && (metrics.stringWidth(longer) > width() - 2 * x))
					{
						g.drawString(line, x, baseline);
						baseline += metrics.getHeight();
						longer = words[i];
					}
					line = longer;
				}
				g.drawString(line, x, baseline);
				baseline += metrics.getHeight();
			}
		}

		public boolean mouseDown(MouseEvent e)
		{
			View previous = selected;
			selected = this;
			bulletin.setJustPushed(false);
			if (previous != null)
			{
				previous.draw();
			}
			draw();
			return true;
		}
	}
}
