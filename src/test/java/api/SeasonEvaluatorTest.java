/*
 * Tests SeasonEvaluator by setting a Gregorian date and hour through `at`, then checking its
 * season predicates, its occasion list and the strings it formats for that moment. Every evaluator
 * comes from Globals.Instance(), so the queries in a test depend on the most recent `at` or
 * setOcassion call. Some tests set system properties or an active document; reset clears them
 * after each test so that later tests start from the defaults.
 */
package api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SeasonEvaluatorTest {

	/**
	 * Takes a 1-based month and converts it to GregorianCalendar's 0-based month, with minutes
	 * fixed at zero. For example, at(2026, 12, 10, 11) dates the evaluator to 10 December 2026 at
	 * 11:00. The hour matters because the liturgical day can turn partway through the calendar
	 * day.
	 */
	private static SeasonEvaluator at(int iYear, int iMonth, int iDay, int iHour) {
		SeasonEvaluator oEvaluator = Globals.Instance().getSeasonEvaluator();
		oEvaluator.setGregorianDate(new CrDateTime(new GregorianCalendar(iYear, iMonth - 1, iDay, iHour, 0)));
		return oEvaluator;
	}

	/**
	 * getDateAsString fills the three builders in place. The returned array always holds the
	 * occasion text at index 0, the Coptic date at index 1 and the Gregorian date at index 2.
	 */
	private static String[] dateStrings(SeasonEvaluator oEvaluator) {
		StringBuilder sOccasion = new StringBuilder(), sCoptic = new StringBuilder(), sGregorian = new StringBuilder();
		oEvaluator.getDateAsString(sOccasion, sCoptic, sGregorian);
		return new String[] { sOccasion.toString(), sCoptic.toString(), sGregorian.toString() };
	}

	private static String gregorian(CrDateTime oDate) {
		return oDate.toGregorianWithDayOfWeekString();
	}

	/**
	 * Clears both properties that tests may set, and the active document, so that one test's
	 * settings cannot change another test's expectations.
	 */
	@AfterEach
	void reset() {
		System.clearProperty("UseCopticSundayOrdinals");
		System.clearProperty("DisplayNonCustomaryPrayers");
		Globals.Instance().setActiveDocument(null);
	}

	@Test
	void theLiturgicalDayTurnsAtNoonAndAtOneOnTheEveOfANightFeast() {
		// 10 December 2026 is Koiahk 1 before noon and Koiahk 2 after noon.
		assertEquals("Koiahk.1", at(2026, 12, 10, 11).getCopticDateAsSeason());
		assertEquals("Koiahk.2", at(2026, 12, 10, 13).getCopticDateAsSeason());
		assertTrue(at(2027, 1, 7, 10).isNativity());
		// On the eve, 10:00 on 6 January is still the paramoun and not yet the feast, but at 14:00
		// the feast has begun.
		SeasonEvaluator oEvaluator = at(2027, 1, 6, 10);
		assertTrue(oEvaluator.isNativityParamoun());
		assertFalse(oEvaluator.isNativity());
		assertTrue(at(2027, 1, 6, 14).isNativity());
		assertEquals("Thursday, January 7, 2027", gregorian(oEvaluator.getActualGregorianTime()));
	}

	@Test
	void occasionPickerListsSelectableOccasionsByDateAndMovesToThem() {
		// The list holds 47 occasions in calendar order, from CopticNewYear at index 0 to
		// AssumptionStMary at index 46, so movable feasts sit between the fixed ones.
		ArrayList<String> oOccasions = at(2026, 12, 11, 10).getSelectableOccasions();
		assertEquals(47, oOccasions.size());
		assertEquals("CopticNewYear", oOccasions.get(0));
		assertEquals("AssumptionStMary", oOccasions.get(46));
		assertTrue(oOccasions.indexOf("Nativity") < oOccasions.indexOf("Theophany"));
		assertTrue(oOccasions.indexOf("JonahFast") < oOccasions.indexOf("Resurrection"));
		assertTrue(oOccasions.indexOf("Resurrection") < oOccasions.indexOf("Pentecost"));

		SeasonEvaluator oEvaluator = Globals.Instance().getSeasonEvaluator();
		// setOcassion moves the evaluator to the occasion's date, so Pentecost lands on Sunday 20
		// June 2027.
		oEvaluator.setOcassion("Pentecost");
		assertTrue(oEvaluator.isPentecost());
		assertEquals("Sunday, June 20, 2027", dateStrings(oEvaluator)[2]);
		// Named occasions come back as "Month. day", while a "Koiahk.29" season string comes back
		// as "Koiahk 29", without the dot.
		assertEquals("Paone. 3", oEvaluator.getDateOfOcassion("Ascension"));
		assertEquals("Paremhotep. 29", oEvaluator.getDateOfOcassion("Annunciation"));
		assertEquals("Koiahk 29", oEvaluator.getDateOfOcassion("Koiahk.29"));
	}

	@Test
	void dateShownNamesTheOccasionOrTheDay() {
		// The three strings are joined with "|" in array order: occasion, Coptic date, Gregorian
		// date.
		assertEquals("Feast of the Nativity|Koiahk. 29|Thursday, January 7, 2027", String.join("|", dateStrings(at(2027, 1, 7, 10))));
		assertEquals("Nativity Fast", dateStrings(at(2026, 12, 11, 10))[0]);
		// A day with no occasion of its own reports "Standard".
		String[] sPlainWeekday = dateStrings(at(2027, 2, 2, 10));
		assertEquals("Standard", sPlainWeekday[0]);
		assertEquals("Tobe. 25", sPlainWeekday[1]);
		SeasonEvaluator oEvaluator = at(2027, 1, 31, 10);
		// Without the property, a Sunday in Tobe is named by its Coptic date.
		assertEquals("Tobe. 23", dateStrings(oEvaluator)[0]);
		// With the property set, 31 January 2027 (Tobe 23) becomes the 4th Sunday of Tobe. Its
		// Sundays fall on Tobe 2, 9, 16 and 23.
		System.setProperty("UseCopticSundayOrdinals", "true");
		assertEquals("4th Sunday", dateStrings(oEvaluator)[0]);
		assertEquals("Tobe.23", oEvaluator.getCopticDateAsSeason());
		// Theophany is Tobe 11, and adding 12 days gives Tobe 23. With these flags the day is
		// written before the month.
		assertEquals("23. Tobe", oEvaluator.copticDateToString(oEvaluator.getTheophany().addDays(12), true, false));
	}

	@Test
	void seasonStringsOfIsCurrentSeason() {
		// 10 March 2027 is Paremhotep 1. So the range Meshir.25-Paremhotep.5 contains it, but
		// Paremhotep.2-Paremhotep.5 does not, which shows both range ends are inclusive.
		SeasonEvaluator oEvaluator = at(2027, 3, 10, 10);
		assertTrue(oEvaluator.isCurrentSeason("GreatFast"));
		assertTrue(oEvaluator.isCurrentSeason("Paremhotep.1"));
		assertTrue(oEvaluator.isCurrentSeason("Meshir.25-Paremhotep.5"));
		assertFalse(oEvaluator.isCurrentSeason("Paremhotep.2-Paremhotep.5"));
		assertTrue(oEvaluator.isCurrentSeason("GreatFast.3"));
		assertFalse(oEvaluator.isCurrentSeason("GreatFast.4"));
		assertTrue(oEvaluator.isCurrentSeason("Fasts"));
		// 13 December 2026 is the first Sunday of Koiahk.
		assertTrue(at(2026, 12, 13, 10).isCurrentSeason("Koiahk.1stSunday"));
		assertFalse(oEvaluator.isCurrentSeason("Koiahk.2ndSunday"));
		// This range runs across the Coptic new year, and 8 September 2027 falls inside it.
		assertTrue(at(2027, 9, 8, 10).isCurrentSeason("Mesore.20-Thoout.5"));
	}

	@Test
	void feastsAndFastsOfTheYear() {
		assertTrue(at(2027, 2, 22, 10).isJonahFast());
		SeasonEvaluator oEvaluator = at(2027, 3, 10, 10);
		assertTrue(oEvaluator.isGreatFast());
		assertTrue(oEvaluator.isGreatFastWeek1());
		assertFalse(oEvaluator.isCurrentSeason("Feasts"));
		assertTrue(at(2027, 5, 2, 10).isResurrection());
		assertTrue(at(2027, 6, 10, 10).isAscension());
		assertTrue(at(2027, 6, 1, 10).isCurrentSeason("Feasts"));
		assertTrue(at(2027, 7, 12, 10).isApostlesFeast());
		assertTrue(at(2027, 7, 11, 10).isApostlesFast());
		// Hosanna Sunday, 25 April 2027, is one week before the Resurrection on 2 May.
		assertEquals("Sunday, April 25, 2027", gregorian(oEvaluator.getHosannaSunday()));
		assertEquals("Tuesday, January 19, 2027", gregorian(oEvaluator.getTheophany()));
	}

	@Test
	void weekdaysAdamWatosFastingAndTunes() {
		SeasonEvaluator oEvaluator = at(2027, 3, 10, 10);
		assertTrue(oEvaluator.isWednesdays());
		assertTrue(oEvaluator.isWatosDays());
		assertTrue(oEvaluator.isWeekdayFastingDays());
		assertTrue(oEvaluator.isFuneralTune());
		// At 14:00 on a Wednesday the liturgical day is already Thursday, while isTodayWednesdays
		// still follows the calendar day.
		oEvaluator = at(2027, 3, 10, 14);
		assertTrue(oEvaluator.isThursdays());
		assertTrue(oEvaluator.isTodayWednesdays());
		assertFalse(at(2027, 6, 2, 10).isWeekdayFastingDays());
		oEvaluator = at(2027, 1, 31, 10);
		assertTrue(oEvaluator.isSundays());
		assertTrue(oEvaluator.isAdamDays());
		assertFalse(oEvaluator.isFuneralTune());
		assertTrue(at(2026, 12, 13, 10).isFuneralTune());
	}

	@Test
	void monthsAndSundaysOfMonths() {
		SeasonEvaluator oEvaluator = at(2026, 12, 13, 10);
		assertTrue(oEvaluator.isKoiahk());
		assertTrue(oEvaluator.isFirstSundayOfKoiahk());
		assertTrue(at(2027, 1, 3, 10).isFourthSundayOfKoiahk());
		// Tobe 1 is 9 January 2027, so the Sundays of Tobe are 10, 17, 24 and 31 January and 7
		// February, which makes 7 February the fifth.
		oEvaluator = at(2027, 2, 7, 10);
		assertTrue(oEvaluator.isTobe());
		assertTrue(oEvaluator.isFifthSunday());
		assertTrue(oEvaluator.is5thSundayOfFirstSixMonths());
		// Nesi 1743 has no Sunday: the fifth Sunday of Mesore stands in for its first
		oEvaluator = at(2027, 9, 5, 10);
		assertTrue(oEvaluator.isFirstSundayOfNesi());
		assertFalse(oEvaluator.isFifthSunday());
	}

	@Test
	void litanySeasons() {
		// These tests check which of the three litany seasons applies on dates in December,
		// January and August.
		assertTrue(at(2026, 12, 11, 10).isSeasonOfHerbs());
		SeasonEvaluator oEvaluator = at(2027, 1, 19, 10);
		assertFalse(oEvaluator.isSeasonOfHerbs());
		assertTrue(oEvaluator.isSeasonOfAirAndFruits());
		oEvaluator = at(2027, 8, 1, 10);
		assertTrue(oEvaluator.isSeasonOfWaters());
		assertFalse(oEvaluator.isSeasonOfAirAndFruits());
	}

	@Test
	void stMary() {
		SeasonEvaluator oEvaluator = at(2027, 8, 22, 10);
		assertTrue(oEvaluator.isAssumptionStMary());
		assertTrue(oEvaluator.getSaintEvaluator().isStMary());
		oEvaluator = at(2026, 12, 12, 10);
		assertTrue(oEvaluator.isStMaryFeast());
		assertFalse(oEvaluator.isAssumptionStMary());
		oEvaluator = at(2026, 12, 30, 10);
		assertTrue(oEvaluator.isStMaryCommemoration());
		assertFalse(oEvaluator.isStMaryFeast());
		assertFalse(at(2026, 12, 31, 10).isStMaryCommemoration());
	}

	@Test
	void joyful29thAndAnnunciation() {
		SeasonEvaluator oEvaluator = at(2026, 12, 8, 10);
		assertTrue(oEvaluator.isAnnunciation());
		assertFalse(oEvaluator.isJoyful29thOfTheMonth());
		// With the property set, 8 December 2026 switches from the Annunciation to the joyful
		// 29th.
		System.setProperty("DisplayNonCustomaryPrayers", "true");
		assertFalse(oEvaluator.isAnnunciation());
		assertTrue(oEvaluator.isJoyful29thOfTheMonth());
		assertTrue(at(2027, 4, 7, 10).isAnnunciation());
	}

	@Test
	void activeDocumentSeasonsAndLiturgies() {
		SeasonEvaluator oEvaluator = at(2027, 3, 10, 10);
		assertFalse(oEvaluator.isPriestsOnly());
		assertFalse(oEvaluator.isCurrentSeason("Vespers"));
		// The active document's season names are what make these flags true; before the document
		// is set, the same queries return false.
		Globals.Instance().setActiveDocument(new CrDocument("Vespers", "StBasilLiturgy", "PriestsOnly"));
		assertTrue(oEvaluator.isStBasilLiturgy());
		assertFalse(oEvaluator.isStGregoryLiturgy());
		assertTrue(oEvaluator.isPriestsOnly());
		assertTrue(oEvaluator.isCurrentSeason("Vespers"));
		assertTrue(oEvaluator.isCurrentSeason("VesperPraises"));
		assertFalse(oEvaluator.isIgnoreRoles());
		Globals.Instance().setActiveDocument(new CrDocument("IgnoreRoles", "ExpandSections"));
		assertTrue(oEvaluator.isIgnoreRoles());
		assertTrue(oEvaluator.isExpandSections());
		assertTrue(oEvaluator.containsSwitchableLiturgy("StBasilLiturgy"));
		// A string that names two liturgies is not accepted as one switchable liturgy, and
		// switching StBasilLiturgy yields StGregoryLiturgy.
		assertFalse(oEvaluator.containsSwitchableLiturgy("StBasilLiturgy StGregoryLiturgy"));
		assertEquals("StGregoryLiturgy", oEvaluator.getSwitchedLiturgySeason("StBasilLiturgy"));
	}

	@Test
	void nativityOnKoiahk28AfterACopticLeapYear() {
		// After a Coptic leap year, 7 January 2024 is Koiahk 28, not Koiahk 29.
		SeasonEvaluator oEvaluator = at(2024, 1, 7, 10);
		assertTrue(oEvaluator.isNativity());
		assertEquals("Koiahk.28", oEvaluator.getCopticDateAsSeason());
	}

	@Test
	void paramounOfAMondayFeastStartsOnFriday() {
		// Theophany 2026 falls on Monday 19 January, so its paramoun starts on Friday the 16th,
		// and Thursday the 15th is outside it.
		assertFalse(at(2026, 1, 15, 10).isTheophanyParamoun());
		assertTrue(at(2026, 1, 16, 10).isTheophanyParamounStart());
		assertTrue(at(2026, 1, 18, 10).isTheophanyParamoun());
	}

	@Test
	void annunciationIsNotKeptInHolyWeek() {
		// 7 April 2026 falls in Holy Week, so the Annunciation is not kept on that day.
		assertFalse(at(2026, 4, 7, 10).isAnnunciation());
	}

	@Test
	void nesi6InACommonYear() {
		// In a common year there is no Nesi 6, so the single day never matches, yet a range ending
		// at Nesi.6 still contains 10 September.
		SeasonEvaluator oEvaluator = at(2026, 9, 10, 10);
		assertFalse(oEvaluator.isCurrentSeason("Nesi.6"));
		assertTrue(oEvaluator.isCurrentSeason("Nesi.1-Nesi.6"));
	}

	@Test
	void aDateInAnotherYearIsJudgedByItsOwnOccasions() {
		// The Nativity is captured from a fresh evaluator first, so that after moving to 2030 the
		// test can confirm LIVE brings the occasions back to this year's.
		CrDateTime oThisNativity = new SeasonEvaluator().getNativity();
		SeasonEvaluator oEvaluator = at(2030, 4, 28, 9);
		assertTrue(oEvaluator.isResurrection());
		assertEquals("Feast of the Resurrection", dateStrings(oEvaluator)[0]);
		oEvaluator.setOcassion(SeasonEvaluator.LIVE);
		assertTrue(oThisNativity.isEqual(oEvaluator.getNativity()));
	}

	@Test
	void badSeasonStringsThrow() {
		// The three strings cover an out-of-range day, a misspelled month and an unknown season
		// name; the tests expect each to throw CrException.
		SeasonEvaluator oEvaluator = at(2027, 3, 10, 10);
		assertThrows(CrException.class, () -> oEvaluator.isCurrentSeason("Koiahk.40"));
		assertThrows(CrException.class, () -> oEvaluator.isCurrentSeason("Koiak.4"));
		assertThrows(CrException.class, () -> oEvaluator.isCurrentSeason("Nativty"));
	}
}
