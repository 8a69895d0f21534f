package binary.fsi;

/**
 * Receives the replies of a Service. Notify is called on the UI thread with the request number
 * the caller sent, the service's name and the reply object.
 */
public interface FSIReceiver {

	public void Notify(int id, String name, Object data);

	public boolean isReceptive();
}
