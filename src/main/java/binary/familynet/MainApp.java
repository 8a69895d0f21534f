package binary.familynet;

import binary.DBConnect.MemDirService;
import binary.fsi.JarLoader;
import binary.fsi.ServiceRegistry;
import binary.updater.Updater;

import netscape.application.Application;
import netscape.application.Target;

/**
 * The client. Its start makes the JarLoader, the service registry and an empty group directory,
 * then hands over to the Updater, which sends "startMain" once the working folder is up to date.
 */
public class MainApp extends Application implements Target
{
	private JarLoader theLoader;
	private ServiceRegistry theRegistry;
	private GroupDirectory theGroupDirectory;

	public static void main(String[] args)
	{
		new MainApp().run();
	}

	public void init()
	{
		theLoader = new JarLoader();
		theRegistry = new ServiceRegistry();
		theRegistry.registerService(MemDirService.NAME, new MemDirService());
		theGroupDirectory = new GroupDirectory();
		new Updater(this);
	}

	public void performCommand(String command, Object data)
	{
		if (command.equals("startMain"))
		{
			new MainScreen();
		}
	}

	public JarLoader getLoader()
	{
		return theLoader;
	}

	public ServiceRegistry getServiceRegistry()
	{
		return theRegistry;
	}

	public GroupDirectory getGroupDirectory()
	{
		return theGroupDirectory;
	}

	public void setGroupDirectory(GroupDirectory directory)
	{
		theGroupDirectory = directory;
	}
}
