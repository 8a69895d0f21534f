package binary.updatermessages;

public class VersionInfo {
	private static final String VERSION_ID = "103";

	/**
	 * Returns the constant identifier; final, so subclasses cannot override it.
	 */
	public final String version(){
		return VERSION_ID;
	}
}
