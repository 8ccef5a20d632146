/*
 * Holds the season tags of a document, which season checks match by exact string.
 */
package api;

import java.util.Arrays;
import java.util.List;

public class CrDocument {

	private List<String> m_oSeasons;

	public CrDocument(String... sSeasons) {
		// Arrays.asList gives a fixed-size list backed by the varargs array.
		m_oSeasons = Arrays.asList(sSeasons);
	}

	public boolean hasSeason(String sSeason) {
		return m_oSeasons.contains(sSeason);
	}

	public boolean isPriestsOnly() {
		return hasSeason("PriestsOnly");
	}
}
