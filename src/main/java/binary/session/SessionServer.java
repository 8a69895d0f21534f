/*
 * Declares the remote operations of a session server reached through Java RMI. Sessions are
 * opened, ended and counted by member ID, and a member's public key and cipher key bytes can be
 * fetched. Broadcasts go to a channel in four overloaded forms, and debug and error output can be
 * switched on and off. Every method can throw RemoteException, as RMI requires, and most also
 * throw BinLabException.
 */
package binary.session;

import binary.exceptions.BinLabException;
import binary.message.Message;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.PublicKey;
import java.util.Vector;

public interface SessionServer extends Remote {

	/**
	 * Interface fields are implicitly public, static and final, so this port value is a
	 * compile-time constant for any code that uses it.
	 */
	public static final int SESSION_PORT = 4097;
	
	public void killSessionFromServer(int memberID) throws RemoteException, BinLabException;
	
	public int getSessionsCount() throws RemoteException;
	
	public PublicKey getClientPublicKey(int memberID) throws RemoteException, BinLabException;
	
	public byte[] getCipherKey(int memberID) throws RemoteException, BinLabException;
	
	/**
	 * The socket host is passed as a plain string alongside the member's public key and encoded
	 * cipher key bytes.
	 */
	public boolean newSession(int memberID, PublicKey pubKey, byte[] encodedDesKey, String socketHost) throws RemoteException, BinLabException;
	
	public void broadcastToChannel(int channel, String name, Message msg) throws RemoteException, BinLabException;
	
	public void broadcastToChannel(int channel, String name, Vector memberList) throws RemoteException, BinLabException;
	
	public void broadcastToChannel(int channel, String name) throws RemoteException, BinLabException;
	
	public void broadcastToChannel(int channel, String name, Message msg, Vector memberList) throws RemoteException, BinLabException;
	
	public int getDebugOutputStatus() throws RemoteException;
	
	public void setDebugOutput(boolean onOff) throws RemoteException;
	
	public int getErrorOutputStatus() throws RemoteException;
	
	public void setErrorOutput(boolean onOff) throws RemoteException;
	
	public int numSessionsInChannel(int channel) throws RemoteException, BinLabException;
	
	public int numSessionsInChannelByMemID(int memberID) throws RemoteException, BinLabException;
}
