// Stand-in for the ad server: a few flat ads in turn, no targeting and no cookies; clicks are only counted.
package standin;

import binary.familynet.Ad;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * POST /servlet/AdServlet "<GETAD>memberID,brand,lastAdID<\>" answers the next Ad (serialized);
 * "<ADCLICK>adID,memberID<\>" counts the click and answers a serialized String. GET
 * /ads/adN.png is ad N's image and /ads/adN.html its page.
 */
class AdServlet implements HttpHandler {

	final AtomicInteger clicks = new AtomicInteger();

	private static final Color[] COLORS = {new Color(0x336699), new Color(0x996633), new Color(0x339966)};

	private final String base;

	AdServlet(String base) {
		this.base = base;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/ads/ad") && path.endsWith(".png")) {
			int id = Integer.parseInt(path.substring(7, path.length() - 4));
			BufferedImage image = new BufferedImage(468, 60, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(COLORS[Math.floorMod(id, COLORS.length)]);
			g.fillRect(0, 0, 468, 60);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			StandInServer.send(exchange, 200, "image/png", png.toByteArray());
		} else if (path.startsWith("/ads/")) {
			StandInServer.send(exchange, 200, "text/html", ("<html><body><h1>" + path.substring(5) + "</h1></body></html>").getBytes("ISO-8859-1"));
		} else {
			String request = StandInServer.readRequest(exchange);
			String[] fields = StandInServer.argument(request).split(",");
			if (request.startsWith("<GETAD>")) {
				int id = Math.floorMod(Integer.parseInt(fields[2].trim()), COLORS.length) + 1;
				StandInServer.reply(exchange, new Ad(id, new URL(base + "/ads/ad" + id + ".png"), new URL(base + "/ads/ad" + id + ".html")));
			} else if (request.startsWith("<ADCLICK>")) {
				clicks.incrementAndGet();
				StandInServer.reply(exchange, "click " + fields[0] + " counted");
			} else {
				StandInServer.send(exchange, 400, "text/plain", new byte[0]);
			}
		}
	}
}
