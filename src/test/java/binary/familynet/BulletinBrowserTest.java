/*
 * Drives the group bulletin board end to end. The class setup registers two members through the
 * member-directory service and makes two groups that both belong to. It then signs the first
 * member on in the client, opens the Millers board and connects a push listener for the second
 * member that queues every pushed object. The tests run in name order and build on each other:
 * test6 trashes the note that test2 posts, and test8 switches groups, so reordering them or
 * running one alone breaks them. The second member writes only through call, while the first acts
 * only through the client's windows, driven on the AWT event thread.
 */
package binary.familynet;

import static binary.familynet.ClientHarness.*;
import static org.junit.Assert.*;

import binary.DBConnect.IPInfo;
import binary.fsi.FSIReceiver;
import binary.fsi.ServiceRegistry;
import binary.session.PushCallback;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import netscape.application.Button;
import netscape.application.ContainerView;
import netscape.application.MouseEvent;
import netscape.application.Point;
import netscape.application.Rect;
import netscape.application.TextView;
import netscape.application.View;
import netscape.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The group board, with "anna" signed on in the client and "ben", the other member of her
 * groups, writing through the service and listening on his own push connection.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BulletinBrowserTest
{
	/**
	 * Group ids are the replies of the service's writes; groupID is the board opened first and
	 * otherGroupID the one test8 switches to.
	 */
	private static int annaID, benID, groupID, otherGroupID;
	private static MainScreen mainScreen;
	/**
	 * Filled on the push receiver's thread and drained by timed polls on the test thread. It is
	 * never cleared, so each poll takes the oldest push not yet taken, and pushes a test does not
	 * poll stay queued for the next one.
	 */
	private static LinkedBlockingQueue benPushes = new LinkedBlockingQueue();

	@BeforeClass
	public static void start() throws Exception
	{
		// Installed before the client starts, so the quit in test9 can reach System.exit without
		// ending the test JVM.
		blockExit();
		startWithoutNames();
		annaID = register("anna", "abcd");
		benID = register("ben", "abcd");
		// Both groups exist on the server before the client signs on.
		groupID = groupOfBoth("Millers");
		otherGroupID = groupOfBoth("Fishers");

		// signOn only fills the dialog and queues the Ok press, so the board itself is waited for
		// inside chooseGroup.
		mainScreen = waitForWindow(MainScreen.class);
		signOn("anna", "abcd");
		chooseGroup("Millers", groupID);

		// The second member's own push connection on the Millers group lets tests check what the
		// client's saves send to other members.
		PushCallback benPush = new PushCallback(new FSIReceiver() {
			public void Notify(int id, String name, Object data)
			{
				benPushes.add(data);
			}

			public boolean isReceptive()
			{
				return true;
			}
		}, new ServiceRegistry());
		benPush.connect(benID, groupID, IPInfo.getWebServerIPAddress());
	}

	/** A group that anna makes and ben joins with the invitation number that she mails him. */
	private static int groupOfBoth(String name) throws Exception
	{
		Group group = new Group();
		group.setGroupName(name);
		// Written as the first member; the write's reply is the new group's id.
		int id = ((Integer) call("write", group, null, annaID)).intValue();
		java.util.Vector recipients = new java.util.Vector();
		recipients.add("ben@example.com");
		call("write", new Email("anna", "anna@example.com", recipients, "", id, name, "BinaryLabsVersion"), null, annaID);
		String mail = "";
		for (File f : outbox().listFiles())
			mail = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		// The invitation number is read back from the mail text in the outbox, the folder that
		// startServer hands to the server.
		Matcher number = Pattern.compile("Invitation number: (\\d+)").matcher(mail);
		assertTrue(number.find());
		// Writing the same group as the second member, with the mailed number set, joins it; the
		// reply must be the same id.
		group.setInvitationNum(number.group(1));
		assertEquals(id, ((Integer) call("write", group, null, benID)).intValue());
		return id;
	}

	private static void chooseGroup(String name, int id)
	{
		ChooseGroupDialog choose = (ChooseGroupDialog) waitForTitle("Choose a Group");
		select(choose, name);
		// Ok is queued with later rather than run through onUI, so this thread does not block on
		// whatever the command opens; the wait then polls until the main screen's browser holds
		// this group id.
		later(() -> choose.performCommand("Ok", null));
		waitUntil(() -> browser() != null && (Integer) get(browser(), "groupID") == id, "the group's board");
	}

	private static BulletinBrowser browser()
	{
		// Read fresh on each call because choosing another group puts a new BulletinBrowser in
		// this field, as test8 checks.
		return (BulletinBrowser) get(mainScreen, "bulletinBrowser");
	}

	private static ContainerView board()
	{
		return (ContainerView) get(browser(), "board");
	}

	/** The view on the board that shows the bulletin with that text, or null. */
	private static View onBoard(String text)
	{
		// Returns the first match. Every subview must have a bulletin field, since get throws
		// IllegalArgumentException for a missing one.
		Vector views = board().subviews();
		for (int i = 0; i < views.size(); i++)
			if (text.equals(bulletin(views.elementAt(i)).getText()))
				return (View) views.elementAt(i);
		return null;
	}

	private static Bulletin bulletin(Object view)
	{
		return (Bulletin) get(view, "bulletin");
	}

	private static DragIcon icon(String name)
	{
		return (DragIcon) get(get(browser(), "theHomeChoicePanel"), name);
	}

	/** The bulletins the server holds for the group. */
	private static Vector stored(int group) throws Exception
	{
		// Asked as the second member, so it reads what the server holds rather than what the
		// client's board shows.
		return (Vector) call("get", new Integer(group), new Bulletin(1, 0, 0), benID);
	}

	private static boolean storedWithID(int group, int id) throws Exception
	{
		Vector bulletins = stored(group);
		for (int i = 0; i < bulletins.size(); i++)
			if (((Bulletin) bulletins.elementAt(i)).getID() == id)
				return true;
		return false;
	}

	/** Writes what the editor that is up shows, and presses its Save button. */
	private static BulletinEditor fillAndSave(String text)
	{
		BulletinEditor editor = waitForWindow(BulletinEditor.class);
		// The text is set and waited for before the click is queued, so the save sees it. The
		// click goes through later because the save may put up an error message that the caller
		// then dismisses, as test3 does.
		onUI(() -> ((TextView) get(editor, "textView")).setString(text));
		later(() -> ((Button) get(editor, "saveButton")).click());
		return editor;
	}

	private static void benWrites(int group, String text) throws Exception
	{
		Bulletin bulletin = new Bulletin(2, 200, 30);
		bulletin.setGroupID(group);
		bulletin.setText(text);
		// Written through the service, so the client can only learn of it from the server.
		call("write", bulletin, null, benID);
	}

	@Test
	public void test1HomeShowsTheBoardWithTheThreeDragIcons()
	{
		// The browser is the active feature, its board sits in the workspace, and the home panel
		// holds exactly the three drag icons.
		assertSame(browser(), get(mainScreen, "activeFeature"));
		assertSame(get(mainScreen, "workspace"), board().superview());
		View home = (View) get(browser(), "theHomeChoicePanel");
		assertSame(get(mainScreen, "choicePanel"), home.superview());
		assertEquals(3, home.subviews().size());
		for (String name : new String[] {"postitButton", "bulletinButton", "pictureButton"})
			assertTrue(home.subviews().contains(icon(name)));
	}

	@Test
	public void test2DroppedNoteIsSavedWhereItWasDroppedAndPushed() throws Exception
	{
		DragIcon note = icon("postitButton");
		// Both press-release pairs run in one UI event, so no other event runs between them.
		// mouseUp takes coordinates in the icon's own space, hence the board point is converted
		// into them.
		onUI(() -> {
			// Pressed on the icon and released over the board at 60, 70; then released over the
			// choice panel, which opens nothing.
			Point drop = board().convertToView(note, 60, 70);
			note.mouseDown(new MouseEvent(5, 5, 1, 0));
			note.mouseUp(new MouseEvent(5, 5, 1, 0));
			assertFalse(browser().isEditorOpen());
			note.mouseDown(new MouseEvent(5, 5, 1, 0));
			note.mouseUp(new MouseEvent(drop.x, drop.y, 1, 0));
		});
		// Already true when onUI returns, so the drop opens the editor within that same UI event.
		assertTrue(browser().isEditorOpen());
		BulletinEditor editor = waitForWindow(BulletinEditor.class);
		// Save is clicked inside onUI, not with later, so saveInProgress can be checked in the
		// same event.
		onUI(() -> {
			((TextView) get(editor, "textView")).setString("Picnic at noon");
			((Button) get(editor, "saveButton")).click();
			// The reply reaches the UI thread only after this.
			assertTrue(browser().saveInProgress());
		});
		// The editor closes and the note shows before the server replies; the wait below keeps the
		// checks after it from reading the bulletin mid-save.
		assertFalse(editor.isVisible());
		assertFalse(browser().isEditorOpen());
		assertNotNull(onBoard("Picnic at noon"));
		waitUntil(() -> !browser().saveInProgress(), "the save to end");

		Bulletin saved = bulletin(onBoard("Picnic at noon"));
		assertEquals(2, saved.getKind());
		// The view's origin is exactly the drop point, 60 by 70 on the board.
		assertEquals(60, onBoard("Picnic at noon").bounds().x);
		assertEquals(70, onBoard("Picnic at noon").bounds().y);
		assertTrue(storedWithID(groupID, saved.getID()));
		// The poll returns null after 20 seconds with no push, which would then fail at getID.
		Bulletin pushed = (Bulletin) benPushes.poll(20, TimeUnit.SECONDS);
		assertEquals(saved.getID(), pushed.getID());
		assertEquals("Picnic at noon", pushed.getText());
	}

	@Test
	public void test3PictureCarriesTheBytesOfItsImageFile() throws Exception
	{
		// A 30 by 20 PNG is written in the working folder beside the outbox.
		File file = new File(outbox().getParentFile(), "board-photo.png");
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);
		HomeChoicePanel home = (HomeChoicePanel) get(browser(), "theHomeChoicePanel");
		onUI(() -> home.performCommand("picture", new Rect(100, 40, 0, 0)));

		// The first save runs with the editor's path field as it opened and must fail with a
		// Picture Error, leaving the editor open. The second save uses the written file.
		BulletinEditor editor = fillAndSave("Our new house");
		assertTrue(dismiss("Picture Error").contains("could not be read"));
		assertTrue(browser().isEditorOpen());
		setText(editor, "pathField", file.getPath());
		fillAndSave("Our new house");
		waitUntil(() -> onBoard("Our new house") != null && !browser().saveInProgress(), "the picture to be saved");

		Bulletin pushed = (Bulletin) benPushes.poll(20, TimeUnit.SECONDS);
		assertEquals(3, pushed.getKind());
		// The push carries the file's exact bytes, and the board decodes them to a bitmap 30
		// pixels wide, the width written above.
		assertArrayEquals(Files.readAllBytes(file.toPath()), pushed.getImageBytes());
		assertEquals(30, ((netscape.application.Bitmap) get(onBoard("Our new house"), "picture")).width());
	}

	@Test
	public void test4BulletinOfTheOtherMemberShowsAtOnceMarkedNew() throws Exception
	{
		// A bulletin that arrives by push is marked; one mouse down on its view clears the mark.
		benWrites(groupID, "Call grandma");
		waitUntil(() -> onBoard("Call grandma") != null, "the pushed bulletin");
		assertTrue(bulletin(onBoard("Call grandma")).isJustPushed());
		onUI(() -> onBoard("Call grandma").mouseDown(new MouseEvent(3, 3, 1, 0)));
		assertFalse(bulletin(onBoard("Call grandma")).isJustPushed());
	}

	@Test
	public void test5ViewsAndTheOtherFeaturesKeepTheSameBoard()
	{
		ContainerView board = board();
		int count = board.subviews().size();
		View home = (View) get(browser(), "theHomeChoicePanel");
		MenuPanel menu = (MenuPanel) get(mainScreen, "theMenuPanel");

		// Views keeps the board in the workspace but removes the home panel. Special and Members
		// take the board out. Home restores the same board object with the same number of
		// subviews.
		onUI(() -> menu.performCommand("views", null));
		assertSame(get(mainScreen, "workspace"), board.superview());
		assertNull(home.superview());
		onUI(() -> menu.performCommand("special", null));
		assertNull(board.superview());
		onUI(() -> menu.performCommand("members", null));
		assertNull(board.superview());
		onUI(() -> menu.performCommand("home", null));
		assertSame(board, board());
		assertSame(get(mainScreen, "workspace"), board.superview());
		assertSame(get(mainScreen, "choicePanel"), home.superview());
		assertEquals(count, board.subviews().size());
	}

	@Test
	public void test6TrashDeletesTheBulletinLastClicked() throws Exception
	{
		// Needs test2's note still on the board. The mouse down makes it the last clicked
		// bulletin, which the trash removes from the board at once and from the server later.
		View note = onBoard("Picnic at noon");
		int id = bulletin(note).getID();
		Button trash = (Button) get(get(mainScreen, "theToolPanel"), "trashButton");
		onUI(() -> note.mouseDown(new MouseEvent(3, 3, 1, 0)));
		onUI(() -> trash.click());
		assertNull(onBoard("Picnic at noon"));
		// A failed lookup counts as not deleted yet, so the wait simply tries again.
		waitUntil(() -> {
			try
			{
				return !storedWithID(groupID, id);
			}
			catch (Exception e)
			{
				return false;
			}
		}, "the server to delete it");

		// Nothing is clicked any more: the trash leaves the board as it is.
		int count = board().subviews().size();
		onUI(() -> trash.click());
		assertEquals(count, board().subviews().size());
	}

	@Test
	public void test7OpenEditorRefusesTheGroupList()
	{
		// While this editor is open, the Options groups command must refuse with a message.
		onUI(() -> browser().newBulletin(30, 30));
		BulletinEditor editor = waitForWindow(BulletinEditor.class);
		assertEquals("Bulletin", editor.title());
		// The state switch finishes before the options panel is read. groups is queued with later
		// because its message is modal and dismiss must press OK from this thread.
		onUI(() -> mainScreen.changeState("special"));
		OptionsChoicePanel options = (OptionsChoicePanel) get(get(mainScreen, "optionsFeature"), "theOptionsChoicePanel");
		later(() -> options.performCommand("groups", null));
		assertTrue(dismiss("Groups").contains("is open"));

		// The editor is cancelled and home restored, so test8 starts from the board with no editor
		// up.
		later(() -> editor.performCommand("Cancel", null));
		waitUntil(() -> !browser().isEditorOpen(), "the editor to close");
		onUI(() -> mainScreen.changeState("home"));
	}

	@Test
	public void test8AnotherGroupGetsItsOwnBoardAndItsPushes() throws Exception
	{
		// Choosing another group replaces the browser object and detaches the old board. The new
		// board must show only pushes for the new group, with neither the old group's new write
		// nor its earlier bulletin.
		BulletinBrowser old = browser();
		onUI(() -> mainScreen.changeState("special"));
		OptionsChoicePanel options = (OptionsChoicePanel) get(get(mainScreen, "optionsFeature"), "theOptionsChoicePanel");
		later(() -> options.performCommand("groups", null));
		chooseGroup("Fishers", otherGroupID);
		assertNotSame(old, browser());
		assertSame(browser(), get(mainScreen, "activeFeature"));
		assertNull(((View) get(old, "board")).superview());

		// The old group's write goes first, so by the time the new group's push shows, the other
		// has had the same time to arrive.
		benWrites(groupID, "For the Millers");
		benWrites(otherGroupID, "For the Fishers");
		waitUntil(() -> onBoard("For the Fishers") != null, "the new group's push");
		assertNull(onBoard("For the Millers"));
		assertNull(onBoard("Call grandma"));
	}

	@Test
	public void test9QuitClosesAnOpenEditor()
	{
		onUI(() -> browser().newBulletin(2, 40, 40));
		BulletinEditor editor = waitForWindow(BulletinEditor.class);
		// quitYes is queued with later. MainScreen's System.exit is refused by the security
		// manager from blockExit, which records the call, so the test can see both the editor
		// closed and the exit attempted.
		later(() -> mainScreen.performCommand("quitYes", null));
		waitUntil(() -> !editor.isVisible() && exitCalled(), "the quit");
		assertFalse(browser().isEditorOpen());
	}
}
