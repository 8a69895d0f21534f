package unnamed;

/**
 * Tells the installer window whether the main window is open yet.
 */
public class WindowFlag {
	private static boolean mainOpen = false;

	public static synchronized boolean getMainOpen(){
		return mainOpen;
	}

	public static synchronized void setMainOpen(boolean open){
		mainOpen = open;
	}
}
