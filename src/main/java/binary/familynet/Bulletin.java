package binary.familynet;

import java.io.Serializable;

/**
 * One item on a group's board: kind 1 bulletin, 2 note, 3 picture (its image file's bytes travel
 * in imageBytes). The ID stays -1 until the server has saved it.
 */
public class Bulletin implements Serializable {

	private int kind;
	private int id = -1;
	private int groupID = -1;
	private int x;
	private int y;
	private String text = "";
	private byte[] imageBytes;
	private boolean justPushed = false;

	public Bulletin(int kind, int x, int y) {
		this.kind = kind;
		this.x = x;
		this.y = y;
	}

	public int getKind() {
		return kind;
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public byte[] getImageBytes() {
		return imageBytes;
	}

	public void setImageBytes(byte[] imageBytes) {
		this.imageBytes = imageBytes;
	}

	public boolean isJustPushed() {
		return justPushed;
	}

	public void setJustPushed(boolean justPushed) {
		this.justPushed = justPushed;
	}
}
