package binary.fsi;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;

import netscape.util.Hashtable;

/**
 * Holds the entries of the jar files added to it, so that images can be taken out of them by
 * their path inside the jar, e.g. "images/Buttons/okE.gif".
 */
public class JarLoader {

	// entry name -> the bytes of that entry; a later jar replaces an entry of an earlier one
	private Hashtable entries = new Hashtable();

	public JarLoader() {
	}

	/**
	 * Reads every entry of the jar at the given path, relative to the working folder.
	 */
	public void addJarFile(String path) throws IOException {
		JarFile jar = new JarFile(path);
		try {
			Enumeration e = jar.entries();
			while (e.hasMoreElements()) {
				JarEntry entry = (JarEntry) e.nextElement();
				if (entry.isDirectory())
					continue;
				InputStream in = jar.getInputStream(entry);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				in.transferTo(bytes);
				in.close();
				entries.put(entry.getName(), bytes.toByteArray());
			}
		} finally {
			jar.close();
		}
	}

	/**
	 * Returns the named image, fully loaded, or null when no added jar holds it.
	 */
	public Image getImage(String name) {
		byte[] data = (byte[]) entries.get(name);
		if (data == null) {
			System.err.println("JarLoader: no image " + name);
			return null;
		}
		try {
			return ImageIO.read(new java.io.ByteArrayInputStream(data));
		} catch (IOException e) {
			System.err.println("JarLoader: unreadable image " + name);
			return null;
		}
	}
}
