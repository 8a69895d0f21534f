/*
 * Walks the group dialogs in name order as one story. A member with no group meets the chooser,
 * creates two groups, opens one's board, mails invitations that are read back from the outbox and
 * leaves the other group. A second member then signs on in the same client and joins with the
 * number kept from test4, and last the server is stopped. Each test starts from the windows the
 * previous one left, so none can run alone. Buttons are reached through reflected fields and
 * clicked with later, so the test thread stays free to dismiss the modal messages they raise.
 * serviceMissing takes the member-directory service out of the registry to check each dialog's
 * error when a request cannot be sent.
 */
package binary.familynet;

import static binary.familynet.ClientHarness.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import netscape.application.Button;
import netscape.application.ExternalWindow;
import netscape.application.KeyEvent;
import netscape.application.ListView;
import netscape.application.Popup;
import netscape.application.TextField;
import netscape.application.View;
import netscape.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInServer;

/**
 * The group dialogs as a new member meets them: Gina signs on with no group, creates, chooses,
 * invites and leaves groups; then Hugo signs on in the same client and joins with her invitation.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GroupsTest
{
	/**
	 * Ids used to ask the server directly for each member's groups and to see when the second
	 * member is signed on.
	 */
	private static int gina, hugo;
	private static MainScreen mainScreen;
	/**
	 * The chooser the client opens after the first sign-on; tests 1 to 3 act on it.
	 */
	private static ChooseGroupDialog choose;
	/**
	 * Set by test4 from the mailed text and used by test6, so test6 needs test4 to have run.
	 */
	private static String invitation;
	/**
	 * Kept so test7 can stop it.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void start() throws Exception
	{
		server = startWithoutNames();
		gina = register("gina", "abcd");
		hugo = register("hugo", "abcd");
		// Both are registered before signing on, so the first member has no group when the chooser
		// appears.
		signOn("gina", "abcd");
		choose = (ChooseGroupDialog) waitForTitle("Choose a Group");
		mainScreen = waitForWindow(MainScreen.class);
	}

	/** Presses the button held in that field, as a click on it does. */
	private static void click(Object window, String button)
	{
		// Queued with later, so a check right after it may run before the click has happened;
		// callers follow clicks with waitUntil or dismiss.
		later(() -> ((Button) get(window, button)).click());
	}

	private static ListView list(ChooseGroupDialog dialog)
	{
		return (ListView) get(dialog, "groupList");
	}

	private static String titles(ListView list)
	{
		// Each title is followed by a semicolon, so two groups give "Attic;Family;" and an empty
		// list gives an empty string.
		String all = "";
		for (int i = 0; i < list.count(); i++)
			all += list.itemAt(i).title() + ";";
		return all;
	}

	/** The chooser that Options > groups opens once a group is chosen. */
	private static ChooseGroupDialog chooseFromOptions()
	{
		// The switch to special finishes on the UI thread before the options panel is read and its
		// groups button clicked.
		onUI(() -> mainScreen.changeState("special"));
		Object panel = get(get(mainScreen, "optionsFeature"), "theOptionsChoicePanel");
		click(panel, "groupsButton");
		return (ChooseGroupDialog) waitForTitle("Choose a Group");
	}

	private static String[] groupsOnServer(int member) throws Exception
	{
		// Reads the groups from the server, not from the client's directory.
		GroupDirectory groups = (GroupDirectory) call("get", new Member(), new GroupDirectory(), member);
		Vector v = groups.getGroups();
		String names = "";
		// Entries are read as records of four with the name second, at 1, 5, 9 and on, so two
		// groups give "A;B;" and then {A, B}. With no groups the empty string splits to one empty
		// entry.
		for (int i = 1; i < v.size(); i += 4)
			names += v.elementAt(i) + ";";
		return names.split(";");
	}

	@Test
	public void test1NoGroupYetSaysToCreateOrJoinOne()
	{
		// With no group yet the chooser cannot be cancelled, and Ok with nothing to choose shows a
		// message while the chooser stays up.
		assertFalse(((Button) get(choose, "cancelButton")).isEnabled());
		click(choose, "okButton");
		assertTrue(dismiss("Choose Group").contains("create a new group or join"));
		assertTrue(choose.isVisible());
	}

	@Test
	public void test2CreateRefusesBlankAndTakenNames() throws Exception
	{
		// The first pass also tries a name of blanks only, which must be refused as invalid,
		// before it creates Attic in the same dialog. Each pass waits for its dialog to close.
		for (String name : new String[] {"Attic", "Family"})
		{
			click(choose, "createButton");
			CreateGroupDialog create = waitForWindow(CreateGroupDialog.class);
			if (name.equals("Attic"))
			{
				setText(create, "groupNameField", "   ");
				click(create, "okButton");
				assertTrue(dismiss("Create Group Error").contains("invalid"));
			}
			setText(create, "groupNameField", name);
			click(create, "okButton");
			waitUntil(() -> !create.isVisible(), "the new group " + name);
		}
		click(choose, "createButton");
		CreateGroupDialog unsent = waitForWindow(CreateGroupDialog.class);
		setText(unsent, "groupNameField", "Garden");
		// With the service removed the create cannot be sent. The wait for the cancel button to be
		// enabled again comes before pressing it.
		serviceMissing(true);
		click(unsent, "okButton");
		assertTrue(dismiss("Create Group Error").contains("error creating"));
		serviceMissing(false);
		waitUntil(() -> ((Button) get(unsent, "cancelButton")).isEnabled(), "the buttons to come back");
		click(unsent, "cancelButton");
		waitUntil(() -> !unsent.isVisible(), "the dialog to close");

		// Both new groups are listed, and the one made last is selected.
		ListView list = list(choose);
		assertEquals("Attic;Family;", titles(list));
		assertEquals("Family", list.selectedItem().title());

		// A taken name is refused with the dialog left open, and the list keeps its two entries.
		click(choose, "createButton");
		CreateGroupDialog again = waitForWindow(CreateGroupDialog.class);
		setText(again, "groupNameField", "Family");
		click(again, "okButton");
		assertTrue(dismiss("Create Group Error").contains("already taken"));
		assertTrue(again.isVisible());
		click(again, "cancelButton");
		waitUntil(() -> !again.isVisible(), "the dialog to close");
		assertEquals(2, list.count());
	}

	@Test
	public void test3ChooseOpensTheGroupsBoard() throws Exception
	{
		// Choosing opens a Getting Started window as well as the board. The test checks the
		// board's group id against the client directory, the title and the menu buttons, then
		// closes that window.
		select(choose, "Family");
		click(choose, "okButton");
		ExternalWindow howTo = waitForTitle("Getting Started");
		waitUntil(() -> get(mainScreen, "activeFeature") instanceof BulletinBrowser, "the board");
		assertFalse(choose.isVisible());
		assertTrue(mainScreen.title().endsWith(" - Family"));
		BulletinBrowser board = (BulletinBrowser) get(mainScreen, "activeFeature");
		int family = directory().getCurrentGroupID();
		assertEquals(family, ((Integer) get(board, "groupID")).intValue());
		assertEquals(family, Integer.parseInt(idOf("Family")));
		Object menuPanel = get(mainScreen, "theMenuPanel");
		for (String button : new String[] {"homeButton", "viewsButton", "specialButton", "membersButton"})
			assertTrue(button, ((Button) get(menuPanel, button)).isEnabled());
		onUI(() -> howTo.performCommand("OK", null));

		// From Options, both Ok and Delete with nothing selected give the same message.
		ChooseGroupDialog again = chooseFromOptions();
		for (String button : new String[] {"okButton", "deleteButton"})
		{
			click(again, button);
			assertTrue(button, dismiss("Choose Group").contains("select a group"));
		}
		select(again, "Attic");
		// Choosing another group without the service fails under a title the test does not fix, so
		// dismiss takes null to match any title. The current group must stay unchanged.
		serviceMissing(true);
		click(again, "okButton");
		assertTrue(dismiss(null).contains("error while getting the information"));
		serviceMissing(false);
		waitUntil(() -> ((Button) get(again, "okButton")).isEnabled(), "the buttons to come back");
		assertEquals(family, directory().getCurrentGroupID());

		// Choosing the group already open is refused as well.
		select(again, "Family");
		click(again, "okButton");
		assertTrue(dismiss("Choose Group").contains("already in that group"));
		click(again, "cancelButton");
		waitUntil(() -> !again.isVisible(), "the chooser to close");
		assertEquals(family, directory().getCurrentGroupID());
	}

	private static String idOf(String name)
	{
		Vector v = directory().getGroups();
		// The directory's vector keeps a group's id as the entry just before its name; a missing
		// name gives index -2.
		return (String) v.elementAt(v.indexOf(name) - 1);
	}

	@Test
	public void test4InviteSendsOneMailPerRecipient() throws Exception
	{
		// The invite button is off while the dialog is open and on again after sending. The sender
		// fields arrive filled from the signed-on member, and the group popup shows the current
		// group.
		onUI(() -> ((Button) get(get(mainScreen, "theMenuPanel"), "membersButton")).click());
		Object panel = get(get(mainScreen, "memberFeature"), "theMemberChoicePanel");
		click(panel, "inviteButton");
		InvitationDialog invite = waitForWindow(InvitationDialog.class);
		assertFalse(((Button) get(panel, "inviteButton")).isEnabled());
		assertEquals("gina n", text(invite, "SenderNameField"));
		assertEquals("gina@example.com", text(invite, "SenderEmailField"));
		assertEquals("Family", ((Popup) get(invite, "GroupPopup")).selectedItem().title());

		View lines = (View) get(invite, "ToView");
		TextField first = (TextField) lines.subviews().elementAt(0);
		onUI(() -> first.setStringValue(""));
		type(first, "hugo@example.com");
		onUI(() -> first.keyDown(new KeyEvent(KeyEvent.RETURN_KEY, 0)));
		assertEquals(2, lines.subviews().size());
		TextField second = (TextField) lines.subviews().elementAt(1);
		assertEquals(first.y() + 16, second.y());
		assertEquals("hugo@example.com", first.stringValue());

		// Each bad second address is refused with its own message while the dialog stays up.
		String[][] refused = {{"ida.example.com", "must contain an '@'"},
				{"ida@home@example.com", "only be one '@'"}, {"ida,jo@example.com", "cannot contain commas"}};
		for (String[] address : refused)
		{
			onUI(() -> second.setStringValue(address[0]));
			click(invite, "okButton");
			assertTrue(address[0], dismiss("Invitation").contains(address[1]));
			assertTrue(invite.isVisible());
		}
		onUI(() -> second.setStringValue("ida@example.com"));
		click(invite, "okButton");
		assertTrue(dismiss(null).contains("being sent"));
		assertFalse(invite.isVisible());
		assertTrue(((Button) get(panel, "inviteButton")).isEnabled());

		// Two recipients give exactly two mail files, since startServer emptied the outbox. Each
		// must name the group, one of the two addresses and an invitation number, and the number
		// read last is kept.
		waitUntil(() -> outbox().listFiles().length == 2, "one mail per recipient");
		String to = "";
		for (File mail : outbox().listFiles())
		{
			String text = new String(Files.readAllBytes(mail.toPath()));
			assertTrue(text, text.contains("Group: Family"));
			to += text.contains("To: hugo@example.com") ? "hugo;" : text.contains("To: ida@example.com") ? "ida;" : "";
			// Case is ignored, and any non-digits may stand between the phrase and the number.
			Matcher number = Pattern.compile("(?i)invitation number\\D*(\\d+)").matcher(text);
			assertTrue(text, number.find());
			invitation = number.group(1);
		}
		assertTrue(to, to.contains("hugo;") && to.contains("ida;"));
	}

	@Test
	public void test5DeleteLeavesAGroupButNotTheCurrentOne() throws Exception
	{
		// Deleting the current group is refused after Yes, and No then closes that dialog.
		ChooseGroupDialog groups = chooseFromOptions();
		select(groups, "Family");
		click(groups, "deleteButton");
		DeleteGroupDialog refuse = waitForWindow(DeleteGroupDialog.class);
		click(refuse, "yesButton");
		assertTrue(dismiss("Delete Group").contains("currently in"));
		click(refuse, "noButton");
		waitUntil(() -> !refuse.isVisible(), "the dialog to close");

		// Leaving Attic removes it from the chooser, the client directory and the server, while
		// the current group stays Family.
		select(groups, "Attic");
		click(groups, "deleteButton");
		DeleteGroupDialog leave = waitForWindow(DeleteGroupDialog.class);
		click(leave, "yesButton");
		waitUntil(() -> !leave.isVisible(), "the group to be left");
		assertEquals("Family;", titles(list(groups)));
		assertEquals(-1, directory().getGroups().indexOf("Attic"));
		assertEquals(String.valueOf(directory().getCurrentGroupID()), idOf("Family"));
		assertArrayEquals(new String[] {"Family"}, groupsOnServer(gina));
		click(groups, "cancelButton");
		waitUntil(() -> !groups.isVisible(), "the chooser to close");
	}

	@Test
	public void test6JoinWithTheInvitationAndItsErrors() throws Exception
	{
		// A sign-on dialog is made by hand on the same main screen, so the second member signs on
		// in this client; the wait watches the directory's current member id change.
		onUI(() -> new VerificationDialog(mainScreen, 0, 0));
		signOn("hugo", "abcd");
		waitUntil(() -> directory().getCurrentMemberID() == hugo, "Hugo to sign on");
		ChooseGroupDialog his = (ChooseGroupDialog) waitForTitle("Choose a Group");
		click(his, "joinButton");
		JoinGroupDialog join = waitForWindow(JoinGroupDialog.class);

		// A wrong number, the real one with a digit added, and an unknown group name are each
		// refused with the dialog left open.
		String[][] refused = {{"Family", invitation + "1", "invitation number you entered is invalid"},
				{"Nowhere", invitation, "group name you entered is invalid"}};
		for (String[] attempt : refused)
		{
			setText(join, "groupNameField", attempt[0]);
			setText(join, "invitationField", attempt[1]);
			click(join, "okButton");
			assertTrue(dismiss("Join Group Error").contains(attempt[2]));
			assertTrue(join.isVisible());
		}
		setText(join, "groupNameField", "Family");
		setText(join, "invitationField", invitation);
		click(join, "okButton");
		// A successful join closes the dialog and leaves Family as the only entry in this member's
		// chooser, selected.
		waitUntil(() -> list(his).count() == 1, "Hugo to join");
		assertFalse(join.isVisible());
		assertEquals("Family", list(his).selectedItem().title());
		assertArrayEquals(new String[] {"Family"}, groupsOnServer(hugo));

		click(his, "joinButton");
		JoinGroupDialog twice = waitForWindow(JoinGroupDialog.class);
		setText(twice, "groupNameField", "Family");
		setText(twice, "invitationField", invitation);
		click(twice, "okButton");
		assertTrue(dismiss("Join Group Error").contains("already belong"));
		assertTrue(twice.isVisible());
		// Without the service the retried join fails with a message, and unlike the refusals above
		// the dialog is then closed.
		serviceMissing(true);
		click(twice, "okButton");
		assertTrue(dismiss("Join Group Error").contains("error occurred while trying to join"));
		serviceMissing(false);
		assertFalse(twice.isVisible());
	}

	@Test
	public void test7InviteWithTheServerStoppedSaysSo()
	{
		// Stopping the server makes the invite end in an error message. The invite button comes
		// back, and no modal message, such as one saying data is being retrieved, is left showing.
		server.stop();
		onUI(() -> ((Button) get(get(mainScreen, "theMenuPanel"), "membersButton")).click());
		Object panel = get(get(mainScreen, "memberFeature"), "theMemberChoicePanel");
		click(panel, "inviteButton");
		assertTrue(dismiss("Invitation").contains("error occurred"));
		assertTrue(((Button) get(panel, "inviteButton")).isEnabled());
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse("the retrieving message is gone", w.isShowing() && w instanceof netscape.application.FoundationFrame
					&& ((netscape.application.FoundationFrame) w).externalWindow() instanceof ModalDialog);
	}
}
