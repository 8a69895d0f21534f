/*
 * Tests the updater's paths against the server's update folder, updates(), starting a fresh client
 * in each test. start saves the bytes of images.jar; restoreFiles writes them back, deletes
 * readme.txt and empties the update folder, running before each test through reset and once after
 * the class. reset also clears the main-window flag and the partial-update mark, and closeClient
 * disposes every window after each test. offerTwoFiles puts new copies of both files in the update
 * folder; installer and find locate the InstallDialog, and click presses a panel's button by its
 * field name. Tests run in name order: test6 stops the server, so test7 finds no connection.
 */
package binary.updater;

import static binary.familynet.ClientHarness.*;
import static org.junit.Assert.*;

import binary.updatermessages.UpdateStageInfo;

import java.io.File;
import java.nio.file.Files;

import netscape.application.Application;
import netscape.application.Button;
import netscape.application.FoundationFrame;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInServer;

import unnamed.WindowFlag;

/**
 * What the updater does, each from a fresh client start in target/, the working folder, against one
 * server stand-in whose update servlet offers nothing or readme.txt and images.jar, until test6
 * stops it. The working folder gets its files back as they were after each test.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdaterTest
{
	private static final File readme = new File("readme.txt");
	private static final File art = new File("images.jar");
	/**
	 * Read once, then written back before each test and after the class.
	 */
	private static byte[] artBytes;
	private static final byte[] newNotes = "new notes".getBytes();
	/**
	 * Its length differs from the real images.jar, so a check on name and length sees a change and
	 * fetches it.
	 */
	private static final byte[] newArt = "new art, of another length".getBytes();
	private static StandInServer server;

	@BeforeClass
	public static void start() throws Exception
	{
		artBytes = Files.readAllBytes(art.toPath());
		server = startServer();
		blockExit();
	}

	@AfterClass
	public static void restoreFiles() throws Exception
	{
		Files.write(art.toPath(), artBytes);
		readme.delete();
		for (File f : updates().listFiles())
			f.delete();
	}

	@Before
	public void reset() throws Exception
	{
		restoreFiles();
		// Cleared so each start behaves as the first; test2 sets it.
		WindowFlag.setMainOpen(false);
		UpdateStageInfo.setPartialUpdate(false);
	}

	@After
	public void closeClient()
	{
		Application.application().stopRunning();
		// The empty block waits until the UI thread has handled what was queued before it, so the
		// next test starts with no windows left.
		onUI(() -> {});
	}

	private static void offerTwoFiles() throws Exception
	{
		Files.write(new File(updates(), "readme.txt").toPath(), newNotes);
		Files.write(new File(updates(), "images.jar").toPath(), newArt);
	}

	/** The installer of this start, shown or hidden, once it is made. */
	private static InstallDialog installer()
	{
		// The installer can exist before it is shown, so find matches displayable frames rather
		// than visible ones and takes the first InstallDialog.
		waitUntil(() -> find() != null, "the installer");
		return find();
	}

	private static InstallDialog find()
	{
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w.isDisplayable() && w instanceof FoundationFrame && ((FoundationFrame) w).externalWindow() instanceof InstallDialog)
				return (InstallDialog) ((FoundationFrame) w).externalWindow();
		return null;
	}

	private static InstallDialog startUntilAsked()
	{
		startClient();
		InstallDialog installer = installer();
		// thePanel is set only when files are offered; test1 and test4 check that it stays null
		// when nothing is fetched.
		waitUntil(() -> installer.thePanel != null, "the welcome panel");
		assertTrue(installer.thePanel.isInViewHierarchy());
		return installer;
	}

	/** Presses the button held in that field of the panel, as a click on it does. */
	private static void click(Object panel, String button)
	{
		// The method reference takes the Button now, and its click runs later on the UI thread.
		later(((Button) get(panel, button))::click);
	}

	private static void waitForSignOn() throws Exception
	{
		// The sign-on dialog appearing shows that the updater let the main program start.
		waitForWindow(Class.forName("binary.familynet.VerificationDialog"));
	}

	private static int percentShown(Object bar)
	{
		// How much the bar shows, 100 when its download is done.
		return (Integer) get(bar, "currentNumDisplayed");
	}

	@Test
	public void test1NothingToFetchOpensTheMainWindowAndHidesTheInstaller() throws Exception
	{
		startClient();
		InstallDialog installer = installer();
		waitForSignOn();
		waitUntil(() -> !installer.isVisible(), "the installer to hide");
		assertNull(installer.thePanel);
		assertFalse(new UpdateStageInfo().partialUpdate());
	}

	@Test
	public void test2LaterGoesOnWithoutFetching() throws Exception
	{
		offerTwoFiles();
		InstallDialog installer = startUntilAsked();
		// the installer losing the focus before the main window opens leaves the UI thread free
		later(() -> installer.windowDeactivated(null));
		click(installer.thePanel, "laterButton");
		try
		{
			waitForSignOn();
		}
		finally
		{
			WindowFlag.setMainOpen(true);
		}
		waitUntil(() -> !installer.isVisible(), "the installer to hide");
		// After Later, readme.txt is still absent and images.jar keeps its original bytes.
		assertFalse(readme.exists());
		assertArrayEquals(artBytes, Files.readAllBytes(art.toPath()));
		assertFalse(new UpdateStageInfo().partialUpdate());
	}

	@Test
	public void test3NowFetchesPlainFilesThenJarsAndAsksForARestart() throws Exception
	{
		offerTwoFiles();
		InstallDialog installer = startUntilAsked();
		click(installer.thePanel, "nowButton");
		waitUntil(() -> installer.theInstallFinishedPanel != null, "the done panel");
		assertFalse(installer.thePanel.isInViewHierarchy());
		// The files' bar stays under the done panel; the art's bar, the last made, is taken off.
		Object filesBar = installer.theBackground.subviews().elementAt(0);
		assertTrue(filesBar instanceof LauncherProgressBar);
		assertNotSame(installer.theProgressBar, filesBar);
		assertEquals(100, percentShown(filesBar));
		// Both bars reach 100 before the done panel appears.
		assertEquals(100, percentShown(installer.theProgressBar));
		assertFalse(installer.theProgressBar.isInViewHierarchy());
		assertArrayEquals(newNotes, Files.readAllBytes(readme.toPath()));
		assertArrayEquals(newArt, Files.readAllBytes(art.toPath()));
		// Fetching sets the partial-update mark, and Ok on the done panel leads to the restart
		// notice and the exit.
		assertTrue(new UpdateStageInfo().partialUpdate());

		click(installer.theInstallFinishedPanel, "okButton");
		assertTrue(dismiss("Update Restart").contains("restarted"));
		waitUntil(() -> exitCalled(), "the quit");
	}

	@Test
	public void test4FilesWhoseNameAndLengthMatchAreNotFetched() throws Exception
	{
		byte[] oldNotes = "old notes".getBytes();
		// "old notes" and "new notes" both have 9 bytes, so readme.txt matches on name and length
		// and is kept despite its other text; images.jar is offered with its own bytes and also
		// matches.
		Files.write(readme.toPath(), oldNotes);
		Files.write(new File(updates(), "readme.txt").toPath(), newNotes);
		Files.write(new File(updates(), "images.jar").toPath(), artBytes);
		startClient();
		InstallDialog installer = installer();
		waitForSignOn();
		assertNull(installer.thePanel);
		assertArrayEquals(oldNotes, Files.readAllBytes(readme.toPath()));
		assertFalse(new UpdateStageInfo().partialUpdate());
	}

	@Test
	public void test5AFileCutShortIsNotWrittenAndShowsBrokenConnection() throws Exception
	{
		offerTwoFiles();
		InstallDialog installer = startUntilAsked();
		// The list was already read when the panel appeared, so cutting images.jar to "new art"
		// makes the download shorter than announced; readme.txt is still written, but images.jar
		// keeps its old bytes.
		Files.write(new File(updates(), "images.jar").toPath(), "new art".getBytes());
		click(installer.thePanel, "nowButton");
		waitUntil(() -> installer.theBrokeConnectPanel != null, "the broken-connection panel");
		assertArrayEquals(newNotes, Files.readAllBytes(readme.toPath()));
		assertArrayEquals(artBytes, Files.readAllBytes(art.toPath()));
	}

	@Test
	public void test6ServerStoppedAfterTheListBreaksTheDownload() throws Exception
	{
		offerTwoFiles();
		InstallDialog installer = startUntilAsked();
		// Stopped after the list was read, so the downloads that follow fail.
		server.stop();
		click(installer.thePanel, "nowButton");
		waitUntil(() -> installer.theBrokeConnectPanel != null, "the broken-connection panel");
		assertNull(installer.theInstallFinishedPanel);
		// Try Again on this panel goes on to sign-on without writing any file.
		click(installer.theBrokeConnectPanel, "tryAgainButton");
		waitForSignOn();
		assertFalse(readme.exists());
	}

	@Test
	public void test7StoppedServerShowsBadConnectionWhoseOkOpensTheMainWindow() throws Exception
	{
		startClient();
		InstallDialog installer = installer();
		// With the server stopped in test6, the update list can't be fetched, so the
		// bad-connection panel shows and its button goes on to sign-on.
		waitUntil(() -> installer.theBadConnectPanel != null, "the bad-connection panel");
		assertTrue(installer.isVisible());
		click(installer.theBadConnectPanel, "tryAgainButton");
		waitForSignOn();
		waitUntil(() -> !installer.isVisible(), "the installer to hide");
	}
}
