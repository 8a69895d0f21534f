package binary.DBConnect;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Where the servers are. One setting, familynet.server = host[:port], is read from the system
 * properties, else from ./familynet.properties, else it is 127.0.0.1:8080 (this machine). The web
 * server answers at http://host:port/servlet/NAME; the sign-on server runs on the same host.
 */
public class IPInfo {

	public static final String SETTING = "familynet.server";

	public static String getWebServerIPAddress() {
		String address = System.getProperty(SETTING);
		if (address == null) {
			Properties settings = new Properties();
			try (FileInputStream in = new FileInputStream("familynet.properties")) {
				settings.load(in);
			} catch (IOException e) {
				// no settings file: this machine
			}
			address = settings.getProperty(SETTING, "127.0.0.1:8080");
		}
		return address.trim();
	}

	public static String getAuthenticationServerIPAddress() {
		return hostOf(getWebServerIPAddress());
	}

	/**
	 * The host of a host[:port] address.
	 */
	public static String hostOf(String address) {
		int colon = address.lastIndexOf(':');
		return colon < 0 ? address : address.substring(0, colon);
	}
}
