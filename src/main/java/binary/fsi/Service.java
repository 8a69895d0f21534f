package binary.fsi;

import java.io.IOException;

/**
 * A named service. Each call sends its request and returns at once; the reply reaches
 * receiver.Notify(requestNumber, name, reply) later, on the UI thread.
 */
public interface Service {

	public void getItemByID(int requestNumber, Object key, Object type, int memberID, FSIReceiver receiver) throws IOException;

	public void writeData(int requestNumber, Object data, int memberID, FSIReceiver receiver) throws IOException;

	public void deleteData(int requestNumber, Object data, int memberID, FSIReceiver receiver) throws IOException;
}
