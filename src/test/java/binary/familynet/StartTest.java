package binary.familynet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import netscape.application.Menu;
import netscape.application.MenuItem;

import org.junit.Test;

/**
 * The start as MainApp.main joins it: the updater finds nothing to fetch, the main window opens
 * with the sign-on dialog, and quitting asks first.
 */
public class StartTest
{
	@Test
	public void startOpensMainWindowWithSignOnAndQuitAsksFirst() throws Exception
	{
		ClientHarness.blockExit();
		ClientHarness.startServer();
		ClientHarness.startClient();

		final MainScreen main = ClientHarness.waitForWindow(MainScreen.class);
		VerificationDialog signOn = ClientHarness.waitForWindow(VerificationDialog.class);
		assertEquals(640, main.bounds().width);
		assertEquals(460, main.bounds().height);
		Menu bar = main.menu();
		String titles = "";
		for (int i = 0; i < bar.count(); i++)
			titles += bar.itemAt(i).title() + " ";
		assertEquals("File Edit Layout Support ", titles);

		// The password field holds 20 characters at most and shows '*' for each.
		LimitedTextField password = (LimitedTextField) ClientHarness.get(signOn, "PasswordText");
		ClientHarness.type(password, "abcdefghijklmnopqrstuvwxy");
		assertEquals("abcdefghijklmnopqrst", password.stringValue());
		// Typing over the selected text of a full field replaces it; a paste past the limit is undone.
		ClientHarness.onUI(() -> password.selectText());
		ClientHarness.type(password, "z");
		assertEquals("z", password.stringValue());
		ClientHarness.onUI(() -> {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("abcdefghijklmnopqrst"), null);
			password.paste();
		});
		assertEquals("z", password.stringValue());

		final MenuItem quit = bar.itemAt(0).submenu().itemAt(5);
		answerQuit(quit, "No");
		assertFalse(ClientHarness.exitCalled());
		assertTrue(main.isVisible());

		answerQuit(quit, "Yes");
		ClientHarness.waitUntil(() -> ClientHarness.exitCalled(), "the quit");
	}

	private void answerQuit(final MenuItem quit, final String answer)
	{
		ClientHarness.later(() -> quit.target().performCommand(quit.command(), quit));
		final YesNoDialog ask = ClientHarness.waitForWindow(YesNoDialog.class);
		assertTrue(ask.title().startsWith("Quit "));
		ClientHarness.onUI(() -> ask.performCommand(answer, null));
	}
}
