/*
 * Turns a Gregorian moment into a Coptic liturgical date and answers many questions about which
 * feast, fast, season, week or weekday that date falls in. The constructor, setGregorianDate,
 * setOcassion and update all go through setTime. setTime rebuilds the Occasions table for the year
 * and a SaintEvaluator, holding a lock on the class, and moves the Coptic date to the next day
 * once the time is past noon. Most predicates compare m_oCopticDate against Occasions fields with
 * isDate or isDateInRange. Season names that contain the date separator are parsed here as Coptic
 * dates, ranges, Sunday specs or day offsets; all other names go to the Reflector. Display helpers
 * format the Coptic date through the global string table.
 */
package api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class SeasonEvaluator {
	
	private static final String JOYFUL_29TH_OF_THE_MONTH = "Joyful29thOfTheMonth";
	
	private static final String ALL = "All";

	private static final String OTHER = "Other";
	private static final String ANNUNCIATION = "Annunciation";

	/**
	 * Pseudo-occasion names that setOcassion and getDateOfOcassion handle on their own, before any
	 * lookup of real occasions.
	 */
	public static final String LIVE = "Live";
	public static final String SELECT_DATE = "Select Date/Time";
	
	/**
	 * Any season string that contains this separator is treated as a Coptic date spec such as
	 * "Hathor.5"; see isCopticDate. Every split on it escapes the dot, because String.split takes
	 * a regular expression.
	 */
	private static final String k_sDateSeparator = ".";
	private static final String k_sVesperPraisesSeason = "VesperPraises";
	private static final String k_sVespersSeason = "Vespers";
	private static final String k_sPriestsOnlySeason = "PriestsOnly";
	private static final String DISPLAY_NON_CUSTOMARY_PRAYERS = "DisplayNonCustomaryPrayers";
	
	/**
	 * These ids double as season names passed to isCurrentSeason, and as substrings searched for
	 * by containsSwitchableLiturgy and getSwitchedLiturgySeason.
	 */
	public String getStBasilId() {
		return "StBasilLiturgy";
	}

	public String getStCyrilId() {
		return "StCyrilLiturgy";
	}

	public String getStGregoryId() {
		return "StGregoryLiturgy";
	}

	public boolean isHosannaSundayFirstLiturgyGospel() {
		return false;
	}

	public boolean isOther() {
		return true;
	}

	public CrDateTime getActualGregorianTime1() {
		return new CrDateTime();
	}

	/**
	 * Pairs a season id with its date so that getSelectableOccasions can sort ids by date.
	 */
	private static class SortableOcassion implements Comparable<SortableOcassion> {
		private String m_sSeason;
		private CrDateTime m_oDateTime;

		public SortableOcassion(String sSeason, CrDateTime oDateTime) {
			m_sSeason = sSeason;
			m_oDateTime = oDateTime;
		}

		public String getSeason() {
			return m_sSeason;
		}

		public CrDateTime getDateTime() {
			return m_oDateTime;
		}

		/**
		 * Orders by date alone, so two seasons on the same date compare as equal and keep the
		 * relative order they had before sorting.
		 */
		@Override
		public int compareTo(SortableOcassion sortableOcassion) {
			return m_oDateTime.compareTo(sortableOcassion.getDateTime());
		}
	}

	/**
	 * Starts from the current clock with live mode off. The field initializers, including
	 * m_oReflector, have already run, so setTime can rely on them.
	 */
	public SeasonEvaluator() {
		Calendar cal = Calendar.getInstance();
		CrDateTime dt = new CrDateTime(cal);
		setTime(dt, false);
	}

	/**
	 * Builds Thoout 1, month 1 day 1, of the current Coptic year, converts it to Gregorian and
	 * adds one year. If that Coptic year began in Gregorian year Y, the Resurrection of Y+1
	 * anchors the Occasions table.
	 */
	private int getResurrectionSundayGregorianYear() {
		return CrDateTime.createCopticDate(m_oActualGregorianTime.asCopticDate().getYear(), 1, 1).asGregorianDate()
				.getYear() + 1;
	}

	/**
	 * When true, setTime rebuilds m_oOccasions and drops the selectable-occasion cache every time
	 * it sees a date change.
	 */
	private boolean m_bRecomputeOccasions = true;
	/**
	 * The moment being evaluated. On the eve of a major night feast after noon, setTime moves it
	 * forward to the start of the next day.
	 */
	private CrDateTime m_oActualGregorianTime;
	/**
	 * The Coptic date at start of day, already moved forward past the noon transition. Nearly
	 * every predicate compares against it.
	 */
	private CrDateTime m_oCopticDate;
	private Occasions m_oOccasions;
	private Reflector m_oReflector = new Reflector(this);
	private SaintEvaluator m_oSaintEvaluator;
	private boolean m_bLive = false;

	private void setLive(boolean bLive) {
		m_bLive = bLive;
	}

	private boolean isLive() {
		return m_bLive;
	}

	/**
	 * Every path that changes the evaluated time ends here. The lock is on the class, so all
	 * instances share it.
	 */
	private void setTime(CrDateTime oActualGregorianTime, boolean bForceSetDate) {
		synchronized (SeasonEvaluator.class) {
			// Keeps the previous time so the new time can be compared against it. A null previous
			// time means this is the first call, which always counts as a change.
			CrDateTime oOldCrDateTime = m_oActualGregorianTime;
			boolean bDateChanged = (oOldCrDateTime == null);

			// The new time is stored before the early return below, so even a call that changes
			// nothing else still updates getActualGregorianTime.
			m_oActualGregorianTime = oActualGregorianTime;

			// Without forcing, the cached state is rebuilt only when the calendar day differs,
			// when the 13:00 vespers boundary is crossed on a feast eve, or when the noon boundary
			// is crossed.
			if (!bDateChanged && !bForceSetDate) {
				bDateChanged = !oOldCrDateTime.withTimeAtStartOfDay()
						.isEqual(oActualGregorianTime.withTimeAtStartOfDay());

				if (!bDateChanged) {
					// This check runs only on a call after the first one, so m_oOccasions already
					// exists when isDayBeforeMajorNightFeast reads it.
					bDateChanged = isDayBeforeMajorNightFeast() && (isAfterMajorNightFeastVespersTransitionTime(oOldCrDateTime) != isAfterMajorNightFeastVespersTransitionTime(oActualGregorianTime));
				}

				if (!bDateChanged) {
					// XOR is true only when the two times lie on opposite sides of noon. For
					// example, 11:00 and then 12:30 on the same day counts as a change, but 12:30
					// and then 18:00 does not.
					bDateChanged = isAfterDayTransitionTime(oOldCrDateTime) ^ isAfterDayTransitionTime(oActualGregorianTime);
				}

				if (!bDateChanged) {
					return;
				}
			}

			// Occasions must be rebuilt before the feast-eve test below, because that test reads
			// feast dates from m_oOccasions.
			if (m_bRecomputeOccasions) {
				// The cached selectable dates belong to the old table, so the cache is cleared and
				// buildSelectableOccasions refills it on demand.
				m_oSelectableOccasions = null;
				m_oOccasions = new Occasions(CrDateTime.getResurrectionSunday(getResurrectionSundayGregorianYear()));
			}

			// On the eve of Nativity, Theophany or the Resurrection after noon, the evaluated time
			// jumps to midnight of the feast day itself.
			if (isDayBeforeMajorNightFeast() && isAfterDayTransitionTime()) {
				m_oActualGregorianTime = m_oActualGregorianTime.withTimeAtStartOfDay().addDays(1);
			}

			// The SaintEvaluator is built from the new Coptic date and the new table, so it has to
			// be rebuilt whenever either of them changes.
			m_oCopticDate = gregorianToCopticDate(m_oActualGregorianTime);
			m_oSaintEvaluator = new SaintEvaluator(m_oCopticDate, m_oOccasions);
		}
	}

	/**
	 * Any time after 12:00 counts as the next Coptic day. The 13:00 feast-eve test is an
	 * alternative route to the same one-day shift. For example, 14:00 on a Tuesday gives
	 * Wednesday's Coptic date, truncated to the start of the day.
	 */
	public CrDateTime gregorianToCopticDate(CrDateTime oCrDateTime) {
		if ((isDayBeforeMajorNightFeast(oCrDateTime) && isAfterMajorNightFeastVespersTransitionTime(oCrDateTime)) || isAfterDayTransitionTime(oCrDateTime)) {
			oCrDateTime = oCrDateTime.addDays(1);
		}

		return oCrDateTime.asCopticDate().withTimeAtStartOfDay();
	}

	private String getCopticMonthOfDate(CrDateTime oCrDateTime) {
		StringTable oStringTable = Globals.Instance().getStringTable();
		return oStringTable.getString(getSeasons().getCopticMonthName(oCrDateTime.getMonthOfYear()));
	}

	/**
	 * When showMonthString is false, returns only the locale-formatted day number. With
	 * bAddOrdinalSuffix the result is month first with a locale number, such as "Hathor. 5".
	 * Otherwise it is day first with the plain int, such as "5. Hathor".
	 */
	public String copticDateToString(CrDateTime oCrDateTime, boolean showMonthString, boolean bAddOrdinalSuffix) {
		int d = oCrDateTime.getDayOfMonth();
		String monthOfDate = getCopticMonthOfDate(oCrDateTime);
		String sNum = StringFormatter.getLocaleNumericString(d);

		if (!showMonthString) {
			return sNum;
		} else {
			if (bAddOrdinalSuffix) {
				return monthOfDate + ". " + sNum;
			} else {
				return d + ". " + monthOfDate;
			}
		}

	}

	/**
	 * Maps 1 to 7 onto an ordinal prefix, then looks up the resulting key, such as "3rd Sunday",
	 * in the global string table.
	 */
	private String createSundayString(int sundayNum) {
		String s = "";
		switch (sundayNum) {
		case 1:
			s = "1st";
			break;
		case 2:
			s = "2nd";
			break;
		case 3:
			s = "3rd";
			break;
		case 4:
			s = "4th";
			break;
		case 5:
			s = "5th";
			break;
		case 6:
			s = "6th";
			break;
		case 7:
			s = "7th";
			break;
		}

		StringTable oStringTable = Globals.Instance().getStringTable();

		return oStringTable.getString(s + " Sunday");
	}

	/**
	 * Gives a result only when the Coptic date is a Sunday; for any other day it returns an empty
	 * string.
	 */
	private String getSundayOrdinal() {
		if (!isCopticSunday()) {
			return "";
		}

		// Takes the ceiling of day-of-month divided by 7. Day 15 gives 15/7 = 2.14, which rounds
		// up to 3, the third Sunday. Day 29 or 30 gives 5, and days 1 to 7 give 1. The division
		// runs in double so that ceil can round up.
		double firstNumber = m_oCopticDate.getDayOfMonth();

		firstNumber = firstNumber / 7;

		int ordinalNumber = (int) Math.ceil(firstNumber);

		return createSundayString(ordinalNumber);
	}

	/**
	 * The user option decides whether a Sunday is shown as an ordinal label or as the Coptic date
	 * string. The initial "Error" is always overwritten.
	 */
	private String getCopticSunday() {
		String day = "Error";

		if (!Globals.Instance().getUserOptions().useCopticSundayOrdinals()) {
			day = getCopticDateAsString();
		} else {
			day = getSundayOrdinal();
		}

		return day;
	}

	private String getCopticDateAsString() {
		return copticDateToString(m_oCopticDate, true, true);
	}

	/**
	 * Uses the Sunday label on Coptic Sundays and the plain date string on every other day.
	 */
	private String copticDateToStringWithSundays() {
		String st = "";

		if (isCopticSunday()) {
			st = getCopticSunday();
		} else {
			st = getCopticDateAsString();
		}

		return st;
	}

	/**
	 * Returns the first displayable season that is active today, so the order from getDisplayable
	 * decides which one wins when several are active. Returns null when none is active.
	 */
	private Seasons.Season getDisplayableOccasion() {
		for (Seasons.Season season : getSeasons().getDisplayable()) {
			if (isSeason(season.getId())) {
				return season;
			}
		}

		return null;
	}

	/*
	 * Returns the coptic date in the format month.day (ex: Hathor.5)
	 */
	public String getCopticDateAsSeason() {
		String month = getSeasons().getCopticMonthName(m_oCopticDate.getMonthOfYear());

		String day = StringFormatter.getLocaleNumericString(m_oCopticDate.getDayOfMonth());

		// The day part uses the locale number formatter, so the key matches the format that
		// isCopticDate and extractCopticDate expect only when the locale produces plain digits.
		return month + k_sDateSeparator + day;
	}

	/**
	 * Appends to the three builders instead of replacing their contents, so callers pass empty
	 * builders. The occasion name comes from the first active displayable season. With no such
	 * season, the Sunday label or the standard-day string id is used instead.
	 */
	public void getDateAsString(StringBuilder ocassion, StringBuilder copticDate, StringBuilder gregorianDate) {

		Seasons.Season displayableOccasion = getDisplayableOccasion();
		StringTable stringTable = new StringTable();

		if (displayableOccasion != null) {
			ocassion.append(stringTable.getString(displayableOccasion.getName()));

			// Variable seasons always show the plain Coptic date. Fixed ones show the Sunday label
			// when the day is a Sunday.
			if (displayableOccasion.isVariable()) {
				copticDate.append(getCopticDateAsString());
			} else {
				copticDate.append(copticDateToStringWithSundays());
			}
		} else {
			if (isCopticSunday()) {
				ocassion.append(getCopticSunday());
			} else {
				ocassion.append(stringTable.getStringId("IDS_STANDARD"));
			}
			copticDate.append(getCopticDateAsString());
		}

		gregorianDate.append(m_oActualGregorianTime.toGregorianWithDayOfWeekString());
	}

	/**
	 * Builds a fresh Seasons object on every call; nothing is cached between calls.
	 */
	private Seasons getSeasons() {
		return new Seasons();
	}

	/**
	 * Lazily built map from season id to that season's date in the current Occasions table.
	 * setTime clears it when the table is rebuilt.
	 */
	private HashMap<String /* sSeason */, CrDateTime> m_oSelectableOccasions;

	/**
	 * Fills the cache only when it is null. Ids that are Coptic date specs are skipped, and so are
	 * seasons not marked selectable. Each date comes from the Reflector through getSeason.
	 */
	private void buildSelectableOccasions() {
		if (m_oSelectableOccasions == null) {
			m_oSelectableOccasions = new HashMap<String, CrDateTime>();

			Set<String> seasonIds = getSeasons().getAll().keySet();

			for (String seasonId : seasonIds) {
				if (!isCopticDate(seasonId)) {
					Seasons.Season season = getSeasons().getById(seasonId);

					if (season.isSelectable()) {
						CrDateTime crDateTime = getSeason(seasonId);

						m_oSelectableOccasions.put(season.getId(), crDateTime);
					}
				}
			}
		}
	}

	/**
	 * Leaves live mode and sets an explicit date. Because the call is not forced, a time on the
	 * same day and the same side of noon leaves the cached state unchanged.
	 */
	public void setGregorianDate(CrDateTime newCrDateTime) {
		setLive(false);

		setTime(newCrDateTime, false);
	}

	/**
	 * Does anything only in live mode and only when SdCard.getMinorTick() reports a tick. It then
	 * reads the wall clock and passes bForceUpdate on to setTime.
	 */
	public void update(boolean bForceUpdate) {
		if (isLive()) {
			if (SdCard.getMinorTick()) {
				Calendar oCalendar = Calendar.getInstance();
				CrDateTime newCrDateTime = new CrDateTime(oCalendar);

				setTime(newCrDateTime, bForceUpdate);
			}
		}
	}

	public void setOcassion(String sOcassion) {

		// Live mode is switched off first, so that every choice except LIVE leaves it off. For
		// LIVE, setLive(true) must come before update(true), because update returns early unless
		// live mode is on.
		setLive(false);
		if (sOcassion.equals(LIVE)) {
			setLive(true);
			update(true);
		} else {
			// SELECT_DATE keeps the current date and only ends live mode, leaving the caller to
			// set a date afterwards.
			if (sOcassion.equals(SELECT_DATE)) {
				// Do nothing
			} else {
				// Any other name is resolved to its date through the Reflector, and the evaluator
				// jumps to that date.
				setGregorianDate(getSeason(sOcassion));
			}
		}
	}

	/**
	 * Returns a display string for the occasion, or null for LIVE and SELECT_DATE. ALL and OTHER
	 * format the Coptic date of getActualGregorianTime1().
	 */
	public String getDateOfOcassion(String sOccasion) {
		if (sOccasion.equals(ALL)) {
			return copticDateToString(gregorianToCopticDate(getActualGregorianTime1()), true, true);
		} else if (sOccasion.equals(OTHER)) {
			return copticDateToString(gregorianToCopticDate(getActualGregorianTime1()), true, true);
		} else if (sOccasion.equals(SELECT_DATE)) {
			return null;
		} else if (sOccasion.equals(LIVE)) {
			return null;
		} else if (sOccasion.equals(ANNUNCIATION)) {
			return copticDateToString(m_oOccasions.ANNUNCIATION, true, true);
		} else {
			if (isCopticDate(sOccasion)) {
				// A date spec is shown by swapping the separator for a space, so "Hathor.5"
				// becomes "Hathor 5".
				return sOccasion.replace(k_sDateSeparator, " ");
			} else {
				CrDateTime toDate = getSeason(sOccasion);
				return copticDateToString(toDate, true, true);
			}
		}
	}

	/**
	 * Returns the selectable season ids in ascending order of date. Seasons on the same date
	 * appear in the HashMap's iteration order, which is not fixed.
	 */
	public ArrayList<String> getSelectableOccasions() {
		buildSelectableOccasions();

		ArrayList<SortableOcassion> sortableOccasions = new ArrayList<SortableOcassion>();
		for (String season : m_oSelectableOccasions.keySet()) {
			CrDateTime dateTime = m_oSelectableOccasions.get(season);
			sortableOccasions.add(new SortableOcassion(season, dateTime));
		}

		Collections.sort(sortableOccasions);

		ArrayList<String> selectableOccasions = new ArrayList<String>();
		for (SortableOcassion sortableOccasion : sortableOccasions) {
			selectableOccasions.add(sortableOccasion.getSeason());
		}

		return selectableOccasions;
	}

	public CrDateTime getActualGregorianTime() {
		return m_oActualGregorianTime;
	}

	private boolean isAfterDayTransitionTime() {
		return isAfterDayTransitionTime(m_oActualGregorianTime);
	}

	private boolean isAfterDayTransitionTime(CrDateTime oCrDateTime) {
		return oCrDateTime.isAfter(getDayTransitionTime(oCrDateTime));
	}

	/**
	 * The day boundary is noon on the same calendar day as the time passed in, with the date kept
	 * and the hour and minute replaced.
	 */
	private CrDateTime getDayTransitionTime(CrDateTime oCrDateTime) {
		return oCrDateTime.withTime(12, 0);
	}

	private boolean isAfterMajorNightFeastVespersTransitionTime(CrDateTime oCrDateTime) {
		return oCrDateTime.isAfter(getMajorNightFeastVespersTransitionTime(oCrDateTime));
	}

	/**
	 * On the eve of a major night feast, the vespers boundary is 13:00.
	 */
	private CrDateTime getMajorNightFeastVespersTransitionTime(CrDateTime oCrDateTime) {
		return oCrDateTime.withTime(13, 0);
	}

	/**
	 * Any string containing '.' is treated as a Coptic date spec, whatever else it contains.
	 */
	public boolean isCopticDate(String sSeason) {
		return sSeason.contains(k_sDateSeparator);
	}

	/**
	 * Replaces the season map with a new empty map while holding the same class-wide lock that
	 * setTime uses.
	 */
	public void setSeasonsChanged() {
		synchronized (SeasonEvaluator.class) {
			m_oSeasonMap = new HashMap<String, Boolean>();
		}
	}

	private CrDateTime getSeason(String sSeason) {
		return m_oReflector.getDate(sSeason);
	}

	private boolean isSeason(String sSeason) {
		return m_oReflector.is(sSeason);
	}

	private HashMap<String, Boolean> m_oSeasonMap = new HashMap<String, Boolean>();

	public SaintEvaluator getSaintEvaluator() {
		return m_oSaintEvaluator;
	}

	public boolean checkCurrentSeason(String sSeason) {
		return isCurrentSeason(sSeason);
	}

	/**
	 * VesperPraises also counts as current when the active document is marked priests-only and the
	 * PriestsOnly season holds. Every other name goes straight to evaluateSeason.
	 */
	public boolean isCurrentSeason(String season) {
		if (season.equals(k_sVesperPraisesSeason)) {
			CrDocument oDocument = Globals.Instance().getActiveDocument();
			if ((oDocument != null) && oDocument.isPriestsOnly() && isPriestsOnly()) {
				return true;
			}
		}

		return evaluateSeason(season);
	}

	public boolean isForceCommentsVisible() {
		return isCurrentSeason("ForceCommentsVisible");
	}

	public boolean isIgnoreRoles() {
		return isCurrentSeason("IgnoreRoles");
	}

	public boolean isIgnoreGroups() {
		return isCurrentSeason("IgnoreGroups");
	}

	/**
	 * True when the IgnoreCurrentSeason season holds, or when the document is a fixed-date
	 * document.
	 */
	private boolean isIgnoreCurrentSeason() {
		return (isCurrentSeason("IgnoreCurrentSeason") || isFixedDateDocument());
	}

	public boolean isIgnoreSeasons() {
		return isCurrentSeason("IgnoreSeasons");
	}

	private boolean isFixedDateDocument() {
		return isCurrentSeason("FixedDateDocument");
	}

	public boolean isExpandSections() {
		return isCurrentSeason("ExpandSections");
	}

	/**
	 * XOR is true only when exactly one of the two liturgy ids appears. A string containing both
	 * ids, or neither, returns false.
	 */
	public boolean containsSwitchableLiturgy(String sSeason) {
		return sSeason.contains(getStGregoryId()) ^ sSeason.contains(getStBasilId());
	}

	/**
	 * Returns just the other id, not the input with the id replaced. An input containing
	 * StBasilLiturgy gives StGregoryLiturgy, and any other input gives StBasilLiturgy.
	 */
	public String getSwitchedLiturgySeason(String sSeason) {
		if (sSeason.contains(getStBasilId())) {
			return getStGregoryId();
		} else {
			return getStBasilId();
		}
	}

	public boolean isStBasilLiturgy() {
		return isCurrentSeason(getStBasilId());
	}

	public boolean isStGregoryLiturgy() {
		return isCurrentSeason(getStGregoryId());
	}

	public boolean isStCyrilLiturgy() {
		return isCurrentSeason(getStCyrilId());
	}

	/**
	 * Date specs are parsed and evaluated here; every other name is passed to the Reflector.
	 */
	private boolean evaluateSeason(String sSeason) {
		if (isCopticDate(sSeason)) {
			return isDateInRange(sSeason);
		} else {
			return m_oReflector.is(sSeason);
		}
	}

	class SpecialSeasons {
		static final String k_sJonahFast = "JonahFast";
		static final String k_sGreatFast = "GreatFast";
		static final String k_sPentecostPeriod = "PentecostPeriod";
	}

	/**
	 * The number after the separator is a 1-based day offset from the base date. "GreatFast.3"
	 * gives iDay 2, which is GREAT_FAST_MONDAY_1 plus 2 days. A non-numeric offset makes parseInt
	 * throw.
	 */
	private boolean evaluateSpecialSeason(String sSeason) {
		int iDay = Integer.parseInt(sSeason.split("\\" + k_sDateSeparator)[1]) - 1;

		// JonahFast specs count from JONAH_FAST_BEGIN and GreatFast specs from
		// GREAT_FAST_MONDAY_1. Anything else that reached here, such as a PentecostPeriod spec,
		// counts from RESURRECTION, so "PentecostPeriod.1" is Resurrection day itself.
		CrDateTime firstDay = isJonahFastSpecialSeason(sSeason) ? (m_oOccasions.JONAH_FAST_BEGIN)
				: (isGreatFastSpecialSeason(sSeason) ? (m_oOccasions.GREAT_FAST_MONDAY_1)
						: (m_oOccasions.RESURRECTION));

		return isDate(firstDay.addDays(iDay));
	}

	private boolean isJonahFastSpecialSeason(String sSeason) {
		return sSeason.contains(SpecialSeasons.k_sJonahFast);
	}

	private boolean isGreatFastSpecialSeason(String sSeason) {
		return sSeason.contains(SpecialSeasons.k_sGreatFast);
	}

	private boolean isPentecostPeriodSpecialSeason(String sSeason) {
		return sSeason.contains(SpecialSeasons.k_sPentecostPeriod);
	}

	/**
	 * A special season has to be a date spec that also names one of the three special seasons. The
	 * names are matched as substrings.
	 */
	private boolean isSpecialSeason(String sSeason) {
		if (!isCopticDate(sSeason)) {
			return false;
		}

		boolean bIsSpecialSeason = isJonahFastSpecialSeason(sSeason) || isGreatFastSpecialSeason(sSeason)
				|| isPentecostPeriodSpecialSeason(sSeason);

		return bIsSpecialSeason;
	}

	static class SundaySeasons {
		static final String k_sName = "Sunday";
	}

	/**
	 * The first part is a Coptic month name. The first character of the second part is read as the
	 * Sunday number, so only one digit is used. getNthSundayOfMonth then gives the date that is
	 * compared with today.
	 */
	private boolean evaluateSundaySeason(String sSeason) {
		String[] splitSeason = sSeason.split("\\" + k_sDateSeparator);

		String sMonth = splitSeason[0];
		int iMonthNum = getSeasons().getCopticMonthOrdinal(sMonth);

		int iSundayNumber = Integer.parseInt(splitSeason[1].substring(0, 1));

		CrDateTime oSunday = m_oOccasions.getNthSundayOfMonth(iMonthNum, iSundayNumber);

		return isDate(oSunday);
	}

	private boolean isSundaySeason(String sSeason) {
		if (isCopticDate(sSeason)) {
			if (sSeason.contains(SundaySeasons.k_sName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Parses "Month.day" as a date in the current Coptic year. A piece count other than two, or an
	 * unknown month, throws CrException.
	 */
	private CrDateTime extractCopticDate(String sDate) {
		String[] splitCopticDate = sDate.split("\\" + k_sDateSeparator);

		if (splitCopticDate.length == 2) {
			String sMonth = splitCopticDate[0];

			int m = getSeasons().getCopticMonthOrdinal(sMonth);

			if (m != -1) {
				CrDateTime oCrDateTime = CrDateTime.createCopticDate(m_oCopticDate.getYear(), m,
						Integer.parseInt(splitCopticDate[1]));

				// When the date cannot be built, the exception is thrown for every spec except
				// "Nesi.6", matched without regard to case. For that spec the method returns null
				// and the caller chooses a substitute date.
				if (oCrDateTime != null) {
					return oCrDateTime;
				} else {
					// Check first to make sure it is not NESI.6, which sometimes exists
					// in rare cases.
					if (!sDate.equalsIgnoreCase("Nesi.6")) {
						throw new CrException("Error converting string '" + sDate + "' to coptic date.");
					}
				}
			} else {
				throw new CrException("Could not find month '" + splitCopticDate[0] + "'.");
			}
		} else {
			throw new CrException("Error while parsing date '" + sDate + "'.");
		}

		return null;
	}

	/**
	 * Special and Sunday specs are checked first. Only after both checks fail is the text split on
	 * '-' as a single date or a range.
	 */
	private boolean isDateInRange(String sDateRange) {
		if (isSpecialSeason(sDateRange)) {
			return evaluateSpecialSeason(sDateRange);
		}

		if (isSundaySeason(sDateRange)) {
			return evaluateSundaySeason(sDateRange);
		}

		String[] splitDateRange = sDateRange.split("-");

		// A string made of nothing but dashes splits into no pieces, and three or more pieces
		// cannot form a range; both throw.
		if (splitDateRange.length == 0 || splitDateRange.length > 2) {
			throw new CrException("Error while parsing date range '" + sDateRange + "'.");
		}

		boolean bIsDateRange = splitDateRange.length > 1;

		CrDateTime oCopticDateStart = extractCopticDate(splitDateRange[0]);

		// A null start can only come from "Nesi.6", which is replaced by next year's New Year.
		if (oCopticDateStart == null) {
			oCopticDateStart = m_oOccasions.NEW_YEAR_NEXT_YEAR;
		}

		// A single date becomes a one-day range, with the end equal to the start. Both ends are
		// inclusive, so "Hathor.5-Hathor.10" matches days 5 through 10.
		CrDateTime oCopticDateEnd = bIsDateRange ? (extractCopticDate(splitDateRange[1])) : oCopticDateStart;

		// Nesi 5 does not always exist.
		if (bIsDateRange && oCopticDateEnd == null) {
			oCopticDateEnd = m_oOccasions.NESI_5;
		}

		return isDateInRange(oCopticDateStart, oCopticDateEnd, true);
	}

	/**
	 * Overloads without an explicit date test m_oCopticDate. bToday defaults to false.
	 */
	private boolean isDateInRange(CrDateTime oStart, CrDateTime oEnd, boolean bIsInclusive,
			boolean bToday) {
		return isDateInRange(m_oCopticDate, oStart, oEnd, bIsInclusive, bToday);
	}

	private boolean isDateInRange(CrDateTime oStart, CrDateTime oEnd, boolean bIsInclusive) {
		return isDateInRange(oStart, oEnd, bIsInclusive, false);
	}

	private boolean isDateInRange(CrDateTime oDate, CrDateTime oStart, CrDateTime oEnd, boolean bIsInclusive) {
		return isDateInRange(oDate, oStart, oEnd, bIsInclusive, false);
	}

	private boolean isDateInRange(CrDateTime oDate, CrDateTime oStart, CrDateTime oEnd, boolean bIsInclusive,
			boolean bToday) {
		// A range whose start comes after its end is taken to cross into the next year. For
		// example, "Mesore.1-Thoout.5" moves its end one year forward.
		if (oStart.isAfter(oEnd)) {
			// oEnd falls in the next year
			oEnd = oEnd.addYears(1);
		}

		// An exclusive end is made inclusive by stepping back a day. The range PAOPE_10 to TOBE_11
		// then covers PAOPE_10 through the day before TOBE_11.
		if (!bIsInclusive) {
			oEnd = oEnd.addDays(-1);
		}

		CrDateTime date = new CrDateTime(oDate);

		// With bToday set, a time after noon undoes the forward shift from setTime, so the range
		// is tested against today's actual day.
		if (bToday && isAfterDayTransitionTime()) {
			date = date.addDays(-1);
		}

		if (date.isEqual(oStart) || date.isEqual(oEnd)) {
			return true;
		} else if (date.isAfter(oStart) && date.isBefore(oEnd)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Exact equality with the start-of-day Coptic date, so the compared date has to be at start of
	 * day as well.
	 */
	private boolean isDate(CrDateTime oDate) {
		return m_oCopticDate.isEqual(oDate);
	}

	// Non-flexed items
	public boolean isSeasonOfHerbs() {
		// The three agricultural seasons split the year between them. Herbs run from PAOPE_10 up
		// to the day before TOBE_11, Air and Fruits from TOBE_11 up to the day before PAONE_12,
		// and Waters is every day that is in neither.
		return isDateInRange(m_oOccasions.PAOPE_10, m_oOccasions.TOBE_11, false);
	}

	public boolean isSeasonOfAirAndFruits() {
		return isDateInRange(m_oOccasions.TOBE_11, m_oOccasions.PAONE_12, false);
	}

	public boolean isSeasonOfWaters() {
		if ((!isSeasonOfHerbs() && !isSeasonOfAirAndFruits())) {
			return true;
		}
		return false;
	}

	public CrDateTime getAssumptionStMary() {
		return m_oOccasions.MESORE_16;
	}

	public CrDateTime getAnnunciation() {
		return m_oOccasions.ANNUNCIATION;
	}

	public CrDateTime getNativity() {
		return m_oOccasions.NATIVITY_CELEBRATE;
	}

	public CrDateTime getTheophany() {
		return m_oOccasions.THEOPHANY;
	}

	public CrDateTime getHosannaSunday() {
		return m_oOccasions.HOSANNA_SUNDAY;
	}

	public CrDateTime getResurrection() {
		return m_oOccasions.RESURRECTION;
	}

	public CrDateTime getAscension() {
		return m_oOccasions.ASCENSION;
	}

	public CrDateTime getPentecost() {
		return m_oOccasions.PENTECOST_FEAST;
	}

	public CrDateTime getCircumcision() {
		return m_oOccasions.CIRCUMCISION;
	}

	public CrDateTime getPresentationInTemple() {
		return m_oOccasions.PRESENTATION_IN_TEMPLE;
	}

	public CrDateTime getEntranceOfTheLordChrist() {
		return m_oOccasions.ENTRANCE_LORD_CHRIST;
	}

	public CrDateTime getWeddingCana() {
		return m_oOccasions.WEDDING_CANA;
	}

	public CrDateTime getTransfiguration() {
		return m_oOccasions.TRANSFIGURATION;
	}

	public CrDateTime getCovenantThursday() {
		return m_oOccasions.COVENANT_THURSDAY;
	}

	public CrDateTime getGreatFriday() {
		return m_oOccasions.GREAT_FRIDAY;
	}

	public CrDateTime getThomasSunday() {
		return m_oOccasions.THOMAS_SUNDAY;
	}

	public CrDateTime getFeastOfTheCross() {
		return m_oOccasions.THOOUT_FEAST_CROSS_1;
	}

	public CrDateTime getParemhotepFeastOfTheCross() {
		return m_oOccasions.PAREMHOTEP_FEAST_CROSS;
	}

	public CrDateTime getApostlesFeast() {
		return m_oOccasions.APOSTLES_FEAST;
	}

	public CrDateTime getCopticNewYear() {
		return m_oOccasions.NEW_YEAR;
	}

	public CrDateTime getJoyousSaturday() {
		return m_oOccasions.JOYOUS_SATURDAY;
	}

	public CrDateTime getLastFridayOfGreatFast() {
		return m_oOccasions.LAST_FRIDAY_OF_GREAT_FAST;
	}

	public CrDateTime getGreatFastSaturday0() {
		return m_oOccasions.GREAT_FAST_SATURDAY_0;
	}

	public CrDateTime getGreatFastSunday0() {
		return m_oOccasions.GREAT_FAST_SUNDAY_0;
	}

	public CrDateTime getGreatFastSunday1() {
		return m_oOccasions.GREAT_FAST_SUNDAY_1;
	}

	public CrDateTime getGreatFastSunday2() {
		return m_oOccasions.GREAT_FAST_SUNDAY_2;
	}

	public CrDateTime getGreatFastSunday3() {
		return m_oOccasions.GREAT_FAST_SUNDAY_3;
	}

	public CrDateTime getGreatFastSunday4() {
		return m_oOccasions.GREAT_FAST_SUNDAY_4;
	}

	public CrDateTime getGreatFastSunday5() {
		return m_oOccasions.GREAT_FAST_SUNDAY_5;
	}

	public CrDateTime getGreatFastSunday6() {
		return m_oOccasions.GREAT_FAST_SUNDAY_6;
	}

	public CrDateTime getPentecostSunday2() {
		return m_oOccasions.PENTECOST_SUNDAY_2;
	}

	public CrDateTime getPentecostSunday3() {
		return m_oOccasions.PENTECOST_SUNDAY_3;
	}

	public CrDateTime getPentecostSunday4() {
		return m_oOccasions.PENTECOST_SUNDAY_4;
	}

	public CrDateTime getPentecostSunday5() {
		return m_oOccasions.PENTECOST_SUNDAY_5;
	}

	public CrDateTime getPentecostSunday6() {
		return m_oOccasions.PENTECOST_SUNDAY_6;
	}

	public CrDateTime getFirstSundayOfKoiahk() {
		return m_oOccasions.FIRST_SUNDAY_OF_KOIAHK;
	}

	public CrDateTime getSecondSundayOfKoiahk() {
		return m_oOccasions.SECOND_SUNDAY_OF_KOIAHK;
	}

	public CrDateTime getThirdSundayOfKoiahk() {
		return m_oOccasions.THIRD_SUNDAY_OF_KOIAHK;
	}

	public CrDateTime getFourthSundayOfKoiahk() {
		return m_oOccasions.FOURTH_SUNDAY_OF_KOIAHK;
	}

	public CrDateTime getNativityParamoun() {
		return m_oOccasions.NATIVITY_PARAMOUN_START;
	}

	public CrDateTime getTheophanyParamoun() {
		return m_oOccasions.THEOPHANY_PARAMOUN_START;
	}

	public CrDateTime getDayAfterTheophany() {
		return m_oOccasions.DAY_AFTER_THEOPHANY;
	}

	public CrDateTime getDayAfterNativity() {
		return m_oOccasions.DAY_AFTER_NATIVITY;
	}

	public CrDateTime getDayAfterResurrection() {
		return m_oOccasions.DAY_AFTER_RESURRECTION;
	}

	public CrDateTime getJonahPassover() {
		return m_oOccasions.JONAH_PASSOVER;
	}

	public CrDateTime getLazarusSaturday() {
		return m_oOccasions.LAZARUS_SATURDAY;
	}

	public CrDateTime getJonahFast() {
		return m_oOccasions.JONAH_FAST_BEGIN;
	}

	/**
	 * Reads the weekday of the Gregorian time, which after noon can be one day behind the Coptic
	 * date.
	 */
	private boolean isActualDay(int day) {
		if (m_oActualGregorianTime.getDayOfWeek() == day) {
			return true;
		}

		return false;
	}

	private boolean isDay(int day) {
		return isDay(day, false);
	}

	/**
	 * In the default mode the weekday comes from the Coptic date, which moves forward after noon.
	 * During VesperPraises, or when todays is set, the actual Gregorian weekday is used instead.
	 * At 18:00 on a Saturday, isSundays() is true but isTodaySundays() is false.
	 */
	private boolean isDay(int day, boolean todays) {
		if (!isVesperPraises() && !todays) {
			if (m_oCopticDate.getDayOfWeek() == day) {
				return true;
			}

			return false;
		} else {
			return isActualDay(day);
		}
	}

	/**
	 * During the Great Fast Sunday evening service, the Coptic Monday is reported as a Sunday and
	 * not as a Monday; see isSundays.
	 */
	public boolean isMondays(boolean todays) {
		if (isSundayEveningService()) {
			return false;
		}

		return isDay(CrDateTime.MONDAY, todays);
	}

	public boolean isMondays() {
		return isMondays(false);
	}

	public boolean isTodayMondays() {
		return isMondays(true);
	}

	public boolean isTuesdays() {
		return isDay(CrDateTime.TUESDAY, false);
	}

	public boolean isTodayTuesdays() {
		return isDay(CrDateTime.TUESDAY, true);
	}

	public boolean isWednesdays() {
		return isDay(CrDateTime.WEDNESDAY, false);
	}

	public boolean isTodayWednesdays() {
		return isDay(CrDateTime.WEDNESDAY, true);
	}

	public boolean isThursdays() {
		return isDay(CrDateTime.THURSDAY, false);
	}

	public boolean isTodayThursdays() {
		return isDay(CrDateTime.THURSDAY, true);
	}

	public boolean isFridays() {
		return isDay(CrDateTime.FRIDAY, false);
	}

	public boolean isTodayFridays() {
		return isDay(CrDateTime.FRIDAY, true);
	}

	public boolean isSaturdays() {
		return isDay(CrDateTime.SATURDAY, false);
	}

	public boolean isTodaySaturdays() {
		return isDay(CrDateTime.SATURDAY, true);
	}

	public boolean isSundays(boolean todays) {
		if (isSundayEveningService()) {
			return true;
		}

		return isDay(CrDateTime.SUNDAY, todays);
	}

	public boolean isSundays() {
		return isSundays(false);
	}

	public boolean isTodaySundays() {
		return isSundays(true);
	}

	/**
	 * Always uses the Coptic date's weekday, whatever the VesperPraises and today modes say.
	 */
	private boolean isCopticSunday() {
		if (m_oCopticDate.getDayOfWeek() == CrDateTime.SUNDAY) {
			return true;
		}

		return false;
	}

	/**
	 * Holds on an actual Sunday whose Coptic date has already moved to Monday, during Vespers in
	 * the Great Fast. isMondays and isSundays use it to keep treating that evening as Sunday.
	 */
	private boolean isSundayEveningService() {
		if (isCurrentSeason(k_sVespersSeason) && isGreatFast() && isDay(CrDateTime.MONDAY)
				&& isActualDay(CrDateTime.SUNDAY)) {
			return true;
		}

		return false;
	}

	private boolean isVesperPraises() {
		return isCurrentSeason(k_sVesperPraisesSeason);
	}

	public boolean isPriestsOnly() {
		return isCurrentSeason(k_sPriestsOnlySeason);
	}

	/**
	 * False on feast days, and on actual Sundays outside the "Fasts" season; true on every other
	 * day.
	 */
	public boolean isFuneralTune() {
		if (isFeast() || (m_oActualGregorianTime.getDayOfWeek() == CrDateTime.SUNDAY && (!getSeasons().isSeason("Fasts")))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Converts the source to a Coptic start-of-day date without the noon shift. It is true only
	 * when the feast lies exactly one day after that date.
	 */
	private boolean isDayBefore(CrDateTime sourceDate, CrDateTime feast) {
		CrDateTime sourceCopticDate = sourceDate.asCopticDate().withTimeAtStartOfDay();

		if (feast.isAfter(sourceCopticDate) && CrDateTime.daysBetween(sourceCopticDate, feast) == 1) {
			return true;
		}

		return false;
	}

	/**
	 * The three major night feasts are Nativity, Theophany and the Resurrection; their eves get
	 * the 13:00 vespers boundary.
	 */
	private boolean isDayBeforeMajorNightFeast(CrDateTime oCrDateTime) {
		return isDayBefore(oCrDateTime, m_oOccasions.NATIVITY_CELEBRATE) || isDayBefore(oCrDateTime, m_oOccasions.THEOPHANY) || isDayBefore(oCrDateTime, m_oOccasions.RESURRECTION);
	}

	private boolean isDayBeforeMajorNightFeast() {
		return isDayBeforeMajorNightFeast(m_oActualGregorianTime);
	}

	public boolean isMajorNightFeasts() {
		return (isNativity() || isTheophany() || isResurrection());
	}

	/**
	 * The Annunciation date does not count as the feast when it falls from the last Friday of the
	 * Great Fast through the day after the Resurrection, both ends included.
	 */
	public boolean isAnnunciationRaw() {
		if (isDate(m_oOccasions.ANNUNCIATION) && (!isDateInRange(m_oOccasions.LAST_FRIDAY_OF_GREAT_FAST, m_oOccasions.DAY_AFTER_RESURRECTION, true))) {
			return true;
		}
		return false;
	}

	/**
	 * A joyful 29th is folded into the Annunciation when non-customary prayers are hidden. When
	 * they are shown, isJoyful29thOfTheMonth reports it on its own instead, so at most one of the
	 * two holds for a joyful 29th.
	 */
	public boolean isAnnunciation() {
		if (isAnnunciationRaw() || (isJoyful29thOfTheMonthRaw() && !isDisplayNonCustomaryPrayers())) {
			return true;
		}

		return false;
	}

	/**
	 * Both this year's and next year's New Year dates from the table are tested.
	 */
	public boolean isCopticNewYear() {
		if (isDate(m_oOccasions.NEW_YEAR) || isDate(m_oOccasions.NEW_YEAR_NEXT_YEAR)) {
			return true;
		}
		return false;
	}

	/**
	 * Runs from New Year up to the day before the first Thoout Feast of the Cross.
	 */
	public boolean isCopticNewYearPeriod() {
		if (isCopticNewYear() || isDateInRange(m_oOccasions.NEW_YEAR, m_oOccasions.THOOUT_FEAST_CROSS_1, false)) {
			return true;
		}
		return false;
	}

	/**
	 * Ends the day before NATIVITY_START, so the fast and the feast never overlap.
	 */
	public boolean isNativityFast() {
		return isDateInRange(m_oOccasions.NATIVITY_FAST_BEGIN, m_oOccasions.NATIVITY_START, false);
	}

	public boolean isNativity() {
		return isDateInRange(m_oOccasions.NATIVITY_START, m_oOccasions.NATIVITY_END, true);
	}

	public boolean isDayAfterNativity() {
		return isDate(m_oOccasions.DAY_AFTER_NATIVITY);
	}

	/**
	 * Runs from NATIVITY_START through the day before CIRCUMCISION.
	 */
	public boolean isNativityPeriod() {
		return isDateInRange(m_oOccasions.NATIVITY_START, m_oOccasions.CIRCUMCISION, false);
	}

	public boolean isCircumcision() {
		return isDate(m_oOccasions.CIRCUMCISION);
	}

	public boolean isTheophany() {
		return isDate(m_oOccasions.THEOPHANY);
	}

	public boolean isDayAfterTheophany() {
		return isDate(m_oOccasions.DAY_AFTER_THEOPHANY);
	}

	public boolean isDayAfterResurrection() {
		return isDate(m_oOccasions.DAY_AFTER_RESURRECTION);
	}

	public boolean isWeddingCana() {
		return isDate(m_oOccasions.WEDDING_CANA);
	}

	public boolean isTheophanyPeriod() {
		return isDateInRange(m_oOccasions.THEOPHANY, m_oOccasions.WEDDING_CANA, false);
	}

	public boolean isPresentationInTemple() {
		return isDate(m_oOccasions.PRESENTATION_IN_TEMPLE);
	}

	public boolean isEntranceOfTheLordChrist() {
		return isDate(m_oOccasions.ENTRANCE_LORD_CHRIST);
	}

	public boolean isTransfiguration() {
		return isDate(m_oOccasions.TRANSFIGURATION);
	}

	/**
	 * A day that counts as a joyful 29th hides the Apostles' Feast.
	 */
	public boolean isApostlesFeast() {
		if (isDate(m_oOccasions.APOSTLES_FEAST) && !isJoyful29thOfTheMonthRaw()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isThooutFeastOfTheCross1() {
		return isDate(m_oOccasions.THOOUT_FEAST_CROSS_1);
	}

	public boolean isThooutFeastOfTheCross2() {
		return isDate(m_oOccasions.THOOUT_FEAST_CROSS_2);
	}

	public boolean isThooutFeastOfTheCross3() {
		return isDate(m_oOccasions.THOOUT_FEAST_CROSS_3);
	}

	public boolean isParemhotepFeastOfTheCross() {
		return isDate(m_oOccasions.PAREMHOTEP_FEAST_CROSS);
	}

	/**
	 * Covers all three Thoout Feast of the Cross days, plus the Paremhotep feast.
	 */
	public boolean isFeastOfTheCross() {
		if (isDateInRange(m_oOccasions.THOOUT_FEAST_CROSS_1, m_oOccasions.THOOUT_FEAST_CROSS_3, true) || isParemhotepFeastOfTheCross()) {
			return true;
		}

		return false;
	}

	public boolean isJonahFast() {
		return isDateInRange(m_oOccasions.JONAH_FAST_BEGIN, m_oOccasions.JONAH_FAST_END, true);
	}

	public boolean isJonahPassover() {
		return isDate(m_oOccasions.JONAH_PASSOVER);
	}

	/**
	 * Covers the Great Fast from its start up to the day before Lazarus Saturday. Days that
	 * Seasons reports as being in the "Feasts" season are excluded.
	 */
	public boolean isGreatFast() {
		if (isDateInRange(m_oOccasions.GREAT_FAST_BEGIN, m_oOccasions.LAZARUS_SATURDAY, false) && !(getSeasons().isSeason("Feasts"))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isLazarusSaturday() {
		if (isDate(m_oOccasions.LAZARUS_SATURDAY) && !(getSeasons().isSeason("Feasts"))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isLastFridayOfGreatFast() {
		if (isDate(m_oOccasions.LAST_FRIDAY_OF_GREAT_FAST) && !(getSeasons().isSeason("Feasts"))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isHosannaSunday() {
		return isDate(m_oOccasions.HOSANNA_SUNDAY);
	}

	/**
	 * Pascha week runs inclusively through Joyous Saturday.
	 */
	public boolean isPaschaWeek() {
		return isDateInRange(m_oOccasions.PASCHA_BEGIN, m_oOccasions.JOYOUS_SATURDAY, true);
	}

	public boolean isCovenantThursday() {
		return isDate(m_oOccasions.COVENANT_THURSDAY);
	}

	public boolean isGreatFriday() {
		return isDate(m_oOccasions.GREAT_FRIDAY);
	}

	public boolean isJoyousSaturday() {
		return isDate(m_oOccasions.JOYOUS_SATURDAY);
	}

	public boolean isResurrection() {
		return isDate(m_oOccasions.RESURRECTION);
	}

	public boolean isPreAscensionPentecostPeriod() {
		return isDateInRange(m_oOccasions.RESURRECTION, m_oOccasions.ASCENSION, false);
	}

	public boolean isThomasSunday() {
		return isDate(m_oOccasions.THOMAS_SUNDAY);
	}

	public boolean isAscension() {
		return isDate(m_oOccasions.ASCENSION);
	}

	public boolean isPostAscensionPentecostPeriod() {
		return isDateInRange(m_oOccasions.ASCENSION, m_oOccasions.PENTECOST_FEAST, false);
	}

	public boolean isPentecost() {
		return isDate(m_oOccasions.PENTECOST_FEAST);
	}

	/**
	 * Runs from the start of the Apostles' Fast up to the day before their feast, excluding any
	 * joyful 29th.
	 */
	public boolean isApostlesFast() {
		if (isDateInRange(m_oOccasions.APOSTLES_FAST_BEGIN, m_oOccasions.APOSTLES_FEAST, false) && !isJoyful29thOfTheMonthRaw()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isGreatFastSaturday0() {
		return isDate(m_oOccasions.GREAT_FAST_SATURDAY_0);
	}

	public boolean isGreatFastSunday0() {
		return isDate(m_oOccasions.GREAT_FAST_SUNDAY_0);
	}

	/**
	 * Each numbered week runs inclusively from its Monday to the Sunday that follows it.
	 */
	public boolean isGreatFastWeek1() {
		return isDateInRange(m_oOccasions.GREAT_FAST_MONDAY_1, m_oOccasions.GREAT_FAST_SUNDAY_1, true);
	}

	public boolean isGreatFastWeek2() {
		return isDateInRange(m_oOccasions.GREAT_FAST_MONDAY_2, m_oOccasions.GREAT_FAST_SUNDAY_2, true);
	}

	public boolean isGreatFastWeek3() {
		return isDateInRange(m_oOccasions.GREAT_FAST_MONDAY_3, m_oOccasions.GREAT_FAST_SUNDAY_3, true);
	}

	public boolean isGreatFastWeek4() {
		return isDateInRange(m_oOccasions.GREAT_FAST_MONDAY_4, m_oOccasions.GREAT_FAST_SUNDAY_4, true);
	}

	public boolean isGreatFastWeek5() {
		return isDateInRange(m_oOccasions.GREAT_FAST_MONDAY_5, m_oOccasions.GREAT_FAST_SUNDAY_5, true);
	}

	public boolean isGreatFastWeek6() {
		return isDateInRange(m_oOccasions.GREAT_FAST_MONDAY_6, m_oOccasions.GREAT_FAST_SUNDAY_6, true);
	}

	/**
	 * The seventh week has no Sunday of its own; it ends on the last Friday of the Great Fast.
	 */
	public boolean isGreatFastWeek7() {
		return isDateInRange(m_oOccasions.GREAT_FAST_MONDAY_7, m_oOccasions.LAST_FRIDAY_OF_GREAT_FAST, true);
	}

	public boolean isGreatFastSunday1() {
		return isDate(m_oOccasions.GREAT_FAST_SUNDAY_1);
	}

	public boolean isGreatFastSunday2() {
		return isDate(m_oOccasions.GREAT_FAST_SUNDAY_2);
	}

	public boolean isGreatFastSunday3() {
		return isDate(m_oOccasions.GREAT_FAST_SUNDAY_3);
	}

	public boolean isGreatFastSunday4() {
		return isDate(m_oOccasions.GREAT_FAST_SUNDAY_4);
	}

	public boolean isGreatFastSunday5() {
		return isDate(m_oOccasions.GREAT_FAST_SUNDAY_5);
	}

	public boolean isGreatFastSunday6() {
		return isDate(m_oOccasions.GREAT_FAST_SUNDAY_6);
	}

	/**
	 * The first Pentecost week starts the day after the Resurrection and ends on Thomas Sunday.
	 */
	public boolean isPentecostWeek1() {
		return isDateInRange(m_oOccasions.DAY_AFTER_RESURRECTION, m_oOccasions.THOMAS_SUNDAY, true);
	}

	public boolean isPentecostWeek2() {
		return isDateInRange(m_oOccasions.PENTECOST_MONDAY_2, m_oOccasions.PENTECOST_SUNDAY_2, true);
	}

	public boolean isPentecostWeek3() {
		return isDateInRange(m_oOccasions.PENTECOST_MONDAY_3, m_oOccasions.PENTECOST_SUNDAY_3, true);
	}

	public boolean isPentecostWeek4() {
		return isDateInRange(m_oOccasions.PENTECOST_MONDAY_4, m_oOccasions.PENTECOST_SUNDAY_4, true);
	}

	public boolean isPentecostWeek5() {
		return isDateInRange(m_oOccasions.PENTECOST_MONDAY_5, m_oOccasions.PENTECOST_SUNDAY_5, true);
	}

	public boolean isPentecostWeek6() {
		return isDateInRange(m_oOccasions.PENTECOST_MONDAY_6, m_oOccasions.PENTECOST_SUNDAY_6, true);
	}

	public boolean isPentecostWeek7() {
		return isDateInRange(m_oOccasions.PENTECOST_MONDAY_7, m_oOccasions.PENTECOST_FEAST, true);
	}

	public boolean isPentecostSunday2() {
		return isDate(m_oOccasions.PENTECOST_SUNDAY_2);
	}

	public boolean isPentecostSunday3() {
		return isDate(m_oOccasions.PENTECOST_SUNDAY_3);
	}

	public boolean isPentecostSunday4() {
		return isDate(m_oOccasions.PENTECOST_SUNDAY_4);
	}

	public boolean isPentecostSunday5() {
		return isDate(m_oOccasions.PENTECOST_SUNDAY_5);
	}

	public boolean isPentecostSunday6() {
		return isDate(m_oOccasions.PENTECOST_SUNDAY_6);
	}

	/**
	 * A 29th is never joyful on the first Sunday of Koiahk, on a major feast, on a minor feast of
	 * the Lord, or during the Nativity and Theophany periods.
	 */
	public boolean isJoyful29thOfTheMonthRaw() {
		if (isFirstSundayOfKoiahk() || isMajorFeast() || getSeasons().isSeason("MinorFeastsOfTheLord") ||
				isNativityPeriod() || isTheophanyPeriod()) {
			return false;
		}

		// Only eight months are listed here, so the 29th of Koiahk, Tobe, Meshir or Paremhotep
		// never counts as joyful.
		if (isDate(m_oOccasions.THOOUT_29) || isDate(m_oOccasions.PAOPE_29) || isDate(m_oOccasions.HATHOR_29) ||
				isDate(m_oOccasions.PARMOUTE_29) || isDate(m_oOccasions.PASHONS_29) || isDate(m_oOccasions.PAONE_29) ||
				isDate(m_oOccasions.EPEP_29) || isDate(m_oOccasions.MESORE_29)) {
			return true;
		}

		return false;
	}

	/**
	 * Reports the joyful 29th on its own only when the user has chosen to display non-customary
	 * prayers.
	 */
	public boolean isJoyful29thOfTheMonth() {
		if (isDisplayNonCustomaryPrayers() && isJoyful29thOfTheMonthRaw()) {
			return true;
		}
		return false;
	}

	public boolean isAdamDays() {
		// During Raising of Incense the actual Gregorian weekday decides. Otherwise the Coptic-day
		// checks are used, which include the Sunday evening service adjustments.
		if (isCurrentSeason("RaisingOfIncense")) {
			if (isActualDay(CrDateTime.SUNDAY) || isActualDay(CrDateTime.MONDAY) || isActualDay(CrDateTime.TUESDAY)) {
				return true;
			}
			return false;
		}

		if (isSundays() || isMondays() || isTuesdays()) {
			return true;
		}

		return false;
	}

	/**
	 * Every day that is not an Adam day counts as a Watos day.
	 */
	public boolean isWatosDays() {
		return !isAdamDays();
	}

	public boolean isWeekdays() {
		if (isMondays() || isTuesdays() || isWednesdays() || isThursdays() || isFridays()) {
			return true;
		}

		return false;
	}

	private boolean isFeast() {
		return getSeasons().isSeason("Feasts");
	}

	/**
	 * Wednesdays and Fridays are fasting days unless a major feast falls on them.
	 */
	public boolean isWeekdayFastingDays() {

		if (isMajorFeast()) {
			return false;
		}

		if (isWednesdays() || isFridays()) {
			return true;
		}

		return false;
	}

	/**
	 * Also counts every day that Seasons reports as being in "PentecostPeriod" as a major feast.
	 */
	public boolean isMajorFeast() {
		if (isAnnunciationRaw() || isNativity() || isTheophany() || isHosannaSunday() || isResurrection()
				|| isAscension() || isPentecost() || isPentecostPeriod()) {
			return true;
		}

		return false;
	}

	/**
	 * True when the day falls outside the four effective Koiahk weeks and also outside the span
	 * from Koiahk 1 up to the day before the Apostles' Fast begins. If Koiahk 1 comes after that
	 * start, the span is read as crossing into the next year.
	 */
	public boolean isApostlesFastToLastDayOfHathor() {
		return (!isEffectiveKoiahkSeason() && !isDateInRange(m_oOccasions.KOIAHK_1, m_oOccasions.APOSTLES_FAST_BEGIN, false));
	}

	public boolean isDisplayNonCustomaryPrayers() {
		return Globals.Instance().getUserOptions().isDisplayNonCustomaryPrayers();
	}

	public boolean isStMaryFast() {
		return isDateInRange(m_oOccasions.STMARY_FAST_BEGIN, m_oOccasions.MESORE_16, false);
	}

	/**
	 * These delegate to the SaintEvaluator that setTime rebuilt for the current date.
	 */
	public boolean isAssumptionStMary() {
		return m_oSaintEvaluator.isAssumptionStMary();
	}

	public boolean isStMaryFeast() {
		return m_oSaintEvaluator.isStMaryFeast();
	}

	public boolean isStMaryCommemoration() {
		return m_oSaintEvaluator.isStMary();
	}

	/**
	 * Compares the Coptic month number with the month constants in the Occasions table.
	 */
	public boolean isThoout() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.THOOUT;
	}

	public boolean isPaope() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.PAOPE;
	}

	public boolean isHathor() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.HATHOR;
	}

	public boolean isKoiahk() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.KOIAHK;
	}

	public boolean isTobe() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.TOBE;
	}

	public boolean isMeshir() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.MESHIR;
	}

	public boolean isParemhotep() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.PAREMHOTEP;
	}

	public boolean isParmoute() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.PARMOUTE;
	}

	public boolean isPashons() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.PASHONS;
	}

	public boolean isPaone() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.PAONE;
	}

	public boolean isEpep() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.EPEP;
	}

	public boolean isMesore() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.MESORE;
	}

	public boolean isNesi() {
		return m_oCopticDate.getMonthOfYear() == m_oOccasions.NESI;
	}

	public boolean isFirstSundayOfThoout() {
		return isDate(m_oOccasions.FIRST_SUNDAY_OF_THOOUT);
	}

	public boolean isSecondSundayOfThoout() {
		return isDate(m_oOccasions.SECOND_SUNDAY_OF_THOOUT);
	}

	public boolean isThirdSundayOfThoout() {
		return isDate(m_oOccasions.THIRD_SUNDAY_OF_THOOUT);
	}

	public boolean isFourthSundayOfThoout() {
		return isDate(m_oOccasions.FOURTH_SUNDAY_OF_THOOUT);
	}

	/**
	 * If the first Sunday "of Nesi" lands in another month, Nesi has no Sunday this year.
	 */
	private boolean doesNesiHaveASunday() {
		return m_oOccasions.getNthSundayOfMonth(m_oOccasions.NESI, 1).getMonthOfYear() == m_oOccasions.NESI;
	}

	public boolean isFirstSundayOfNesi() {
		if (doesNesiHaveASunday()) {
			return isDate(m_oOccasions.getNthSundayOfMonth(m_oOccasions.NESI, 1));
		}

		// When Nesi has no Sunday, the fifth Sunday of Mesore takes its place.
		return isDate(m_oOccasions.getNthSundayOfMonth(m_oOccasions.MESORE, 5));
	}

	public boolean isFirstSundayOfKoiahk() {
		return isDate(m_oOccasions.FIRST_SUNDAY_OF_KOIAHK);
	}

	public boolean isSecondSundayOfKoiahk() {
		return isDate(m_oOccasions.SECOND_SUNDAY_OF_KOIAHK);
	}

	public boolean isThirdSundayOfKoiahk() {
		return isDate(m_oOccasions.THIRD_SUNDAY_OF_KOIAHK);
	}

	public boolean isFourthSundayOfKoiahk() {
		return isDate(m_oOccasions.FOURTH_SUNDAY_OF_KOIAHK);
	}

	/**
	 * Koiahk's first week starts on whichever comes first, Koiahk 1 or the first Sunday of Koiahk.
	 */
	private CrDateTime getFirstDayOfKoiahk() {
		return m_oOccasions.KOIAHK_1.isBefore(m_oOccasions.FIRST_SUNDAY_OF_KOIAHK) ? m_oOccasions.KOIAHK_1
				: m_oOccasions.FIRST_SUNDAY_OF_KOIAHK;
	}

	/**
	 * Covers the span from the first day of Koiahk up to the day before the Nativity paramoun
	 * starts.
	 */
	private boolean isEffectiveKoiahkSeason() {
		if (isFirstWeekOfKoiahk() ||
				isSecondWeekOfKoiahk() ||
				isThirdWeekOfKoiahk() ||
				isFourthWeekOfKoiahk()) {
			return true;
		}

		return false;
	}

	/**
	 * The first three weeks are seven-day spans with exclusive ends, each counted from the first
	 * day of Koiahk.
	 */
	public boolean isFirstWeekOfKoiahk() {
		CrDateTime firstDayOfKoiahk = getFirstDayOfKoiahk();
		return isDateInRange(firstDayOfKoiahk, firstDayOfKoiahk.addWeeks(1), false);
	}

	public boolean isSecondWeekOfKoiahk() {
		CrDateTime firstDayOfKoiahk = getFirstDayOfKoiahk();
		return isDateInRange(firstDayOfKoiahk.addWeeks(1), firstDayOfKoiahk.addWeeks(2), false);
	}

	public boolean isThirdWeekOfKoiahk() {
		CrDateTime firstDayOfKoiahk = getFirstDayOfKoiahk();
		return isDateInRange(firstDayOfKoiahk.addWeeks(2), firstDayOfKoiahk.addWeeks(3), false);
	}

	/**
	 * The fourth week is open-ended in length; it runs from three weeks after the first day up to
	 * the day before the Nativity paramoun starts.
	 */
	public boolean isFourthWeekOfKoiahk() {
		return isDateInRange(getFirstDayOfKoiahk().addWeeks(3), m_oOccasions.NATIVITY_PARAMOUN_START, false);
	}

	public boolean isNativityParamounStart() {
		return isDate(m_oOccasions.NATIVITY_PARAMOUN_START);
	}

	public boolean isNativityParamoun() {
		return isDateInRange(m_oOccasions.NATIVITY_PARAMOUN_START, m_oOccasions.NATIVITY_PARAMOUN_END, true);
	}

	/**
	 * The "Today" variant tests the actual day after noon, not the next Coptic day.
	 */
	public boolean isTodayNativityParamoun() {
		return isDateInRange(m_oOccasions.NATIVITY_PARAMOUN_START, m_oOccasions.NATIVITY_PARAMOUN_END, true, true);
	}

	public boolean isTheophanyParamounStart() {
		return isDate(m_oOccasions.THEOPHANY_PARAMOUN_START);
	}

	public boolean isTheophanyParamoun() {
		return isDateInRange(m_oOccasions.THEOPHANY_PARAMOUN_START, m_oOccasions.THEOPHANY_PARAMOUN_END, true);
	}

	public boolean isTodayTheophanyParamoun() {
		return isDateInRange(m_oOccasions.THEOPHANY_PARAMOUN_START, m_oOccasions.THEOPHANY_PARAMOUN_END, true, true);
	}

	public boolean isFifthSunday() {
		// Without a Sunday in Nesi, the fifth Sunday of Mesore stands in as the first Sunday of Nesi
		if (isMesore() && !doesNesiHaveASunday()) {
			return false;
		}

		if (isFourthSundayOfThoout()) {
			return false;
		}

		if (!isCopticSunday()) {
			return false;
		}

		// Only day 29 or 30 can hold a fifth Sunday. A Sunday on day 29 counts here unless an
		// earlier check has already ruled it out.
		if (m_oCopticDate.getDayOfMonth() <= 28) {
			return false;
		}

		return true;
	}

	/**
	 * The first six months are Thoout through Meshir. Nesi belongs to neither half, so its Sundays
	 * never match.
	 */
	public boolean is5thSundayOfFirstSixMonths() {
		if (!isFifthSunday()) {
			return false;
		}

		return ((m_oCopticDate.getMonthOfYear() == m_oOccasions.THOOUT) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.PAOPE) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.HATHOR) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.KOIAHK) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.TOBE) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.MESHIR));
	}

	/**
	 * The last six months are Paremhotep through Mesore, the same six that are listed here.
	 */
	public boolean is5thSundayOfLastSixMonths() {
		if (!isFifthSunday()) {
			return false;
		}

		return ((m_oCopticDate.getMonthOfYear() == m_oOccasions.PASHONS) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.PAONE) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.EPEP) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.MESORE) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.PAREMHOTEP) ||
				(m_oCopticDate.getMonthOfYear() == m_oOccasions.PARMOUTE));
	}

	/**
	 * Asks Seasons whether the PentecostPeriod season holds.
	 */
	private boolean isPentecostPeriod() {
		return getSeasons().isSeason("PentecostPeriod");
	}

}
