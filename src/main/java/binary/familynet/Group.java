package binary.familynet;

import java.io.Serializable;

/**
 * One group. The ID stays -1 and the invitation number null until set; a Group with only a name
 * asks to create it, one with a name and an invitation number asks to join it.
 */
public class Group implements Serializable {

	private int groupID = -1;
	private String groupName;
	private String invitationNum;

	public Group() {}

	public Group(int groupID, String groupName) {
		this.groupID = groupID;
		this.groupName = groupName;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setInvitationNum(String invitationNum) {
		this.invitationNum = invitationNum;
	}

	public String getInvitationNum() {
		return invitationNum;
	}
}
