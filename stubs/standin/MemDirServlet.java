// Stand-in for the member-directory servlet and its database, and for the e-mail server (the outbox folder): members, groups, invitations and bulletins in memory.
package standin;

import binary.familynet.Bulletin;
import binary.familynet.Email;
import binary.familynet.Group;
import binary.familynet.GroupDirectory;
import binary.familynet.Member;
import binary.familynet.MemberDirectory;
import binary.familynet.Password;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;

import netscape.util.Vector;

/**
 * Takes a serialized Object[] {call, data or key, type, memberID} and answers the serialized reply
 * that the classes passed ask for. A request that cannot be met is answered with an Integer error:
 * -1 in general, 0 for a name that is taken, 823 for a wrong old password, and -1014, -1015,
 * -1013 when joining an unknown group, with a wrong invitation number, or twice.
 */
class MemDirServlet implements HttpHandler {

	/**
	 * Per-group budget for bulletin text plus image bytes; it is reported as the limit in both the
	 * group list and the usage reply, and saveBulletin refuses any save that would take used above
	 * it (exactly equal is allowed).
	 */
	static final int MAX_SIZE = 2000000;

	private final StandInServer server;
	private final File outbox;
	private final Random random = new Random();
	private final Map<Integer, Member> members = new TreeMap<Integer, Member>();
	/**
	 * Passwords live only here, keyed by member ID, because saveMember clears the password on
	 * every Member it stores.
	 */
	private final Map<Integer, String> passwords = new TreeMap<Integer, String>();
	private final Map<Integer, GroupRecord> groups = new TreeMap<Integer, GroupRecord>();
	/**
	 * One counter feeds member, group and bulletin IDs and outbox file names alike, so none of
	 * them share a number; for example, a first member gets 1 and the group it then creates gets
	 * 2.
	 */
	private int lastID = 0;

	/** A group, its members' IDs, its bulletins and the bytes they use. */
	private static class GroupRecord {
		Group group;
		/**
		 * A sorted set lists directory members in ascending ID order, and its add returns false
		 * for a duplicate, which joinGroup turns into -1013.
		 */
		TreeSet<Integer> memberIDs = new TreeSet<Integer>();
		List<Bulletin> bulletins = new ArrayList<Bulletin>();
		/**
		 * Sum of size() over the bulletins; saveBulletin and the bulletin delete keep it in step.
		 */
		int used = 0;
	}

	MemDirServlet(StandInServer server, File outbox) {
		this.server = server;
		this.outbox = outbox;
	}

	public void handle(HttpExchange exchange) throws IOException {
		Object reply;
		try {
			Object[] request = (Object[]) new ObjectInputStream(exchange.getRequestBody()).readObject();
			reply = answer((String) request[0], request[1], request[2], ((Integer) request[3]).intValue());
		} catch (Exception e) {
			// Any failure (bad cast, short array, stream error, IOException from answer) becomes
			// the reply itself, so the client gets the serialized exception instead of no answer.
			reply = e;
		}
		StandInServer.reply(exchange, reply);
	}

	/** The member's ID, or -1 when the user name and password do not match. */
	synchronized int signOn(String userName, String password) {
		// Linear scan; the first member whose name and stored password both match wins.
		for (Member member : members.values())
			if (member.getUserName().equals(userName) && passwords.get(member.getID()).equals(password))
				return member.getID();
		return -1;
	}

	/**
	 * Synchronized on the servlet, so the HTTP threads and the sign-on threads (through signOn)
	 * see one consistent state; for reads the sample object in type picks the kind, for writes and
	 * deletes the class of data does, and any other combination falls through to -1.
	 */
	synchronized Object answer(String call, Object data, Object type, int memberID) throws IOException {
		if (call.equals("getItemByID")) {
			if (type instanceof GroupDirectory)
				return groupDirectory(memberID);
			if (type instanceof MemberDirectory)
				return memberDirectory(((Group) data).getGroupID(), memberID);
			// Here data is the member ID; there is no membership check, so any signed-on caller
			// can read any member.
			if (type instanceof Member)
				return members.containsKey(data) ? members.get(data) : (Object) Integer.valueOf(-1);
			// The remaining reads, bulletins or usage, take data as the group ID and are refused
			// for an unknown group or a non-member.
			GroupRecord record = memberOf(((Integer) data).intValue(), memberID);
			if (record == null)
				return Integer.valueOf(-1);
			Vector reply = new Vector();
			if (type instanceof Bulletin) {
				reply.addAll(record.bulletins);
			} else {
				// The usage reply is two decimal strings, used then limit, e.g. "1500" and
				// "2000000".
				reply.addElement(String.valueOf(record.used));
				reply.addElement(String.valueOf(MAX_SIZE));
			}
			return reply;
		}
		if (call.equals("writeData")) {
			// A group with no invitation number is a request to create it; with one, a request to
			// join.
			if (data instanceof Group)
				return ((Group) data).getInvitationNum() == null ? createGroup((Group) data, memberID) : joinGroup((Group) data, memberID);
			if (data instanceof Password)
				return changePassword((Password) data, memberID);
			if (data instanceof Email)
				return invite((Email) data);
			if (data instanceof Member)
				return saveMember((Member) data, memberID);
			if (data instanceof Bulletin)
				return saveBulletin((Bulletin) data, memberID);
		}
		if (call.equals("deleteData")) {
			if (data instanceof Group) {
				GroupRecord record = memberOf(((Group) data).getGroupID(), memberID);
				if (record == null)
					return Integer.valueOf(-1);
				// Leaving drops only the membership: the group, its name and its bulletins stay,
				// even with no members left.
				record.memberIDs.remove(memberID);
				return Integer.valueOf(record.group.getGroupID());
			}
			if (data instanceof Bulletin) {
				Bulletin bulletin = (Bulletin) data;
				// The bulletin is looked up in the group named by its own group ID, and only a
				// member of that group may delete it.
				GroupRecord record = memberOf(bulletin.getGroupID(), memberID);
				Bulletin stored = record == null ? null : find(record, bulletin.getID());
				if (stored == null)
					return Integer.valueOf(-1);
				record.bulletins.remove(stored);
				// Frees its bytes so later saves can use them.
				record.used -= size(stored);
				return Integer.valueOf(stored.getID());
			}
		}
		return Integer.valueOf(-1);
	}

	/** The group when the member belongs to it, else null. */
	private GroupRecord memberOf(int groupID, int memberID) {
		GroupRecord record = groups.get(groupID);
		return record != null && record.memberIDs.contains(memberID) ? record : null;
	}

	private Object groupDirectory(int memberID) {
		if (!members.containsKey(memberID))
			return Integer.valueOf(-1);
		StringBuffer list = new StringBuffer();
		// Each entry is "id*name*used*max*", each ending in '*', e.g. "2*Smiths*0*2000000*".
		for (GroupRecord record : groups.values())
			if (record.memberIDs.contains(memberID))
				list.append(record.group.getGroupID()).append('*').append(record.group.getGroupName()).append('*')
					.append(record.used).append('*').append(MAX_SIZE).append('*');
		GroupDirectory directory = new GroupDirectory();
		directory.setGroupList(list.toString());
		return directory;
	}

	private Object memberDirectory(int groupID, int memberID) {
		GroupRecord record = memberOf(groupID, memberID);
		if (record == null)
			return Integer.valueOf(-1);
		Vector list = new Vector();
		for (Integer id : record.memberIDs)
			list.addElement(members.get(id));
		MemberDirectory directory = new MemberDirectory(list);
		directory.setGroupID(groupID);
		// The current member is taken from the directory just built, by ID.
		directory.setCurrentMember(directory.getMember(memberID));
		return directory;
	}

	private Integer createGroup(Group group, int memberID) {
		// Names compare exactly and case-sensitively; a taken name answers 0.
		for (GroupRecord record : groups.values())
			if (record.group.getGroupName().equals(group.getGroupName()))
				return Integer.valueOf(0);
		GroupRecord record = new GroupRecord();
		record.group = new Group(++lastID, group.getGroupName());
		// A random six-digit number, 100000 to 999999.
		record.group.setInvitationNum(String.valueOf(100000 + random.nextInt(900000)));
		record.memberIDs.add(memberID);
		groups.put(lastID, record);
		return Integer.valueOf(lastID);
	}

	private Integer joinGroup(Group group, int memberID) {
		for (GroupRecord record : groups.values())
			if (record.group.getGroupName().equals(group.getGroupName())) {
				// Joining matches the group by name, not ID; the caller's number is trimmed and
				// the stored one compared as is.
				if (!record.group.getInvitationNum().equals(group.getInvitationNum().trim()))
					return Integer.valueOf(-1015);
				// add is false when the member already belongs.
				if (!record.memberIDs.add(memberID))
					return Integer.valueOf(-1013);
				return Integer.valueOf(record.group.getGroupID());
			}
		return Integer.valueOf(-1014);
	}

	/** The member when the old password matches; the password is never sent back. */
	private Object changePassword(Password password, int memberID) {
		// An unknown member and a wrong old password both give 823.
		if (!members.containsKey(memberID) || !passwords.get(memberID).equals(password.getOldPassword()))
			return Integer.valueOf(823);
		passwords.put(memberID, password.getNewPassword());
		return members.get(memberID);
	}

	/** One text file per recipient in the outbox; answers how many were written. */
	private Object invite(Email email) throws IOException {
		// Only the group's existence is checked, not the sender's membership.
		GroupRecord record = groups.get(email.getGroupID());
		if (record == null)
			return Integer.valueOf(-1);
		for (Object recipient : email.getRecipients()) {
			String text = "To: " + recipient + "\nFrom: " + email.getSender() + " <" + email.getSenderEmail() + ">\n"
				+ "Subject: An invitation to the group " + record.group.getGroupName() + "\n\n" + email.getComment() + "\n\n"
				+ "Group: " + record.group.getGroupName() + "\nInvitation number: " + record.group.getInvitationNum() + "\n";
			File file = new File(outbox, "invitation-" + (++lastID) + "-" + String.valueOf(recipient).replaceAll("[^\\w@.-]", "_") + ".txt");
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(text.getBytes("UTF-8"));
			}
		}
		// A failed write throws out of here, and handle sends that exception instead of a count.
		return Integer.valueOf(email.getRecipients().size());
	}

	/** A new member (ID -1) gets an ID unless the user name is taken; a member may update itself. */
	private Object saveMember(Member member, int memberID) {
		if (member.getID() == -1) {
			for (Member other : members.values())
				if (other.getUserName().equals(member.getUserName()))
					return Integer.valueOf(0);
			// Pre-increment: the same value becomes the ID, the map key and the reply.
			member.setID(++lastID);
			// The stored password is the Password's new password.
			passwords.put(lastID, member.getPassword() == null ? "" : member.getPassword().getNewPassword());
			member.setPassword(null);
			members.put(lastID, member);
			return Integer.valueOf(lastID);
		}
		// A member may only replace its own record, and the stored Member is swapped whole.
		if (member.getID() != memberID || !members.containsKey(memberID))
			return Integer.valueOf(-1);
		// An update cannot change the password; the stored one stays as it was.
		member.setPassword(null);
		members.put(memberID, member);
		return member;
	}

	/** Stores a new bulletin or replaces a saved one, within the group's size, and pushes it. */
	private Integer saveBulletin(Bulletin bulletin, int memberID) {
		GroupRecord record = memberOf(bulletin.getGroupID(), memberID);
		if (record == null)
			return Integer.valueOf(-1);
		Bulletin stored = find(record, bulletin.getID());
		// Net change: with used at 1,999,000, replacing a 500-byte bulletin by a 1,200-byte one
		// gives 1,999,700 and passes, while a new 1,200-byte one gives 2,000,200 and answers -1.
		int used = record.used + size(bulletin) - (stored == null ? 0 : size(stored));
		if (used > MAX_SIZE)
			return Integer.valueOf(-1);
		// Any bulletin whose ID matches no stored one gets a fresh ID; a replaced one keeps its ID
		// but moves to the end of the list.
		if (stored == null)
			bulletin.setID(++lastID);
		else
			record.bulletins.remove(stored);
		record.used = used;
		record.bulletins.add(bulletin);
		// The push runs while the servlet lock is still held, after the bulletin is stored.
		server.push(bulletin, memberID);
		return Integer.valueOf(bulletin.getID());
	}

	/**
	 * Linear; the first bulletin with the ID wins.
	 */
	private static Bulletin find(GroupRecord record, int bulletinID) {
		for (Bulletin bulletin : record.bulletins)
			if (bulletin.getID() == bulletinID)
				return bulletin;
		return null;
	}

	/**
	 * Text counts String.length() characters, not encoded bytes, plus the raw image bytes; absent
	 * parts count as zero.
	 */
	private static int size(Bulletin bulletin) {
		return (bulletin.getText() == null ? 0 : bulletin.getText().length())
			+ (bulletin.getImageBytes() == null ? 0 : bulletin.getImageBytes().length);
	}
}
