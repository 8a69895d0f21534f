package binary.DBConnect;

import static org.junit.Assert.*;

import binary.familynet.Bulletin;
import binary.familynet.Email;
import binary.familynet.Group;
import binary.familynet.GroupDirectory;
import binary.familynet.Member;
import binary.familynet.MemberDirectory;
import binary.familynet.Password;
import binary.fsi.FSIReceiver;
import binary.fsi.ServiceRegistry;
import binary.security.ClientLogon;
import binary.session.PushCallback;

import java.awt.EventQueue;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import netscape.application.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * The member-directory service, sign-on and push, as the dialogs use them, against the stand-in
 * server on this machine.
 */
public class MemDirServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StandInServer server;
	private File outbox;
	private MemDirService service = new MemDirService();

	/** Waits for the one reply that Notify brings, and notes whether it came on the UI thread. */
	private static class Receiver implements FSIReceiver {
		final CountDownLatch done = new CountDownLatch(1);
		volatile Object data;
		volatile boolean onUIThread;

		public void Notify(int id, String name, Object data) {
			this.data = data;
			onUIThread = EventQueue.isDispatchThread();
			done.countDown();
		}

		public boolean isReceptive() {
			return true;
		}

		Object await() throws InterruptedException {
			assertTrue("no reply", done.await(10, TimeUnit.SECONDS));
			return data;
		}
	}

	@BeforeClass
	public static void application() throws Exception {
		new Application();
		if (System.getProperty(IPInfo.SETTING) == null)
			try (ServerSocket free = new ServerSocket(0)) {
				System.setProperty(IPInfo.SETTING, "127.0.0.1:" + free.getLocalPort());
			}
	}

	@Before
	public void startServer() throws Exception {
		outbox = folder.newFolder("outbox");
		server = new StandInServer(folder.newFolder("updates"), outbox);
		server.start();
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	private Object get(Object key, Object type, int memberID) throws Exception {
		Receiver receiver = new Receiver();
		service.getItemByID(1, key, type, memberID, receiver);
		return receiver.await();
	}

	private Object write(Object data, int memberID) throws Exception {
		Receiver receiver = new Receiver();
		service.writeData(1, data, memberID, receiver);
		return receiver.await();
	}

	private Object delete(Object data, int memberID) throws Exception {
		Receiver receiver = new Receiver();
		service.deleteData(1, data, memberID, receiver);
		return receiver.await();
	}

	private int newMember(String userName, String password) throws Exception {
		Member member = new Member(-1, userName);
		Password first = new Password();
		first.setNewPassword(password);
		member.setPassword(first);
		return ((Integer) write(member, -1)).intValue();
	}

	private int newGroup(String name, int memberID) throws Exception {
		Group group = new Group();
		group.setGroupName(name);
		return ((Integer) write(group, memberID)).intValue();
	}

	private Object join(String name, String invitationNum, int memberID) throws Exception {
		Group group = new Group();
		group.setGroupName(name);
		group.setInvitationNum(invitationNum);
		return write(group, memberID);
	}

	/** Invites the address to the group and reads the invitation number from the mail written. */
	private String invite(int memberID, int groupID, String groupName, String address) throws Exception {
		Vector recipients = new Vector(Arrays.asList(address));
		assertEquals(1, write(new Email("Ann", "ann@home", recipients, "Come in", groupID, groupName, "brand"), memberID));
		File[] mails = outbox.listFiles();
		String text = new String(Files.readAllBytes(mails[mails.length - 1].toPath()), "UTF-8");
		assertTrue(text.contains(address) && text.contains("ann@home") && text.contains("Come in") && text.contains(groupName));
		return text.substring(text.indexOf("Invitation number: ") + 19).trim();
	}

	@Test
	public void signOnGivesTheMemberAndItsGroups() throws Exception {
		int ann = newMember("ann", "secret");
		assertEquals(0, newMember("ann", "other"));
		int home = newGroup("Home", ann);

		ClientLogon logon = new ClientLogon(IPInfo.getAuthenticationServerIPAddress(), 4096);
		assertEquals(0, logon.performLogon("ann", "secret"));
		assertEquals(ann, logon.getMemberID());
		assertEquals(823, new ClientLogon(IPInfo.getAuthenticationServerIPAddress(), 4096).performLogon("ann", "wrong"));

		Receiver receiver = new Receiver();
		service.getItemByID(1, new Member(), new GroupDirectory(), ann, receiver);
		GroupDirectory directory = (GroupDirectory) receiver.await();
		assertTrue(receiver.onUIThread);
		directory.setCurrentGroupID(home);
		assertEquals(Arrays.asList(String.valueOf(home), "Home", "0", "2000000"), directory.getGroups());
		assertEquals(2000000, directory.getMaxSize());

		server.stop();
		server = null;
		assertEquals(1210, new ClientLogon(IPInfo.getAuthenticationServerIPAddress(), 4096).performLogon("ann", "secret"));
	}

	@Test
	public void joiningNeedsTheNameAndTheInvitationNumberOnce() throws Exception {
		int ann = newMember("ann", "secret");
		int bob = newMember("bob", "secret");
		int smiths = newGroup("Smiths", ann);
		assertEquals("ann", ((Member) get(Integer.valueOf(ann), new Member(), ann)).getUserName());
		String invitation = invite(ann, smiths, "Smiths", "bob@home");

		assertEquals(-1014, join("Jones", invitation, bob));
		assertEquals(-1015, join("Smiths", invitation + "1", bob));
		assertEquals(smiths, join("Smiths", invitation, bob));
		assertEquals(-1013, join("Smiths", invitation, bob));

		MemberDirectory members = (MemberDirectory) get(new Group(smiths, null), new MemberDirectory(), bob);
		assertEquals(bob, members.getCurrentMember().getID());
		assertEquals(2, members.getMembers().size());
	}

	@Test
	public void aTakenGroupNameIsRefusedAndAGroupCanBeLeft() throws Exception {
		int ann = newMember("ann", "secret");
		int home = newGroup("Home", ann);
		assertTrue(home > 0);
		assertEquals(0, newGroup("Home", ann));

		assertTrue(delete(new Group(home, null), ann) instanceof Integer);
		assertEquals(Arrays.asList(), ((GroupDirectory) get(new Member(), new GroupDirectory(), ann)).getGroups());
		assertEquals(-1, get(new Group(home, null), new MemberDirectory(), ann));
	}

	@Test
	public void thePasswordChangesOnlyWithTheOldOne() throws Exception {
		int ann = newMember("ann", "secret");
		Password change = new Password();
		change.setOldPassword("wrong");
		change.setNewPassword("better");
		assertTrue(write(change, ann) instanceof Integer);
		change.setOldPassword("secret");
		assertEquals(ann, ((Member) write(change, ann)).getID());
		assertEquals(0, new ClientLogon(IPInfo.getAuthenticationServerIPAddress(), 4096).performLogon("ann", "better"));
	}

	@Test
	public void aBulletinIsPushedToTheGroupsOtherMembersAndCounted() throws Exception {
		int ann = newMember("ann", "secret");
		int bob = newMember("bob", "secret");
		int smiths = newGroup("Smiths", ann);
		assertEquals(smiths, join("Smiths", invite(ann, smiths, "Smiths", "bob@home"), bob));
		Receiver pushed = new Receiver();
		PushCallback push = new PushCallback(pushed, new ServiceRegistry());
		push.connect(bob, smiths, IPInfo.getWebServerIPAddress());

		Bulletin note = new Bulletin(2, 10, 20);
		note.setGroupID(smiths);
		note.setText("hello");
		int id = ((Integer) write(note, ann)).intValue();
		Bulletin received = (Bulletin) pushed.await();
		push.disconnect();
		assertTrue(pushed.onUIThread);
		assertEquals(id, received.getID());
		assertEquals("hello", received.getText());

		assertEquals(1, ((Vector) get(Integer.valueOf(smiths), new Bulletin(1, 0, 0), bob)).size());
		assertEquals(Arrays.asList("5", "2000000"), get(Integer.valueOf(smiths), new netscape.util.Vector(), bob));
		assertEquals(id, delete(received, bob));
		assertEquals(Arrays.asList("0", "2000000"), get(Integer.valueOf(smiths), new netscape.util.Vector(), bob));
	}
}
