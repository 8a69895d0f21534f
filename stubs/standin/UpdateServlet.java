// Stand-in for the update server: serves the files of the updates folder.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

/**
 * POST /servlet/UpdateServlet with a request in the ad servlet's style:
 * "<GETLIST><\>" answers a serialized java.util.Vector of Strings, name and length (in decimal)
 * in turn for every plain file in the updates folder, by name;
 * "<GETFILE>name<\>" answers that file's bytes as they are (application/octet-stream, with its
 * Content-Length), or 404 when the folder holds no such file.
 */
class UpdateServlet implements HttpHandler {

	private final File folder;

	UpdateServlet(File folder) {
		this.folder = folder;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String request = StandInServer.readRequest(exchange);
		if (request.startsWith("<GETLIST>")) {
			File[] files = folder.listFiles();
			Arrays.sort(files);
			Vector<String> list = new Vector<String>();
			for (File file : files)
				if (file.isFile()) {
					list.addElement(file.getName());
					list.addElement(String.valueOf(file.length()));
				}
			StandInServer.reply(exchange, list);
		} else if (request.startsWith("<GETFILE>")) {
			File file = new File(folder, StandInServer.argument(request));
			if (file.isFile() && file.getParentFile().equals(folder))
				StandInServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
			else
				StandInServer.send(exchange, 404, "text/plain", new byte[0]);
		} else {
			StandInServer.send(exchange, 400, "text/plain", new byte[0]);
		}
	}
}
