/*
 * Formats an integer as plain decimal digits using the default format locale.
 */
package api;

public class StringFormatter {

	public static String getLocaleNumericString(int iNumber) {
		return String.format("%d", iNumber);
	}
}
