/*
 * Computes the fixed and movable feast dates of one Coptic year from a single resurrection date.
 * The constructor first turns the resurrection into a Coptic date at the start of the day and
 * takes its Coptic year. Fixed feasts are built from a month and day in that year, and movable
 * ones by day or week offsets from the resurrection. All fields therefore share the Coptic
 * chronology and the start-of-day time, which lets instant comparisons elsewhere match them
 * exactly. The month constants are the Coptic month ordinals 1 to 13.
 */
package api;

public class Occasions {

	public static final int THOOUT = 1;
	public static final int PAOPE = 2;
	public static final int HATHOR = 3;
	public static final int KOIAHK = 4;
	public static final int TOBE = 5;
	public static final int MESHIR = 6;
	public static final int PAREMHOTEP = 7;
	public static final int PARMOUTE = 8;
	public static final int PASHONS = 9;
	public static final int PAONE = 10;
	public static final int EPEP = 11;
	public static final int MESORE = 12;
	public static final int NESI = 13;

	/**
	 * Coptic year that contains RESURRECTION; getDate builds every fixed date in this year.
	 */
	private final int m_iYear;

	public final CrDateTime NEW_YEAR;
	public final CrDateTime NEW_YEAR_NEXT_YEAR;
	public final CrDateTime THOOUT_FEAST_CROSS_1;
	public final CrDateTime THOOUT_FEAST_CROSS_2;
	public final CrDateTime THOOUT_FEAST_CROSS_3;
	public final CrDateTime THOOUT_29;
	public final CrDateTime PAOPE_29;
	public final CrDateTime HATHOR_29;
	public final CrDateTime PARMOUTE_29;
	public final CrDateTime PASHONS_29;
	public final CrDateTime PAONE_29;
	public final CrDateTime EPEP_29;
	public final CrDateTime MESORE_29;
	public final CrDateTime PAOPE_10;
	public final CrDateTime TOBE_11;
	public final CrDateTime PAONE_12;
	public final CrDateTime NATIVITY_FAST_BEGIN;
	public final CrDateTime KOIAHK_1;
	public final CrDateTime NATIVITY_END;
	public final CrDateTime NATIVITY_CELEBRATE;
	public final CrDateTime NATIVITY_START;
	public final CrDateTime DAY_AFTER_NATIVITY;
	public final CrDateTime CIRCUMCISION;
	public final CrDateTime THEOPHANY;
	public final CrDateTime DAY_AFTER_THEOPHANY;
	public final CrDateTime WEDDING_CANA;
	public final CrDateTime PRESENTATION_IN_TEMPLE;
	public final CrDateTime PAREMHOTEP_FEAST_CROSS;
	public final CrDateTime ANNUNCIATION;
	public final CrDateTime ENTRANCE_LORD_CHRIST;
	public final CrDateTime APOSTLES_FEAST;
	public final CrDateTime STMARY_FAST_BEGIN;
	public final CrDateTime TRANSFIGURATION;
	public final CrDateTime MESORE_16;
	public final CrDateTime NESI_5;

	public final CrDateTime NATIVITY_PARAMOUN_START;
	public final CrDateTime NATIVITY_PARAMOUN_END;
	public final CrDateTime THEOPHANY_PARAMOUN_START;
	public final CrDateTime THEOPHANY_PARAMOUN_END;
	public final CrDateTime FIRST_SUNDAY_OF_KOIAHK;
	public final CrDateTime SECOND_SUNDAY_OF_KOIAHK;
	public final CrDateTime THIRD_SUNDAY_OF_KOIAHK;
	public final CrDateTime FOURTH_SUNDAY_OF_KOIAHK;
	public final CrDateTime FIRST_SUNDAY_OF_THOOUT;
	public final CrDateTime SECOND_SUNDAY_OF_THOOUT;
	public final CrDateTime THIRD_SUNDAY_OF_THOOUT;
	public final CrDateTime FOURTH_SUNDAY_OF_THOOUT;

	public final CrDateTime RESURRECTION;
	public final CrDateTime JONAH_FAST_BEGIN;
	public final CrDateTime JONAH_FAST_END;
	public final CrDateTime JONAH_PASSOVER;
	public final CrDateTime GREAT_FAST_SATURDAY_0;
	public final CrDateTime GREAT_FAST_SUNDAY_0;
	public final CrDateTime GREAT_FAST_BEGIN;
	public final CrDateTime GREAT_FAST_MONDAY_1;
	public final CrDateTime GREAT_FAST_MONDAY_2;
	public final CrDateTime GREAT_FAST_MONDAY_3;
	public final CrDateTime GREAT_FAST_MONDAY_4;
	public final CrDateTime GREAT_FAST_MONDAY_5;
	public final CrDateTime GREAT_FAST_MONDAY_6;
	public final CrDateTime GREAT_FAST_MONDAY_7;
	public final CrDateTime GREAT_FAST_SUNDAY_1;
	public final CrDateTime GREAT_FAST_SUNDAY_2;
	public final CrDateTime GREAT_FAST_SUNDAY_3;
	public final CrDateTime GREAT_FAST_SUNDAY_4;
	public final CrDateTime GREAT_FAST_SUNDAY_5;
	public final CrDateTime GREAT_FAST_SUNDAY_6;
	public final CrDateTime LAST_FRIDAY_OF_GREAT_FAST;
	public final CrDateTime LAZARUS_SATURDAY;
	public final CrDateTime HOSANNA_SUNDAY;
	public final CrDateTime PASCHA_BEGIN;
	public final CrDateTime COVENANT_THURSDAY;
	public final CrDateTime GREAT_FRIDAY;
	public final CrDateTime JOYOUS_SATURDAY;
	public final CrDateTime DAY_AFTER_RESURRECTION;
	public final CrDateTime THOMAS_SUNDAY;
	public final CrDateTime PENTECOST_MONDAY_2;
	public final CrDateTime PENTECOST_MONDAY_3;
	public final CrDateTime PENTECOST_MONDAY_4;
	public final CrDateTime PENTECOST_MONDAY_5;
	public final CrDateTime PENTECOST_MONDAY_6;
	public final CrDateTime PENTECOST_MONDAY_7;
	public final CrDateTime PENTECOST_SUNDAY_2;
	public final CrDateTime PENTECOST_SUNDAY_3;
	public final CrDateTime PENTECOST_SUNDAY_4;
	public final CrDateTime PENTECOST_SUNDAY_5;
	public final CrDateTime PENTECOST_SUNDAY_6;
	public final CrDateTime ASCENSION;
	public final CrDateTime PENTECOST_FEAST;
	public final CrDateTime APOSTLES_FAST_BEGIN;

	public Occasions(CrDateTime oResurrection) {
		// Must be assigned first, because m_iYear and every getDate call below read from it.
		RESURRECTION = oResurrection.asCopticDate().withTimeAtStartOfDay();
		m_iYear = RESURRECTION.getYear();

		// Thoout 1 is the first day of the Coptic year, so NEW_YEAR falls before RESURRECTION and
		// NEW_YEAR_NEXT_YEAR after it.
		NEW_YEAR = getDate(THOOUT, 1);
		NEW_YEAR_NEXT_YEAR = CrDateTime.createCopticDate(m_iYear + 1, THOOUT, 1);
		THOOUT_FEAST_CROSS_1 = getDate(THOOUT, 17);
		THOOUT_FEAST_CROSS_2 = getDate(THOOUT, 18);
		THOOUT_FEAST_CROSS_3 = getDate(THOOUT, 19);
		THOOUT_29 = getDate(THOOUT, 29);
		PAOPE_29 = getDate(PAOPE, 29);
		HATHOR_29 = getDate(HATHOR, 29);
		PARMOUTE_29 = getDate(PARMOUTE, 29);
		PASHONS_29 = getDate(PASHONS, 29);
		PAONE_29 = getDate(PAONE, 29);
		EPEP_29 = getDate(EPEP, 29);
		MESORE_29 = getDate(MESORE, 29);
		PAOPE_10 = getDate(PAOPE, 10);
		TOBE_11 = getDate(TOBE, 11);
		PAONE_12 = getDate(PAONE, 12);
		NATIVITY_FAST_BEGIN = getDate(HATHOR, 16);
		KOIAHK_1 = getDate(KOIAHK, 1);
		NATIVITY_END = getDate(KOIAHK, 29);
		// 7 January: Koiahk 29, or Koiahk 28 in the year after a Coptic leap year
		NATIVITY_CELEBRATE = CrDateTime.createCopticDate(m_iYear, KOIAHK, 28).asGregorianDate().getDayOfMonth() == 7
				? getDate(KOIAHK, 28) : NATIVITY_END;
		// NATIVITY_START is the celebrated day, while NATIVITY_END stays Koiahk 29 and
		// DAY_AFTER_NATIVITY is Koiahk 30, whichever day is celebrated.
		NATIVITY_START = NATIVITY_CELEBRATE;
		DAY_AFTER_NATIVITY = NATIVITY_END.addDays(1);
		CIRCUMCISION = getDate(TOBE, 6);
		THEOPHANY = getDate(TOBE, 11);
		DAY_AFTER_THEOPHANY = getDate(TOBE, 12);
		WEDDING_CANA = getDate(TOBE, 13);
		PRESENTATION_IN_TEMPLE = getDate(MESHIR, 8);
		PAREMHOTEP_FEAST_CROSS = getDate(PAREMHOTEP, 10);
		ANNUNCIATION = getDate(PAREMHOTEP, 29);
		ENTRANCE_LORD_CHRIST = getDate(PASHONS, 24);
		APOSTLES_FEAST = getDate(EPEP, 5);
		STMARY_FAST_BEGIN = getDate(MESORE, 1);
		TRANSFIGURATION = getDate(MESORE, 13);
		MESORE_16 = getDate(MESORE, 16);
		NESI_5 = getDate(NESI, 5);

		// Each paramoun runs from getParamounStart to the day before its feast.
		NATIVITY_PARAMOUN_START = getParamounStart(NATIVITY_CELEBRATE);
		NATIVITY_PARAMOUN_END = NATIVITY_CELEBRATE.addDays(-1);
		THEOPHANY_PARAMOUN_START = getParamounStart(THEOPHANY);
		THEOPHANY_PARAMOUN_END = THEOPHANY.addDays(-1);
		CrDateTime oDayBeforeParamoun = NATIVITY_PARAMOUN_START.addDays(-1);
		// Steps back dayOfWeek % 7 days to the Sunday on or before the day before the paramoun. A
		// Sunday gives 7 % 7 = 0 and is kept. For example, a Nativity on a Sunday starts the
		// paramoun on Friday; the day before is Thursday (4), so the fourth Sunday is 4 days
		// earlier.
		FOURTH_SUNDAY_OF_KOIAHK = oDayBeforeParamoun.addDays(-(oDayBeforeParamoun.getDayOfWeek() % 7));
		// The other Koiahk Sundays step back whole weeks from the fourth.
		THIRD_SUNDAY_OF_KOIAHK = FOURTH_SUNDAY_OF_KOIAHK.addWeeks(-1);
		SECOND_SUNDAY_OF_KOIAHK = FOURTH_SUNDAY_OF_KOIAHK.addWeeks(-2);
		FIRST_SUNDAY_OF_KOIAHK = FOURTH_SUNDAY_OF_KOIAHK.addWeeks(-3);
		FIRST_SUNDAY_OF_THOOUT = getNthSundayOfMonth(THOOUT, 1);
		SECOND_SUNDAY_OF_THOOUT = getNthSundayOfMonth(THOOUT, 2);
		THIRD_SUNDAY_OF_THOOUT = getNthSundayOfMonth(THOOUT, 3);
		FOURTH_SUNDAY_OF_THOOUT = getNthSundayOfMonth(THOOUT, 4);

		// With a Sunday RESURRECTION, as getResurrectionSunday returns, -69 is the Monday two
		// weeks before GREAT_FAST_BEGIN. The Jonah fast then ends on Wednesday and its passover
		// falls on Thursday.
		JONAH_FAST_BEGIN = RESURRECTION.addDays(-69);
		JONAH_FAST_END = RESURRECTION.addDays(-67);
		JONAH_PASSOVER = RESURRECTION.addDays(-66);
		// The Saturday and Sunday just before the fast; the Sunday is exactly eight weeks before
		// the resurrection.
		GREAT_FAST_SATURDAY_0 = RESURRECTION.addDays(-57);
		GREAT_FAST_SUNDAY_0 = RESURRECTION.addDays(-56);
		// -55 is the Monday after GREAT_FAST_SUNDAY_0. The weekly steps below put the seventh
		// Monday 13 days and the sixth Sunday 14 days before the resurrection.
		GREAT_FAST_MONDAY_1 = RESURRECTION.addDays(-55);
		GREAT_FAST_BEGIN = GREAT_FAST_MONDAY_1;
		GREAT_FAST_MONDAY_2 = GREAT_FAST_MONDAY_1.addWeeks(1);
		GREAT_FAST_MONDAY_3 = GREAT_FAST_MONDAY_1.addWeeks(2);
		GREAT_FAST_MONDAY_4 = GREAT_FAST_MONDAY_1.addWeeks(3);
		GREAT_FAST_MONDAY_5 = GREAT_FAST_MONDAY_1.addWeeks(4);
		GREAT_FAST_MONDAY_6 = GREAT_FAST_MONDAY_1.addWeeks(5);
		GREAT_FAST_MONDAY_7 = GREAT_FAST_MONDAY_1.addWeeks(6);
		GREAT_FAST_SUNDAY_1 = GREAT_FAST_SUNDAY_0.addWeeks(1);
		GREAT_FAST_SUNDAY_2 = GREAT_FAST_SUNDAY_0.addWeeks(2);
		GREAT_FAST_SUNDAY_3 = GREAT_FAST_SUNDAY_0.addWeeks(3);
		GREAT_FAST_SUNDAY_4 = GREAT_FAST_SUNDAY_0.addWeeks(4);
		GREAT_FAST_SUNDAY_5 = GREAT_FAST_SUNDAY_0.addWeeks(5);
		GREAT_FAST_SUNDAY_6 = GREAT_FAST_SUNDAY_0.addWeeks(6);
		// Holy Week offsets: the fast's last Friday at -9, then Lazarus Saturday, Hosanna Sunday,
		// and Pascha from the Monday.
		LAST_FRIDAY_OF_GREAT_FAST = RESURRECTION.addDays(-9);
		LAZARUS_SATURDAY = RESURRECTION.addDays(-8);
		HOSANNA_SUNDAY = RESURRECTION.addDays(-7);
		PASCHA_BEGIN = RESURRECTION.addDays(-6);
		COVENANT_THURSDAY = RESURRECTION.addDays(-3);
		GREAT_FRIDAY = RESURRECTION.addDays(-2);
		JOYOUS_SATURDAY = RESURRECTION.addDays(-1);
		DAY_AFTER_RESURRECTION = RESURRECTION.addDays(1);
		// PENTECOST_SUNDAY_n is RESURRECTION plus n weeks, and PENTECOST_MONDAY_n is the Monday
		// after Sunday n-1. For example, PENTECOST_MONDAY_2 at +8 days follows THOMAS_SUNDAY.
		THOMAS_SUNDAY = RESURRECTION.addWeeks(1);
		PENTECOST_MONDAY_2 = DAY_AFTER_RESURRECTION.addWeeks(1);
		PENTECOST_MONDAY_3 = DAY_AFTER_RESURRECTION.addWeeks(2);
		PENTECOST_MONDAY_4 = DAY_AFTER_RESURRECTION.addWeeks(3);
		PENTECOST_MONDAY_5 = DAY_AFTER_RESURRECTION.addWeeks(4);
		PENTECOST_MONDAY_6 = DAY_AFTER_RESURRECTION.addWeeks(5);
		PENTECOST_MONDAY_7 = DAY_AFTER_RESURRECTION.addWeeks(6);
		PENTECOST_SUNDAY_2 = RESURRECTION.addWeeks(2);
		PENTECOST_SUNDAY_3 = RESURRECTION.addWeeks(3);
		PENTECOST_SUNDAY_4 = RESURRECTION.addWeeks(4);
		PENTECOST_SUNDAY_5 = RESURRECTION.addWeeks(5);
		PENTECOST_SUNDAY_6 = RESURRECTION.addWeeks(6);
		// Counting RESURRECTION as day 1, +39 is the 40th day (a Thursday) and +49 the 50th (a
		// Sunday). The apostles' fast starts on the Monday after.
		ASCENSION = RESURRECTION.addDays(39);
		PENTECOST_FEAST = RESURRECTION.addDays(49);
		APOSTLES_FAST_BEGIN = RESURRECTION.addDays(50);
	}

	/**
	 * Returns null for a day the month lacks. The days used above all exist every year, since
	 * months 1 to 12 have 30 days and Nesi has at least 5.
	 */
	private CrDateTime getDate(int iMonth, int iDay) {
		return CrDateTime.createCopticDate(m_iYear, iMonth, iDay);
	}

	/**
	 * A Sunday feast starts on Friday, a Monday feast also on Friday, and a Tuesday feast on
	 * Monday. As a result a paramoun never starts on a Saturday or a Sunday.
	 */
	private CrDateTime getParamounStart(CrDateTime oFeast) {
		if (oFeast.getDayOfWeek() == CrDateTime.SUNDAY) {
			return oFeast.addDays(-2);
		} else if (oFeast.getDayOfWeek() == CrDateTime.MONDAY) {
			return oFeast.addDays(-3);
		}

		return oFeast.addDays(-1);
	}

	public CrDateTime getNthSundayOfMonth(int iMonth, int iNth) {
		CrDateTime oFirstDay = getDate(iMonth, 1);
		// Gives 0 to 6 because the day of the week is 1 to 7: a Sunday gives 0, a Monday 6, a
		// Saturday 1. If Thoout 1 is a Wednesday, the offset is 4, so the first Sunday is Thoout 5
		// and the third is Thoout 19. An iNth past the month's Sundays lands in a later month.
		int iDaysToSunday = (CrDateTime.SUNDAY - oFirstDay.getDayOfWeek()) % 7;

		return oFirstDay.addDays(iDaysToSunday + 7 * (iNth - 1));
	}
}
