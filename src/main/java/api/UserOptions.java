/*
 * Options come from JVM system properties and are re-read on every call.
 */
package api;

public class UserOptions {

	public boolean useCopticSundayOrdinals() {
		// True only when the property equals "true", ignoring case.
		return Boolean.getBoolean("UseCopticSundayOrdinals");
	}

	public boolean isDisplayNonCustomaryPrayers() {
		return Boolean.getBoolean("DisplayNonCustomaryPrayers");
	}
}
