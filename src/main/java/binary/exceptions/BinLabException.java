package binary.exceptions;

/**
 * An error that a server reports with a status code, e.g. 1200 when the user is already signed
 * on elsewhere.
 */
public class BinLabException extends Exception {

	private int status;

	public BinLabException(int status) {
		super("status " + status);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
