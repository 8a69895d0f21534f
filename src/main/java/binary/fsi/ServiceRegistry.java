package binary.fsi;

import binary.familynet.Member;
import binary.familynet.MemberDirectory;

import netscape.util.Hashtable;

/**
 * Holds the services by name, hands out request numbers, and keeps the member directory of the
 * group the user is in (null until a group is chosen).
 */
public class ServiceRegistry {

	private Hashtable services = new Hashtable();
	private int requestNumber = 0;
	private MemberDirectory memberDirectory;

	public void registerService(String name, Service service) {
		services.put(name, service);
	}

	/**
	 * Null when nothing is registered under that name.
	 */
	public Service getServiceByName(String name) {
		return (Service) services.get(name);
	}

	public synchronized int getUniqueRequestNumber() {
		return ++requestNumber;
	}

	public void setMemberDirectory(MemberDirectory memberDirectory) {
		this.memberDirectory = memberDirectory;
	}

	public MemberDirectory getMemberDirectory() {
		return memberDirectory;
	}

	public Member getCurrentMember() {
		return memberDirectory == null ? null : memberDirectory.getCurrentMember();
	}
}
