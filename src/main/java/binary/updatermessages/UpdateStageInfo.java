package binary.updatermessages;

/**
 * Records whether the updater fetched any file in this run, so the main window knows to ask for
 * a restart.
 */
public class UpdateStageInfo {
	private static boolean partial = false;

	public boolean partialUpdate(){
		return partial;
	}

	public static void setPartialUpdate(boolean fetched){
		partial = fetched;
	}
}
