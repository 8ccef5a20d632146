/*
 * Maps a season id to a public no-argument method found by name on the target: "get" plus the id
 * for dates, "is" plus the id for flags. Document seasons are answered from the active document,
 * and groups are handed to Seasons.
 */
package api;

import java.lang.reflect.InvocationTargetException;

public class Reflector {

	private Object m_oTarget;

	public Reflector(Object oTarget) {
		m_oTarget = oTarget;
	}

	public CrDateTime getDate(String sSeason) {
		return (CrDateTime) invoke("get" + sSeason, sSeason);
	}

	public boolean is(String sSeason) {
		Seasons oSeasons = new Seasons();
		Seasons.Season oSeason = oSeasons.getById(sSeason);

		if (oSeason != null && oSeason.isDocumentSeason()) {
			CrDocument oDocument = Globals.Instance().getActiveDocument();
			// Without an active document every document season is false.
			return (oDocument != null) && oDocument.hasSeason(sSeason);
		}

		if (oSeason != null && oSeason.isGroup()) {
			// Group members are evaluated through the global season evaluator, not through
			// m_oTarget.
			return oSeasons.isSeason(sSeason);
		}

		return (Boolean) invoke("is" + sSeason, sSeason);
	}

	private Object invoke(String sMethod, String sSeason) {
		try {
			// getMethod finds only public methods, inherited ones included.
			return m_oTarget.getClass().getMethod(sMethod).invoke(m_oTarget);
		} catch (NoSuchMethodException | IllegalAccessException e) {
			throw new CrException("Unknown season '" + sSeason + "'.");
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (RuntimeException) e.getCause();
		}
	}
}
