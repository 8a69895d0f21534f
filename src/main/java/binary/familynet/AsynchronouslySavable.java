package binary.familynet;

import java.io.Serializable;

/**
 * Base of the objects that travel to and from the services: they are saved by sending them
 * serialized and the reply comes back later.
 */
public abstract class AsynchronouslySavable implements Serializable {
}
