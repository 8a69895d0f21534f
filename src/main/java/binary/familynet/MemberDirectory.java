package binary.familynet;

import java.io.Serializable;

import netscape.util.Vector;

/**
 * The members of one group, and the member who is using the application.
 */
public class MemberDirectory implements Serializable {

	private Vector members;
	private Member currentMember;
	private int groupID = -1;

	public MemberDirectory() {
		members = new Vector();
	}

	public MemberDirectory(Vector members) {
		this.members = members;
	}

	/**
	 * Null when no member in the directory has that ID.
	 */
	public Member getMember(int id) {
		for (int i = 0; i < members.size(); i++) {
			Member member = (Member) members.elementAt(i);
			if (member.getID() == id)
				return member;
		}
		return null;
	}

	public void setCurrentMember(Member currentMember) {
		this.currentMember = currentMember;
	}

	public Member getCurrentMember() {
		return currentMember;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public int getGroupID() {
		return groupID;
	}
}
