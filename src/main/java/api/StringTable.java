/*
 * Loads strings.properties once into a shared table, read as UTF-8 rather than the Properties
 * stream default. Lookups can fall back to the key itself or return null.
 */
package api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class StringTable {

	private static final String k_sStringsResource = "strings.properties";
	private static final Properties k_oStrings = loadStrings();

	private static Properties loadStrings() {
		Properties oStrings = new Properties();

		try (InputStreamReader oReader = new InputStreamReader(
				StringTable.class.getResourceAsStream(k_sStringsResource), StandardCharsets.UTF_8)) {
			oStrings.load(oReader);
		} catch (IOException e) {
			throw new CrException("Could not read " + k_sStringsResource + ": " + e.getMessage());
		}

		return oStrings;
	}

	public String getString(String s) {
		// A missing key returns the key itself, so callers always get a displayable string.
		return k_oStrings.getProperty(s, s);
	}

	public String getStringId(String sId) {
		// Returns null when the id is absent.
		return k_oStrings.getProperty(sId);
	}
}
