// Stand-in for the service's servers (sign-on, push/session, web servlets, e-mail): one process on this machine, state in memory.
package standin;

import binary.DBConnect.IPInfo;
import binary.familynet.Bulletin;
import binary.session.SessionServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers on the address that IPInfo names (familynet.server, default 127.0.0.1:8080): sign-on on
 * TCP 4096, pushes on TCP SessionServer.SESSION_PORT, and the servlets on the HTTP port.
 * Start: java standin.StandInServer [updatesFolder [outboxFolder]] (default ./updates, ./outbox).
 */
public class StandInServer {

	public static final int SIGN_ON_PORT = 4096;

	private final File updatesDir;
	private final MemDirServlet memDir;
	private AdServlet ads;
	private final List<Session> sessions = new ArrayList<Session>();
	private ServerSocket signOnSocket, pushSocket;
	private Thread signOnAcceptor, pushAcceptor;
	private HttpServer web;

	/** One client's push connection: who it is and the channel (group) it listens on. */
	private static class Session {
		Socket socket;
		int memberID;
		volatile int channel;
		ObjectOutputStream out;
	}

	private interface Handler {
		void handle(Socket socket) throws IOException;
	}

	public StandInServer(File updatesDir, File outboxDir) {
		updatesDir.mkdirs();
		outboxDir.mkdirs();
		this.updatesDir = updatesDir;
		memDir = new MemDirServlet(this, outboxDir);
	}

	public static void main(String[] args) throws IOException {
		new StandInServer(new File(args.length > 0 ? args[0] : "updates"), new File(args.length > 1 ? args[1] : "outbox")).start();
		System.out.println("Stand-in server: http://" + IPInfo.getWebServerIPAddress() + ", sign-on " + SIGN_ON_PORT + ", push " + SessionServer.SESSION_PORT);
	}

	public void start() throws IOException {
		String address = IPInfo.getWebServerIPAddress();
		String host = IPInfo.getAuthenticationServerIPAddress();
		int port = address.equals(host) ? 80 : Integer.parseInt(address.substring(host.length() + 1));
		signOnSocket = listen(host, SIGN_ON_PORT);
		pushSocket = listen(host, SessionServer.SESSION_PORT);
		web = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
		web.createContext("/servlet/MemDirServlet", memDir);
		ads = new AdServlet("http://" + address);
		web.createContext("/servlet/AdServlet", ads);
		web.createContext("/ads/", ads);
		web.createContext("/servlet/UpdateServlet", new UpdateServlet(updatesDir));
		web.start();
		signOnAcceptor = accept(signOnSocket, new Handler() {
			public void handle(Socket socket) throws IOException {
				signOn(socket);
			}
		});
		pushAcceptor = accept(pushSocket, new Handler() {
			public void handle(Socket socket) throws IOException {
				listen(socket);
			}
		});
	}

	public void stop() {
		web.stop(0);
		try {
			signOnSocket.close();
			pushSocket.close();
			// a socket closed while accept() waits on it keeps its port until that thread returns
			signOnAcceptor.join();
			pushAcceptor.join();
		} catch (IOException | InterruptedException e) {}
		synchronized (sessions) {
			for (Session session : sessions)
				try {
					session.socket.close();
				} catch (IOException e) {}
		}
	}

	/** How many ad clicks this server has counted. */
	public int adClicks() {
		return ads.clicks.get();
	}

	private static ServerSocket listen(String host, int port) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
		return server;
	}

	/** Each connection is handled on its own thread and closed when its handler returns. */
	private Thread accept(final ServerSocket server, final Handler handler) {
		return daemon(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						daemon(new Runnable() {
							public void run() {
								try {
									handler.handle(socket);
								} catch (IOException e) {
								} finally {
									try {
										socket.close();
									} catch (IOException e) {}
								}
							}
						});
					} catch (IOException e) {}
				}
			}
		});
	}

	private static Thread daemon(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** Reads the user name and password; answers the status (0 or 823) and the member's ID. */
	private void signOn(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		int memberID = memDir.signOn(in.readUTF(), in.readUTF());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeInt(memberID > 0 ? 0 : 823);
		out.writeInt(memberID);
		out.flush();
	}

	/**
	 * Reads the member's ID and channel, answers the stream header once the session is listed,
	 * then takes every further int as a new channel until the client closes.
	 */
	private void listen(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		Session session = new Session();
		session.socket = socket;
		session.memberID = in.readInt();
		session.channel = in.readInt();
		synchronized (sessions) {
			session.out = new ObjectOutputStream(socket.getOutputStream());
			session.out.flush();
			sessions.add(session);
		}
		try {
			while (true)
				session.channel = in.readInt();
		} finally {
			synchronized (sessions) {
				sessions.remove(session);
			}
		}
	}

	/** Sends the bulletin to every session on its group's channel except the writer's. */
	void push(Bulletin bulletin, int writerID) {
		synchronized (sessions) {
			for (Session session : sessions)
				if (session.channel == bulletin.getGroupID() && session.memberID != writerID)
					try {
						session.out.writeObject(bulletin);
						session.out.reset();
						session.out.flush();
					} catch (IOException e) {}
		}
	}

	/** The request body as text, e.g. "<GETAD>7,brand,-1<\>". */
	static String readRequest(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
	}

	/** What a request such as "<GETAD>7,brand,-1<\>" holds between its tag and its end. */
	static String argument(String request) {
		int end = request.lastIndexOf("<\\>");
		return request.substring(request.indexOf('>') + 1, end < 0 ? request.length() : end);
	}

	static void reply(HttpExchange exchange, Object reply) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(reply);
		out.close();
		send(exchange, 200, "application/x-java-serialized-object", bytes.toByteArray());
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
