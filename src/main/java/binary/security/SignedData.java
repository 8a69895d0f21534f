/*
 * Holds a member ID together with a message's bytes and their signature, so the three can be
 * serialized as one object.
 */
package binary.security;

import java.io.Serializable;

public class SignedData implements Serializable {
  public int memberID;
  public byte[] msgBytes;
  public byte[] sig;
  
  public SignedData(int memberID, byte[] msgBytes, byte[] sig) {
    this.memberID = memberID;
    this.msgBytes = msgBytes;
    this.sig = sig;
  }
}
