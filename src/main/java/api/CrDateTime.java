/*
 * Wraps an immutable Joda DateTime so one instant can be read as a Coptic, Julian or Gregorian
 * (ISO) date. Every operation returns a new CrDateTime. withChronology keeps the instant and
 * changes only which calendar the field getters report, so getYear on a Coptic instance gives the
 * Coptic year. Comparisons use the instant alone, so values in different calendars are equal when
 * they name the same moment.
 */
package api;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.chrono.CopticChronology;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.JulianChronology;

public class CrDateTime implements Comparable<CrDateTime> {

	public static final int MONDAY = DateTimeConstants.MONDAY;
	public static final int TUESDAY = DateTimeConstants.TUESDAY;
	public static final int WEDNESDAY = DateTimeConstants.WEDNESDAY;
	public static final int THURSDAY = DateTimeConstants.THURSDAY;
	public static final int FRIDAY = DateTimeConstants.FRIDAY;
	public static final int SATURDAY = DateTimeConstants.SATURDAY;
	public static final int SUNDAY = DateTimeConstants.SUNDAY;

	private final DateTime m_oDateTime;

	public CrDateTime() {
		m_oDateTime = new DateTime(ISOChronology.getInstance());
	}

	/**
	 * Only the Calendar's instant is kept; its fields are then read in the default time zone.
	 */
	public CrDateTime(Calendar oCalendar) {
		m_oDateTime = new DateTime(oCalendar.getTimeInMillis(), ISOChronology.getInstance());
	}

	public CrDateTime(CrDateTime oCrDateTime) {
		// Sharing the wrapped value is enough because Joda DateTime is immutable.
		m_oDateTime = oCrDateTime.m_oDateTime;
	}

	private CrDateTime(DateTime oDateTime) {
		m_oDateTime = oDateTime;
	}

	public static CrDateTime createCopticDate(int iYear, int iMonth, int iDay) {
		try {
			// Returns null instead of throwing when a field is out of range, such as day 31 of any
			// Coptic month.
			return new CrDateTime(new LocalDate(iYear, iMonth, iDay, CopticChronology.getInstance()).toDateTimeAtStartOfDay());
		} catch (IllegalFieldValueException e) {
			return null;
		}
	}

	public static CrDateTime getResurrectionSunday(int iGregorianYear) {
		// The Julian date is computed first and converted at the end. 2a+4b-d+34 stays positive
		// because d is at most 29, so the % 7 never sees a negative value.
		int a = iGregorianYear % 4;
		int b = iGregorianYear % 7;
		int c = iGregorianYear % 19;
		int d = (19 * c + 15) % 30;
		int e = (2 * a + 4 * b - d + 34) % 7;

		// For 2024 the values are a=0, b=1, c=10, d=25, e=6, so d+e+114=145, giving month 145/31=4
		// and day 145%31+1=22. That is Julian 22 April, which converts to Gregorian 5 May. The
		// month is always 3 or 4, since d+e is between 0 and 35.
		LocalDate oJulianDate = new LocalDate(iGregorianYear, (d + e + 114) / 31, (d + e + 114) % 31 + 1, JulianChronology.getInstance());
		return new CrDateTime(oJulianDate.toDateTimeAtStartOfDay()).asGregorianDate();
	}

	public static int daysBetween(CrDateTime oStart, CrDateTime oEnd) {
		// Counts whole days, and the result is negative when oEnd precedes oStart.
		return Days.daysBetween(oStart.m_oDateTime, oEnd.m_oDateTime).getDays();
	}

	public CrDateTime asCopticDate() {
		return new CrDateTime(m_oDateTime.withChronology(CopticChronology.getInstance()));
	}

	public CrDateTime asGregorianDate() {
		return new CrDateTime(m_oDateTime.withChronology(ISOChronology.getInstance()));
	}

	public int getYear() {
		return m_oDateTime.getYear();
	}

	public int getMonthOfYear() {
		return m_oDateTime.getMonthOfYear();
	}

	public int getDayOfMonth() {
		return m_oDateTime.getDayOfMonth();
	}

	/**
	 * ISO numbering from 1 for Monday to 7 for Sunday, matching the constants above.
	 */
	public int getDayOfWeek() {
		return m_oDateTime.getDayOfWeek();
	}

	public CrDateTime withTimeAtStartOfDay() {
		return new CrDateTime(m_oDateTime.withTimeAtStartOfDay());
	}

	public CrDateTime withTime(int iHour, int iMinute) {
		// Seconds and milliseconds are set to zero.
		return new CrDateTime(m_oDateTime.withTime(iHour, iMinute, 0, 0));
	}

	public CrDateTime addDays(int iDays) {
		return new CrDateTime(m_oDateTime.plusDays(iDays));
	}

	public CrDateTime addWeeks(int iWeeks) {
		return new CrDateTime(m_oDateTime.plusWeeks(iWeeks));
	}

	public CrDateTime addYears(int iYears) {
		return new CrDateTime(m_oDateTime.plusYears(iYears));
	}

	public boolean isEqual(CrDateTime oCrDateTime) {
		return m_oDateTime.isEqual(oCrDateTime.m_oDateTime);
	}

	public boolean isAfter(CrDateTime oCrDateTime) {
		return m_oDateTime.isAfter(oCrDateTime.m_oDateTime);
	}

	public boolean isBefore(CrDateTime oCrDateTime) {
		return m_oDateTime.isBefore(oCrDateTime.m_oDateTime);
	}

	@Override
	public int compareTo(CrDateTime oCrDateTime) {
		// Orders by instant only, consistent with isEqual, isAfter and isBefore.
		return m_oDateTime.compareTo(oCrDateTime.m_oDateTime);
	}

	public String toGregorianWithDayOfWeekString() {
		// Converting to ISO first makes a Coptic instance print Gregorian fields. Day and month
		// names follow the default locale.
		return asGregorianDate().m_oDateTime.toString("EEEE, MMMM d, yyyy");
	}
}
