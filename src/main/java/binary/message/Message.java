package binary.message;

import java.io.Serializable;

/**
 * A message that the session server broadcasts to a channel.
 */
public class Message implements Serializable {
}
