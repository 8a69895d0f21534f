package binary.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Signs a member on at the sign-on server: sends the user name and password, and reads back a
 * status (0 signed on, 823 wrong user name or password) and the member's ID. A failure on this
 * side gives 1210 (no connection), 1211 (unknown host), 1212 (the exchange failed) or 1213 (the
 * server closed the exchange).
 */
public class ClientLogon {

	private String host;
	private int port;
	private int memberID = -1;

	public ClientLogon(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public int performLogon(String userName, String password) {
		Socket socket;
		try {
			socket = new Socket(host, port);
		} catch (UnknownHostException e) {
			return 1211;
		} catch (IOException e) {
			return 1210;
		}
		try {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeUTF(userName);
			out.writeUTF(password);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			int status = in.readInt();
			memberID = in.readInt();
			return status;
		} catch (EOFException e) {
			return 1213;
		} catch (IOException e) {
			return 1212;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {}
		}
	}

	/**
	 * -1 until a sign-on has succeeded.
	 */
	public int getMemberID() {
		return memberID;
	}
}
