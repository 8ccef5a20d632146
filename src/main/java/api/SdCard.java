/*
 * Returns true at most once per wall-clock minute, on the first call in that minute, across all
 * threads.
 */
package api;

public class SdCard {

	private static long m_lLastTickMinute = -1;

	public static synchronized boolean getMinorTick() {
		long lMinute = System.currentTimeMillis() / 60000;

		if (lMinute == m_lLastTickMinute) {
			return false;
		}

		m_lLastTickMinute = lMinute;
		return true;
	}
}
