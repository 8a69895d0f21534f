/*
 * Opens a modal dialog with a waiting message, then asks the MemDirService for the current group's
 * size, passing an empty Vector as the type. Notify then either rewrites the message with the
 * used, maximum and free bytes, or shows an error dialog and hides this one.
 */
package binary.familynet;

import binary.fsi.FSIReceiver;
import binary.fsi.Service;
import binary.fsi.ServiceRegistry;

import netscape.application.Application;
import netscape.application.WindowOwner;
import netscape.util.Vector;

/**
 * Shows how much of the current group's space is used, its maximum and what is still free.
 */
class FreeSpaceDialog extends ModalDialog implements FSIReceiver
{
	FreeSpaceDialog(WindowOwner owner)
	{
		super("Free Space", "Retrieving information . . .  one moment please.", 300, 150);
		setOwner(owner);
		background.addSubview(artButton("ok", "OK", 230));
		show();

		MainApp theApp = (MainApp) Application.application();
		ServiceRegistry registry = theApp.getServiceRegistry();
		Service reader = registry.getServiceByName("MemDirService");
		GroupDirectory groupDirectory = theApp.getGroupDirectory();
		try
		{
			reader.getItemByID(registry.getUniqueRequestNumber(), new Integer(groupDirectory.getCurrentGroupID()),
				new Vector(), groupDirectory.getCurrentMemberID(), this);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			// A failure to send is handed to Notify as the reply, with request number 0, so it
			// takes the same error path as a failed reply.
			Notify(0, "MemDirService", t);
		}
	}

	/**
	 * The reply is a Vector of the used and the maximum size, as Strings, in bytes.
	 */
	public void Notify(int request, String message, Object data)
	{
		if (data instanceof Vector)
		{
			GroupDirectory groupDirectory = ((MainApp) Application.application()).getGroupDirectory();
			// The sizes are stored in GroupDirectory first, and the message reads them back from
			// there.
			groupDirectory.updateSize((Vector) data);
			int used = groupDirectory.getCurrentSize();
			int max = groupDirectory.getMaxSize();
			// Free space is maximum minus used; for example, 1000 used of 5000 gives 4000.
			changeMessage("Space used:  " + used + " bytes\nMaximum space:  " + max + " bytes\nFree space:  " + (max - used) + " bytes");
		}
		else
		{
			new ModalDialog("Free Space", "Sorry, we could not get the free space of this group.", 1);
			hide();
		}
	}

	public boolean isReceptive()
	{
		return true;
	}
}
