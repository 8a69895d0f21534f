package binary.DBConnect;

import binary.fsi.FSIReceiver;
import binary.fsi.Service;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import netscape.application.Application;
import netscape.application.Target;

/**
 * The member-directory service. Each call POSTs a serialized Object[] {call, data or key, type,
 * memberID} to http://ADDRESS/servlet/MemDirServlet on its own thread and returns at once; the
 * reply, or the exception that stopped it, reaches receiver.Notify(requestNumber, "MemDirService",
 * reply) on the UI thread.
 */
public class MemDirService implements Service {

	public static final String NAME = "MemDirService";

	/** The classes that a reply, or a pushed object, may hold: the client's own and the JDK's basic ones. */
	public static final String REPLY_CLASSES = "binary.**;netscape.util.*;java.util.*;java.lang.*;!*";

	public void getItemByID(int requestNumber, Object key, Object type, int memberID, FSIReceiver receiver) throws IOException {
		send(requestNumber, new Object[] {"getItemByID", key, type, new Integer(memberID)}, receiver);
	}

	public void writeData(int requestNumber, Object data, int memberID, FSIReceiver receiver) throws IOException {
		send(requestNumber, new Object[] {"writeData", data, null, new Integer(memberID)}, receiver);
	}

	public void deleteData(int requestNumber, Object data, int memberID, FSIReceiver receiver) throws IOException {
		send(requestNumber, new Object[] {"deleteData", data, null, new Integer(memberID)}, receiver);
	}

	private void send(final int requestNumber, final Object[] request, final FSIReceiver receiver) {
		Thread sender = new Thread() {
			public void run() {
				Object reply;
				try {
					URL servlet = new URL("http://" + IPInfo.getWebServerIPAddress() + "/servlet/MemDirServlet");
					HttpURLConnection connection = (HttpURLConnection) servlet.openConnection();
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
					out.writeObject(request);
					out.close();
					ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
					in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(REPLY_CLASSES));
					try {
						reply = in.readObject();
					} finally {
						in.close();
					}
				} catch (Exception e) {
					reply = e;
				}
				Application.application().performCommandLater(new Target() {
					public void performCommand(String command, Object data) {
						if (receiver.isReceptive())
							receiver.Notify(requestNumber, NAME, data);
					}
				}, "Notify", reply);
			}
		};
		sender.setDaemon(true);
		sender.start();
	}
}
