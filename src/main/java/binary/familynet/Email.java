/*
 * Holds one group invitation as a serializable value. The constructor fixes the sender's name and
 * address, the recipient addresses, a comment and the group's ID and name, and the getters read
 * them back.
 */
package binary.familynet;

import java.io.Serializable;
import java.util.Vector;

/**
 * An invitation to one group, sent by mail to every address in recipients.
 */
public class Email implements Serializable {

	private String sender;
	private String senderEmail;
	private Vector recipients;
	private String comment;
	private int groupID;
	private String groupName;
	private String brand;

	public Email(String sender, String senderEmail, Vector recipients, String comment, int groupID, String groupName, String brand) {
		this.sender = sender;
		this.senderEmail = senderEmail;
		// The Vector is kept as given, not copied, so later changes the caller makes to it show in
		// this invitation.
		this.recipients = recipients;
		this.comment = comment;
		this.groupID = groupID;
		this.groupName = groupName;
		this.brand = brand;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderEmail() {
		return senderEmail;
	}

	public Vector getRecipients() {
		return recipients;
	}

	public String getComment() {
		return comment;
	}

	public int getGroupID() {
		return groupID;
	}

	public String getGroupName() {
		return groupName;
	}
}
