/*
 * Decides whether a Coptic date is a feast of St. Mary: a table of month-and-day feasts, the
 * Assumption, or the monthly commemoration.
 */
package api;

public class SaintEvaluator {

	// St. Mary's feasts besides her Assumption: { month, day }
	private static final int[][] k_iStMaryFeasts = { { Occasions.KOIAHK, 3 }, { Occasions.TOBE, 21 },
			{ Occasions.PASHONS, 1 }, { Occasions.PAONE, 21 }, { Occasions.MESORE, 7 } };
	private static final int k_iStMaryMonthlyDay = 21;

	private CrDateTime m_oCopticDate;
	private Occasions m_oOccasions;

	public SaintEvaluator(CrDateTime oCopticDate, Occasions oOccasions) {
		m_oCopticDate = oCopticDate;
		m_oOccasions = oOccasions;
	}

	public boolean isAssumptionStMary() {
		// Compares instants, so m_oCopticDate matches only if it is also at the start of the day.
		return m_oCopticDate.isEqual(m_oOccasions.MESORE_16);
	}

	public boolean isStMaryFeast() {
		for (int[] iFeast : k_iStMaryFeasts) {
			if (m_oCopticDate.getMonthOfYear() == iFeast[0] && m_oCopticDate.getDayOfMonth() == iFeast[1]) {
				return true;
			}
		}

		return isAssumptionStMary();
	}

	public boolean isStMary() {
		// True on the 21st of every Coptic month, as well as on the listed feasts.
		return isStMaryFeast() || m_oCopticDate.getDayOfMonth() == k_iStMaryMonthlyDay;
	}
}
