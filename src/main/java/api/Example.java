/*
 * A command-line driver that sets the global season evaluator to a given local date-time or to
 * live mode. It prints the three date strings from getDateAsString, then prints each remaining
 * argument with its isCurrentSeason result. An unknown season stops the run with exit status 1.
 */
package api;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.GregorianCalendar;

public class Example {

	public static void main(String[] args) {
		SeasonEvaluator oSeasonEvaluator = Globals.Instance().getSeasonEvaluator();
		int iFirstSeason = 0;

		if (args.length > 0 && args[0].matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d")) {
			LocalDateTime oDateTime = LocalDateTime.parse(args[0]);
			// The wall-clock time is placed in the system default zone before it becomes an
			// instant.
			oSeasonEvaluator.setGregorianDate(new CrDateTime(GregorianCalendar.from(oDateTime.atZone(ZoneId.systemDefault()))));
			// Skips the date argument so it is not treated as a season id.
			iFirstSeason = 1;
		} else {
			oSeasonEvaluator.setOcassion(SeasonEvaluator.LIVE);
		}

		StringBuilder sOccasion = new StringBuilder();
		StringBuilder sCopticDate = new StringBuilder();
		StringBuilder sGregorianDate = new StringBuilder();
		oSeasonEvaluator.getDateAsString(sOccasion, sCopticDate, sGregorianDate);
		System.out.println(sOccasion);
		System.out.println(sCopticDate);
		System.out.println(sGregorianDate);

		try {
			for (int i = iFirstSeason; i < args.length; i++) {
				System.out.println(args[i] + ": " + oSeasonEvaluator.isCurrentSeason(args[i]));
			}
		} catch (CrException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
