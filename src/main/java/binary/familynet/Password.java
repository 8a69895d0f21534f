package binary.familynet;

import java.io.Serializable;

/**
 * A password change: the new password, and the old one that the server checks first.
 */
public class Password implements Serializable {

	private String newPassword;
	private String oldPassword;

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}
}
