/*
 * Exercises the buttons of the options panel for one signed-on member. start blocks exit,
 * registers a member, writes a group and keeps both IDs, signs on, waits until the directory's
 * current group is that ID, then switches the main window to its "special" state and holds the
 * OptionsChoicePanel. press queues a command on any Target, button reads a panel button by its
 * field name, and message reads a dialog's text. Tests run in name order and share the member, the
 * group and the window; each one waits for its dialog to close and its button to be enabled again
 * before the next begins.
 */
package binary.familynet;

import static binary.familynet.ClientHarness.*;
import static org.junit.Assert.*;

import binary.DBConnect.IPInfo;
import binary.security.ClientLogon;

import netscape.application.Button;
import netscape.application.ExternalWindow;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInServer;

/**
 * The options panel's buttons and the help menu's dialogs, for a member signed on in his group.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest
{
	/**
	 * Kept so tests can read the stored member back and write a bulletin into this group.
	 */
	private static int memberID, groupID;
	private static MainScreen mainScreen;
	private static OptionsChoicePanel panel;

	@BeforeClass
	public static void start() throws Exception
	{
		blockExit();
		startWithoutNames();
		memberID = register("olga", "abcd");
		Group group = new Group();
		group.setGroupName("Family");
		// write answers with the new group's ID as an Integer.
		groupID = ((Integer) call("write", group, null, memberID)).intValue();

		openFirstGroup("olga", "abcd");
		// Waiting on the ID rather than on a title ties the open group to the one just written.
		waitUntil(() -> directory().getCurrentGroupID() == groupID, "the group to open");
		mainScreen = waitForWindow(MainScreen.class);
		onUI(() -> mainScreen.changeState("special"));
		panel = (OptionsChoicePanel) get(get(mainScreen, "optionsFeature"), "theOptionsChoicePanel");
	}

	private static Button button(String name)
	{
		return (Button) get(panel, name);
	}

	private static void press(Object target, String command)
	{
		// The object must implement netscape.application.Target, as the panel and the dialogs do;
		// the command runs later on the UI thread, and the call does not wait for it.
		later(() -> ((netscape.application.Target) target).performCommand(command, null));
	}

	private static String message(ModalDialog dialog)
	{
		return ((netscape.application.TextView) get(dialog, "messageView")).string();
	}

	@Test
	public void test1MemberInformationIsShownAndStored() throws Exception
	{
		press(panel, "info");
		NewMemberDialog form = waitForWindow(NewMemberDialog.class);
		// Indexes as used here: 2 holds the user name, 3 the e-mail address and 6 the province,
		// which starts empty.
		LimitedTextField[] fields = (LimitedTextField[]) get(form, "fields");
		waitUntil(() -> fields[2].stringValue().equals("olga"), "the member to be shown");
		assertEquals("olga@example.com", fields[3].stringValue());
		assertEquals("", fields[6].stringValue());
		// The info button stays disabled while the form is open and comes back when it closes.
		assertFalse(button("infoButton").isEnabled());

		type(fields[6], "Ontario");
		press(form, "Ok");
		waitUntil(() -> !form.isVisible() && button("infoButton").isEnabled(), "the form to close");
		// Reads the member back from the server as that member, so the check is on stored data,
		// not on the form.
		Member stored = (Member) call("get", new Integer(memberID), new Member(), memberID);
		assertEquals("Ontario", stored.getProvince());
		assertEquals("olga", stored.getUserName());
	}

	@Test
	public void test2PasswordRulesAndChange() throws Exception
	{
		press(panel, "password");
		PasswordDialog dialog = waitForWindow(PasswordDialog.class);
		setText(dialog, "newPasswordField", "abc");
		setText(dialog, "reEnterField", "abc");
		press(dialog, "Ok");
		// "abc" is refused for length even though the old password is still empty, so the length
		// rule is checked before the old password.
		assertTrue(dismiss("Password Error").contains("at least 4 characters"));

		setText(dialog, "newPasswordField", "wxyz");
		// Both have 4 characters, so they pass the length rule and fail only the match.
		setText(dialog, "reEnterField", "wxyq");
		press(dialog, "Ok");
		assertTrue(dismiss("Password Error").contains("do not match"));

		setText(dialog, "oldPasswordField", "bad");
		setText(dialog, "reEnterField", "wxyz");
		press(dialog, "Ok");
		// The new pair now matches, so only the wrong old password is refused.
		assertTrue(dismiss("Password Error").contains("could not change"));

		setText(dialog, "oldPasswordField", "abcd");
		// The new pair still holds "wxyz" from the step before, so fixing the old password is
		// enough.
		press(dialog, "Ok");
		assertTrue(dismiss("Password Change").contains("has been changed"));
		waitUntil(() -> !dialog.isVisible() && button("passwordButton").isEnabled(), "the dialog to close");

		String host = IPInfo.getAuthenticationServerIPAddress();
		// Signing on directly at the sign-on port, the old password now gets 823 and the new one
		// gets 0.
		assertEquals(823, new ClientLogon(host, StandInServer.SIGN_ON_PORT).performLogon("olga", "abcd"));
		assertEquals(0, new ClientLogon(host, StandInServer.SIGN_ON_PORT).performLogon("olga", "wxyz"));
	}

	@Test
	public void test3FreeSpaceGrowsWithABulletin() throws Exception
	{
		press(panel, "space");
		FreeSpaceDialog dialog = waitForWindow(FreeSpaceDialog.class);
		// 2000000 is the group's maximum; free space is that minus the used size, so used 1500
		// would show 1998500.
		waitUntil(() -> message(dialog).contains("Maximum space:  2000000 bytes"), "the sizes");
		int used = directory().getCurrentSize();
		assertTrue(message(dialog).contains("Space used:  " + used + " bytes"));
		assertTrue(message(dialog).contains("Free space:  " + (2000000 - used) + " bytes"));
		press(dialog, "OK");
		waitUntil(() -> button("spaceButton").isEnabled(), "the dialog to close");

		Bulletin bulletin = new Bulletin(1, 20, 20);
		bulletin.setGroupID(groupID);
		bulletin.setText("Dinner on Sunday");
		// Writing a bulletin into the group adds to its used size; the test waits for the
		// directory's size to pass the earlier value before it compares the second dialog.
		call("write", bulletin, null, memberID);
		press(panel, "space");
		FreeSpaceDialog again = waitForWindow(FreeSpaceDialog.class);
		waitUntil(() -> directory().getCurrentSize() > used, "the used space to grow");
		// Both the size and the dialog's text may update later, so the check is polled against the
		// current size.
		waitUntil(() -> message(again).contains("Space used:  " + directory().getCurrentSize() + " bytes"), "the new size");
	}

	/**
	 * Sorts after test3FreeSpace, since "F" comes before "S", and uses its own directory, so it
	 * touches no shared state.
	 */
	@Test
	public void test3SizesAreFoundByTheGroupsIDNotByAnEqualNameOrSize()
	{
		GroupDirectory groups = new GroupDirectory();
		// Several fields equal 4 and one is 2000000, so a lookup that matched an equal name or
		// size instead of the ID would pick the wrong values; the expected 120 and 500 are the
		// last two fields.
		groups.setGroupList("3*4*4*2000000*4*Family*120*500*");
		groups.setCurrentGroupID(4);
		assertEquals(120, groups.getCurrentSize());
		assertEquals(500, groups.getMaxSize());
		netscape.util.Vector sizes = new netscape.util.Vector();
		sizes.addElement("130");
		sizes.addElement("600");
		groups.updateSize(sizes);
		// updateSize replaces only the last two fields, 120 and 500, with 130 and 600, and leaves
		// the others as they were.
		assertEquals("[3, 4, 4, 2000000, 4, Family, 130, 600]", groups.getGroups().toString());
	}

	@Test
	public void test4GroupsOpensChooseAGroupWithCancel()
	{
		press(panel, "groups");
		ExternalWindow choose = waitForTitle("Choose a Group");
		assertTrue(((Button) get(choose, "cancelButton")).isEnabled());
		// The groups button stays disabled while the chooser is open, and Cancel gives it back.
		assertFalse(button("groupsButton").isEnabled());
		press(choose, "Cancel");
		waitUntil(() -> !choose.isVisible() && button("groupsButton").isEnabled(), "the dialog to close");
	}
}
