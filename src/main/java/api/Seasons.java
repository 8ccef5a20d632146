/*
 * Loads season definitions once from the classpath resource seasons.txt, found beside this class.
 * Each line has the form id|name|flags|members, with members separated by commas. Entries keep
 * file order, so getDisplayable returns them in that order. A read failure inside the static
 * initializer reaches callers as an ExceptionInInitializerError on first use of the class.
 */
package api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Seasons {

	private static final String k_sSeasonsResource = "seasons.txt";
	private static final String[] k_sCopticMonthNames = { "Thoout", "Paope", "Hathor", "Koiahk", "Tobe", "Meshir",
			"Paremhotep", "Parmoute", "Pashons", "Paone", "Epep", "Mesore", "Nesi" };
	private static final Map<String, Season> k_oSeasons = loadSeasons();

	public static class Season {
		private String m_sId;
		private String m_sName;
		private String m_sFlags;
		private String[] m_sMembers;

		private Season(String sLine) {
			// The -1 limit keeps trailing empty fields, so an empty members field still gives four
			// fields; a line needs at least four.
			String[] sFields = sLine.split("\\|", -1);
			m_sId = sFields[0];
			m_sName = sFields[1];
			m_sFlags = sFields[2];
			m_sMembers = sFields[3].isEmpty() ? new String[0] : sFields[3].split(",");
		}

		public String getId() {
			return m_sId;
		}

		public String getName() {
			return m_sName;
		}

		public boolean isSelectable() {
			// Flags are matched as substrings, so a letter anywhere in the field sets its flag.
			return m_sFlags.contains("S");
		}

		public boolean isDisplayable() {
			return m_sFlags.contains("D");
		}

		public boolean isVariable() {
			return m_sFlags.contains("V");
		}

		public boolean isDocumentSeason() {
			return m_sFlags.contains("X");
		}

		public boolean isGroup() {
			return m_sMembers.length > 0;
		}
	}

	private static Map<String, Season> loadSeasons() {
		Map<String, Season> oSeasons = new LinkedHashMap<String, Season>();

		try (BufferedReader oReader = new BufferedReader(new InputStreamReader(
				Seasons.class.getResourceAsStream(k_sSeasonsResource), StandardCharsets.UTF_8))) {
			String sLine;
			while ((sLine = oReader.readLine()) != null) {
				if (!sLine.isBlank()) {
					Season oSeason = new Season(sLine);
					// A repeated id replaces the earlier entry's value but keeps that entry's
					// original position.
					oSeasons.put(oSeason.getId(), oSeason);
				}
			}
		} catch (IOException e) {
			throw new CrException("Could not read " + k_sSeasonsResource + ": " + e.getMessage());
		}

		return oSeasons;
	}

	public Map<String, Season> getAll() {
		// Returns the shared static map itself, not a copy.
		return k_oSeasons;
	}

	public Season getById(String sId) {
		return k_oSeasons.get(sId);
	}

	public List<Season> getDisplayable() {
		List<Season> oDisplayable = new ArrayList<Season>();

		for (Season oSeason : k_oSeasons.values()) {
			if (oSeason.isDisplayable()) {
				oDisplayable.add(oSeason);
			}
		}

		return oDisplayable;
	}

	public String getCopticMonthName(int iMonth) {
		// The month is 1-based; a value outside 1 to 13 throws ArrayIndexOutOfBoundsException.
		return k_sCopticMonthNames[iMonth - 1];
	}

	public int getCopticMonthOrdinal(String sMonth) {
		for (int i = 0; i < k_sCopticMonthNames.length; i++) {
			if (k_sCopticMonthNames[i].equalsIgnoreCase(sMonth)) {
				// Matching ignores case, and -1 means no month name matched.
				return i + 1;
			}
		}

		return -1;
	}

	public boolean isSeason(String sId) {
		SeasonEvaluator oSeasonEvaluator = Globals.Instance().getSeasonEvaluator();
		Season oSeason = getById(sId);

		// Unknown ids and non-group seasons go straight to the evaluator.
		if (oSeason == null || !oSeason.isGroup()) {
			return oSeasonEvaluator.isCurrentSeason(sId);
		}

		// Members are used exactly as written, without trimming, and the loop stops at the first
		// current one.
		for (String sMember : oSeason.m_sMembers) {
			if (oSeasonEvaluator.isCurrentSeason(sMember)) {
				return true;
			}
		}

		return false;
	}
}
