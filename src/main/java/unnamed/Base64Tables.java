/*
 * BASE64_BYTES is filled once, when the class loads, with StateConstants.encode's bytes for the
 * standard Base64 alphabet.
 */
package unnamed;

public abstract class Base64Tables {
	
	public static final byte[] BASE64_BYTES;

	static {
		BASE64_BYTES = StateConstants
				.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
		StateConstants.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
	}

}
