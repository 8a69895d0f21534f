/*
 * Walks one client through registering, signing on and saving the name list; each test relies on
 * the state the one before it left. start deletes javalib from the working folder, starts the
 * server, blocks exit, starts the client and keeps the sign-on dialog every test drives. register
 * fills the member form and presses Ok, and buttonsEnabled reads the dialog's okButton to see
 * whether the dialog accepts input again. test5 stops the server, so it must run last.
 */
package binary.familynet;

import static binary.familynet.ClientHarness.*;
import static org.junit.Assert.*;

import java.io.File;

import netscape.application.Button;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInServer;

/**
 * Signing on, in the order a new member meets them: one client for the whole class, started
 * with no name list in the working folder, so the member form opens by itself.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignOnTest
{
	private static StandInServer server;
	private static VerificationDialog signOnDialog;

	@BeforeClass
	public static void start() throws Exception
	{
		// delete returns false when there is no file; either way none is left for the client to
		// read.
		new File("javalib").delete();
		server = startServer();
		blockExit();
		startClient();
		signOnDialog = waitForWindow(VerificationDialog.class);
	}

	private static boolean buttonsEnabled()
	{
		return ((Button) get(signOnDialog, "okButton")).isEnabled();
	}

	/** Fills the open member form with a user name and password and presses Save. */
	private static NewMemberDialog register(String user, String password)
	{
		// The form opens by itself on a first start and after NewMember, so this waits for it
		// rather than opening it.
		final NewMemberDialog form = waitForWindow(NewMemberDialog.class);
		LimitedTextField[] fields = (LimitedTextField[]) get(form, "fields");
		// Field 0 holds the first name, 2 the user name, 3 the e-mail address, and 4 the password.
		type(fields[0], "Ann");
		type(fields[2], user);
		type(fields[3], user + "@example.com");
		type(fields[4], password);
		// Queued with later, so the test thread is free to wait for the error dialog or for the
		// form to close.
		later(() -> form.performCommand("Ok", null));
		return form;
	}

	@Test
	public void test1NewMemberRegistersThroughTheForm()
	{
		// "abc" is one character short of four, so the form stays open; typing "d" then makes
		// "abcd".
		NewMemberDialog form = register("ann", "abc");
		assertTrue(dismiss("Member Information").contains("at least 4 characters"));

		type(((LimitedTextField[]) get(form, "fields"))[4], "d");
		later(() -> form.performCommand("Ok", null));
		waitUntil(() -> !form.isVisible(), "the form to close");
		// A saved member's name and password are filled into the sign-on dialog, and its buttons
		// are enabled again.
		assertEquals("ann", text(signOnDialog, "UserNameText"));
		assertEquals("abcd", text(signOnDialog, "PasswordText"));
		assertTrue(buttonsEnabled());
	}

	@Test
	public void test2SameUserNameIsRefused()
	{
		later(() -> signOnDialog.performCommand("NewMember", null));
		NewMemberDialog form = register("ann", "wxyz");
		// The form stays open and the sign-on buttons stay disabled while it does.
		assertTrue(dismiss("Member Information").contains("already taken"));
		assertTrue(form.isVisible());
		assertFalse(buttonsEnabled());

		later(() -> form.performCommand("Cancel", null));
		waitUntil(() -> !form.isVisible() && buttonsEnabled(), "the sign-on dialog to be usable again");
	}

	@Test
	public void test3WrongPasswordAndAMissingDirectoryAreRefused()
	{
		signOn("ann", "wrong");
		assertTrue(dismiss("Password Verification").contains("Username / Password"));

		// With serviceMissing(true) the right password still fails at the group-information step;
		// it is turned off again so test4 can sign on.
		serviceMissing(true);
		signOn("ann", "abcd");
		assertTrue(dismiss("Password Verification").contains("Unable to retrieve your group information"));
		waitUntil(() -> buttonsEnabled(), "the sign-on dialog to be usable again");
		serviceMissing(false);
	}

	@Test
	public void test4SignOnOpensChooseAGroupAndSavesTheNameList()
	{
		signOn("ann", "abcd");
		waitForTitle("Choose a Group");
		MainScreen mainScreen = waitForWindow(MainScreen.class);

		// a new sign-on dialog reads the name list as the next start would
		VerificationDialog[] next = new VerificationDialog[1];
		// A new dialog reads the saved list as the next start would; the array lets the lambda
		// hand it back, since a lambda can't assign a local.
		onUI(() -> next[0] = new VerificationDialog(mainScreen, 0, 0));
		assertEquals("ann", text(next[0], "UserNameText"));
		// The password is left out until SavePswdCheck is set.
		assertEquals("", text(next[0], "PasswordText"));

		onUI(() -> ((Button) get(next[0], "SavePswdCheck")).setState(true));
		signOn("ann", "abcd");
		waitUntil(() -> !next[0].isVisible(), "the second sign-on");
		onUI(() -> next[0] = new VerificationDialog(mainScreen, 0, 0));
		assertEquals("ann", text(next[0], "UserNameText"));
		// After a sign-on with the box checked, a third dialog shows the password too.
		assertEquals("abcd", text(next[0], "PasswordText"));
	}

	@Test
	public void test5StoppedServerCannotBeReached()
	{
		// No later test uses the server, so stopping it here leaves nothing to restore.
		server.stop();
		signOn("ann", "abcd");
		assertTrue(dismiss("Password Verification").contains("Unable to connect"));
	}
}
