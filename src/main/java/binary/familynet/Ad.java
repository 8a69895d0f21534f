package binary.familynet;

import java.io.Serializable;
import java.net.URL;

/**
 * One ad as the ad servlet sends it: where its image is, and the page a click opens.
 */
public class Ad implements Serializable {

	private int id;
	private URL imageURL;
	private URL linkURL;

	public Ad(int id, URL imageURL, URL linkURL) {
		this.id = id;
		this.imageURL = imageURL;
		this.linkURL = linkURL;
	}

	public int getID() {
		return id;
	}

	public URL getImageURL() {
		return imageURL;
	}

	public URL getLinkURL() {
		return linkURL;
	}
}
