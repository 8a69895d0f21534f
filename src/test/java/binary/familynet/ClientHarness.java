package binary.familynet;

import binary.fsi.FSIReceiver;

import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import netscape.application.Application;
import netscape.application.ExternalWindow;
import netscape.application.FoundationFrame;
import netscape.application.KeyEvent;
import netscape.application.TextField;
import netscape.util.Vector;

import standin.StandInServer;

import static org.junit.Assert.fail;

/**
 * Starts the server stand-in and the client inside a test, and finds and drives their windows.
 * The tests run with target/ as the working folder, where images.jar is built.
 */
public class ClientHarness
{
	private static File outbox = new File("test-outbox");
	private static File updates = new File("test-updates");
	private static volatile boolean exitCalled = false;

	public static StandInServer startServer() throws Exception
	{
		empty(outbox);
		empty(updates);
		StandInServer server = new StandInServer(updates, outbox);
		server.start();
		return server;
	}

	public static File outbox()
	{
		return outbox;
	}

	public static File updates()
	{
		return updates;
	}

	private static void empty(File folder)
	{
		folder.mkdirs();
		for (File f : folder.listFiles())
			f.delete();
	}

	public static void startClient()
	{
		MainApp.main(new String[0]);
	}

	/**
	 * Starts the server stand-in and a client with no saved user names, and cancels the member
	 * form that the client then opens by itself.
	 */
	public static StandInServer startWithoutNames() throws Exception
	{
		new File("javalib").delete();
		StandInServer server = startServer();
		startClient();
		final NewMemberDialog form = waitForWindow(NewMemberDialog.class);
		onUI(() -> form.performCommand("Cancel", null));
		return server;
	}

	/**
	 * Signs on and opens the first group of the list in "Choose a Group".
	 */
	public static void openFirstGroup(String user, String password)
	{
		signOn(user, password);
		final ChooseGroupDialog choose = (ChooseGroupDialog) waitForTitle("Choose a Group");
		onUI(() -> {
			netscape.application.ListView list = (netscape.application.ListView) get(choose, "groupList");
			list.selectItem(list.itemAt(0));
		});
		later(() -> choose.performCommand("Ok", null));
	}

	/**
	 * Selects the group of that name in a group chooser's list.
	 */
	public static void select(ChooseGroupDialog dialog, String name)
	{
		onUI(() -> {
			netscape.application.ListView list = (netscape.application.ListView) get(dialog, "groupList");
			for (int i = 0; i < list.count(); i++)
				if (list.itemAt(i).title().equals(name))
					list.selectItem(list.itemAt(i));
		});
	}

	public static void setText(Object window, String field, String value)
	{
		onUI(() -> ((TextField) get(window, field)).setStringValue(value));
	}

	public static String text(Object window, String field)
	{
		return ((TextField) get(window, field)).stringValue();
	}

	/**
	 * Takes the member-directory service out of the client's registry, so that looking it up finds
	 * none, or registers it again.
	 */
	public static void serviceMissing(boolean missing)
	{
		binary.fsi.ServiceRegistry registry = ((MainApp) Application.application()).getServiceRegistry();
		if (missing)
			((java.util.Hashtable) get(registry, "services")).remove(binary.DBConnect.MemDirService.NAME);
		else
			registry.registerService(binary.DBConnect.MemDirService.NAME, new binary.DBConnect.MemDirService());
	}

	public static GroupDirectory directory()
	{
		return ((MainApp) Application.application()).getGroupDirectory();
	}

	public static <T> T waitForWindow(Class<T> type)
	{
		return type.cast(waitFor(type, null));
	}

	public static ExternalWindow waitForTitle(String title)
	{
		return (ExternalWindow) waitFor(ExternalWindow.class, title);
	}

	private static Object waitFor(Class type, String title)
	{
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			for (java.awt.Window w : java.awt.Window.getWindows())
			{
				if (w.isShowing() && w instanceof FoundationFrame)
				{
					ExternalWindow e = ((FoundationFrame) w).externalWindow();
					if (type.isInstance(e) && (title == null || title.equals(e.title())))
						return e;
				}
			}
			pause(50);
		}
		fail("no window " + (title == null ? type.getName() : title));
		return null;
	}

	public static void onUI(Runnable r)
	{
		try
		{
			EventQueue.invokeAndWait(r);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public static void later(Runnable r)
	{
		EventQueue.invokeLater(r);
	}

	/**
	 * Waits for a message with an OK button under that title, presses OK and gives its message.
	 */
	public static String dismiss(String title)
	{
		final ModalDialog dialog = (ModalDialog) waitFor(ModalDialog.class, title);
		final String[] message = new String[1];
		onUI(new Runnable() {
			public void run()
			{
				message[0] = ((netscape.application.TextView) get(dialog, "messageView")).string();
				dialog.performCommand("OK", null);
			}
		});
		return message[0];
	}

	public static Object get(Object o, String name)
	{
		try
		{
			return field(o.getClass(), name).get(o);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	public static void set(Object o, String name, Object value)
	{
		try
		{
			field(o.getClass(), name).set(o, value);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class c, String name)
	{
		for (; c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e)
			{
			}
		}
		throw new IllegalArgumentException("no field " + name);
	}

	public static void waitUntil(BooleanSupplier condition, String what)
	{
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			pause(50);
		}
		onUI(() -> {}); // lets the UI event that made the condition true finish
	}

	public static void pause(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Refuses MainScreen's System.exit, which its doQuit catches, so a quit leaves the test running.
	 */
	public static void blockExit()
	{
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status)
			{
				for (StackTraceElement caller : new Throwable().getStackTrace())
				{
					if (caller.getClassName().equals(MainScreen.class.getName()))
					{
						exitCalled = true;
						throw new SecurityException("exit refused in tests");
					}
				}
			}

			public void checkPermission(Permission p)
			{
			}
		});
	}

	public static boolean exitCalled()
	{
		return exitCalled;
	}

	public static void type(final TextField field, final String text)
	{
		onUI(new Runnable() {
			public void run()
			{
				for (int i = 0; i < text.length(); i++)
					field.keyDown(new KeyEvent(text.charAt(i), 0));
			}
		});
	}

	/**
	 * Fills the sign-on dialog that is up and presses its sign-on button.
	 */
	public static void signOn(final String user, final String password)
	{
		final VerificationDialog dialog = waitForWindow(VerificationDialog.class);
		onUI(new Runnable() {
			public void run()
			{
				dialog.setFields(user, password);
			}
		});
		later(new Runnable() {
			public void run()
			{
				dialog.performCommand("Ok", null);
			}
		});
	}

	/**
	 * Registers a member straight through the member-directory service, as the member form does.
	 */
	public static int register(String user, String password) throws Exception
	{
		Vector entries = new Vector();
		for (int i = 0; i < 22; i++)
			entries.addElement("");
		entries.setElementAt(user, 0);
		entries.setElementAt(user, 2);
		entries.setElementAt(user + "@example.com", 3);
		entries.setElementAt(password, 4);
		entries.setElementAt("BinaryLabsVersion", 21);
		Object reply = call("write", new Member(entries), null, -1);
		return ((Integer) reply).intValue();
	}

	/**
	 * Sends one request through the registered member-directory service and waits for its reply.
	 */
	public static Object call(String how, Object data, Object type, int memberID) throws Exception
	{
		if (Application.application() == null)
			new Application();
		final ArrayBlockingQueue replies = new ArrayBlockingQueue(1);
		FSIReceiver receiver = new FSIReceiver() {
			public void Notify(int id, String name, Object reply)
			{
				replies.add(reply == null ? "null" : reply);
			}

			public boolean isReceptive()
			{
				return true;
			}
		};
		binary.fsi.Service service = new binary.DBConnect.MemDirService();
		if (how.equals("write"))
			service.writeData(1, data, memberID, receiver);
		else if (how.equals("delete"))
			service.deleteData(1, data, memberID, receiver);
		else
			service.getItemByID(1, data, type, memberID, receiver);
		Object reply = replies.poll(20, TimeUnit.SECONDS);
		if (reply == null)
			fail("no reply to " + how);
		return reply;
	}
}
