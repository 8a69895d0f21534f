package binary.session;

import binary.DBConnect.IPInfo;
import binary.DBConnect.MemDirService;
import binary.fsi.FSIReceiver;
import binary.fsi.ServiceRegistry;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.Socket;

import netscape.application.Application;
import netscape.application.Target;

/**
 * The push channel: a socket to the web server's host on SESSION_PORT. It sends the member's ID
 * and channel (the group), then a new channel on each setChannel; every object the server pushes
 * reaches owner.Notify on the UI thread.
 */
public class PushCallback implements Target, Runnable {

	private FSIReceiver owner;
	private ServiceRegistry registry;
	private Socket socket;
	private DataOutputStream out;
	private ObjectInputStream in;

	public PushCallback(FSIReceiver owner, ServiceRegistry registry) {
		this.owner = owner;
		this.registry = registry;
	}

	/**
	 * Returns once the server has taken the channel. A failed connection is only printed, and the
	 * application goes on without pushes.
	 */
	public void connect(int memberID, int channel, String webServerAddress) {
		try {
			socket = new Socket(IPInfo.hostOf(webServerAddress), SessionServer.SESSION_PORT);
			out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(memberID);
			out.writeInt(channel);
			out.flush();
			in = new ObjectInputStream(socket.getInputStream());
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(MemDirService.REPLY_CLASSES));
			Thread reader = new Thread(this);
			reader.setDaemon(true);
			reader.start();
		} catch (IOException e) {
			System.err.println("Could not connect to the push server: " + e);
			disconnect();
		}
	}

	public synchronized void setChannel(int channel) {
		if (out == null)
			return;
		try {
			out.writeInt(channel);
			out.flush();
		} catch (IOException e) {
			System.err.println("Could not change the push channel: " + e);
		}
	}

	public synchronized void disconnect() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {}
		socket = null;
		out = null;
	}

	public void run() {
		try {
			while (true)
				Application.application().performCommandLater(this, "push", in.readObject());
		} catch (Exception e) {
			// the connection is closed
		}
	}

	public void performCommand(String command, Object data) {
		if (owner.isReceptive())
			owner.Notify(registry.getUniqueRequestNumber(), "PushCallback", data);
	}
}
