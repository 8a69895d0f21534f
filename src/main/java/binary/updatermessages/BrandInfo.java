package binary.updatermessages;

public class BrandInfo {
	private static final String BRAND_ID = "BinaryLabsVersion";

	/**
	 * Final, so every subclass reports this same fixed brand.
	 */
	public final String brand(){
		return BRAND_ID;
	}
}
