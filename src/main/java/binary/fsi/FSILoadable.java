package binary.fsi;

/**
 * A feature that can be loaded by name into the members panel.
 */
public interface FSILoadable {

	public String getName();
}
