/*
 * A process-wide singleton created eagerly, which hands out a shared StringTable, UserOptions,
 * active document and season evaluator. The active document is null until set. The evaluator is
 * created on first request under the lock, so concurrent first calls get the same instance.
 */
package api;

public class Globals {

	private static final Globals k_oInstance = new Globals();

	private StringTable m_oStringTable = new StringTable();
	private UserOptions m_oUserOptions = new UserOptions();
	private CrDocument m_oActiveDocument;
	private SeasonEvaluator m_oSeasonEvaluator;

	public static Globals Instance() {
		return k_oInstance;
	}

	public StringTable getStringTable() {
		return m_oStringTable;
	}

	public UserOptions getUserOptions() {
		return m_oUserOptions;
	}

	public CrDocument getActiveDocument() {
		return m_oActiveDocument;
	}

	public void setActiveDocument(CrDocument oDocument) {
		m_oActiveDocument = oDocument;
	}

	public synchronized SeasonEvaluator getSeasonEvaluator() {
		if (m_oSeasonEvaluator == null) {
			m_oSeasonEvaluator = new SeasonEvaluator();
		}

		return m_oSeasonEvaluator;
	}
}
