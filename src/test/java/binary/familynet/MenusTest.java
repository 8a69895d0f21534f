/*
 * Drives the signed-on main window through its menu bar, its help items and its ad banner. start
 * registers a member, writes a group for him, signs on and waits for that group to open; every
 * test then shares the one window held in mainScreen. choose finds a menu and item by title and
 * clicks the Swing item behind it, so the item's action runs as a user's click would run it. Tests
 * run in name order, and test3 closes the dialogs it opens before test4 reads the banner.
 */
package binary.familynet;

import static binary.familynet.ClientHarness.*;
import static org.junit.Assert.*;

import COM.tolstoy.jconfig.FileRegistry;

import binary.updatermessages.VersionInfo;

import java.io.File;

import javax.swing.JMenuItem;

import netscape.application.Button;
import netscape.application.Menu;
import netscape.application.MenuItem;
import netscape.application.MouseEvent;
import netscape.application.TextField;
import netscape.application.View;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInServer;

/**
 * The main window's menu bar, its help pages and the ad banner, for a member signed on in his
 * group. Runs with -Djconfig.nobrowser=true, so no browser opens.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest
{
	/**
	 * Kept so test4 can read the server's ad click count before and after a click.
	 */
	private static StandInServer server;
	private static MainScreen mainScreen;

	@BeforeClass
	public static void start() throws Exception
	{
		server = startWithoutNames();
		int member = register("mona", "abcd");
		Group group = new Group();
		group.setGroupName("Home");
		call("write", group, null, member);

		openFirstGroup("mona", "abcd");
		mainScreen = waitForWindow(MainScreen.class);
		// A title ending in the group's name shows that the group written above is the one open,
		// which every later test relies on.
		waitUntil(() -> mainScreen.title().endsWith("Home"), "the group to open");
	}

	/** Chooses an item of the menu bar as a click on it does. */
	private static void choose(String menuTitle, String itemTitle)
	{
		// find throws an AssertionError naming the missing title, so a renamed menu or item fails
		// with that title rather than with a null pointer.
		Menu menu = find(mainScreen.menu(), menuTitle).submenu();
		// The IFC item's "swing" field holds the JMenuItem that draws it, and doClick fires the
		// same listeners a real click does.
		JMenuItem item = (JMenuItem) get(find(menu, itemTitle), "swing");
		later(() -> item.doClick());
	}

	private static MenuItem find(Menu menu, String title)
	{
		// A linear search on exact titles; if two items share a title, the first one wins.
		for (int i = 0; i < menu.count(); i++)
			if (menu.itemAt(i).title().equals(title))
				return menu.itemAt(i);
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void test1AboutAndGettingStartedOpenFromTheMenuBar()
	{
		choose("File", "About");
		// The dialog's text is passed as the assertion message, so a failure prints what the
		// dialog actually said.
		String shown = dismiss("About");
		// The expected version comes from VersionInfo, so the check follows whatever version the
		// build reports.
		assertTrue(shown, shown.contains("Version " + new VersionInfo().version()));
		assertTrue(shown, shown.contains("BinaryLabsVersion"));

		choose("Support", "Getting Started");
		assertTrue(dismiss("Getting Started").contains("invitation number"));
	}

	@Test
	public void test2HelpPagesAskForTheBrandsPages()
	{
		choose("Support", "Web Tutorial");
		// With jconfig.nobrowser set, launchURL only records the URL and returns an error, so the
		// test polls lastURL until the click has run on the UI thread.
		waitUntil(() -> "http://www.product-site.example/pgs/ptut.htm".equals(FileRegistry.lastURL()), "the tutorial");
		choose("Support", "Customer Support");
		waitUntil(() -> "http://www.product-site.example/pgs/psup.htm".equals(FileRegistry.lastURL()), "support");
	}

	@Test
	public void test3EditMenuActsOnTheFocusedField()
	{
		// Switches to the state whose optionsFeature holds the panel with the groups button; Join
		// in the chooser then opens the dialog whose two fields serve as copy source and paste
		// target.
		onUI(() -> mainScreen.changeState("special"));
		Object panel = get(get(mainScreen, "optionsFeature"), "theOptionsChoicePanel");
		later(() -> ((Button) get(panel, "groupsButton")).click());
		ChooseGroupDialog groups = (ChooseGroupDialog) waitForTitle("Choose a Group");
		later(() -> groups.performCommand("Join", null));
		JoinGroupDialog join = waitForWindow(JoinGroupDialog.class);
		TextField name = (TextField) get(join, "groupNameField");
		TextField number = (TextField) get(join, "invitationField");

		type(name, "Cousins");
		// selectRange takes a start and a length: (0, 3) selects "Cou", and Copy must leave the
		// field itself unchanged.
		onUI(() -> name.selectRange(0, 3));
		choose("Edit", "Copy");
		onUI(() -> number.setFocusedView());
		choose("Edit", "Paste");
		// Paste goes to whichever field has focus, so number gets "Cou" while name keeps
		// "Cousins".
		waitUntil(() -> number.stringValue().equals("Cou"), "the paste");
		assertEquals("Cousins", name.stringValue());

		onUI(() -> {
			name.setFocusedView();
			// Start 3 and length 4 select "sins", so Cut leaves "Cou" in name and the next paste
			// makes number "Cou" + "sins" = "Cousins".
			name.selectRange(3, 4);
		});
		choose("Edit", "Cut");
		waitUntil(() -> name.stringValue().equals("Cou"), "the cut");
		onUI(() -> number.setFocusedView());
		choose("Edit", "Paste");
		waitUntil(() -> number.stringValue().equals("Cousins"), "the second paste");

		// Closes the inner dialog first, then the chooser, and waits, so the main window is back
		// for test4.
		later(() -> join.performCommand("Cancel", null));
		later(() -> groups.performCommand("Cancel", null));
		waitUntil(() -> !groups.isVisible(), "the chooser to close");
	}

	@Test
	public void test4BannerShowsAnAdAndAClickFollowsIt()
	{
		View adSpace = (View) get(mainScreen, "adSpace");
		// Index 0 at both levels assumes the banner is the ad space's first subview and the AdView
		// is the banner's first.
		View banner = (View) adSpace.subviews().elementAt(0);
		AdView ad = (AdView) banner.subviews().elementAt(0);
		// lastAdID is still -1 until an ad has arrived, so the wait needs both an image and an ID.
		waitUntil(() -> ad.image() != null && (Integer) get(ad, "lastAdID") != -1, "an ad");

		int clicks = server.adClicks();
		// a banner clicked before its first ad has come follows nothing
		AdView early = new AdView();
		// A new AdView has never been given an ad, so the server's count must stay at clicks.
		onUI(() -> early.mouseUp(new MouseEvent(5, 5, 1, 0)));
		assertEquals(clicks, server.adClicks());

		onUI(() -> {
			MouseEvent click = new MouseEvent(5, 5, 1, 0);
			// mouseUp follows only if mouseDown accepts the press, as the event system would
			// deliver them; both run in one pass on the UI thread.
			if (ad.mouseDown(click))
				ad.mouseUp(click);
		});
		assertEquals(clicks + 1, server.adClicks());
		// The URL that was followed must be this ad's adLinkURL, as recorded by the browser
		// launcher.
		assertEquals(get(ad, "adLinkURL").toString(), FileRegistry.lastURL());
	}
}
