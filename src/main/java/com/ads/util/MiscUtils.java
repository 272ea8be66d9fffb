package com.ads.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class MiscUtils {

	/**
	 * Parses time string in "HH:mm:ss" format to total seconds number. If
	 * parsing fails, -1 returned
	 */
	public static int parseTimeToSeconds(String timeString) {
		// A null string yields 0, not -1, so a caller cannot tell null apart from "00:00:00".
		if (timeString != null) {

			String timeParts[] = timeString.split(":");

			if (timeParts.length != 3) {
				return -1;
			}

			for (String part : timeParts) {
				// Each part must be exactly two digits, so "1:02:03", "ab:02:03" and " 01:02:03"
				// are rejected while "01:02:03" is accepted.
				if (!part.matches("\\d\\d")) {
					return -1;
				}
			}

			// check ranges of min and secs
			if (XmlUtils.parseIntOrZero(timeParts[1]) > 59
					|| XmlUtils.parseIntOrZero(timeParts[2]) > 59) {
				return -1;
			}

			// The hour may be 24, so "24:59:59" gives 86400 + 3540 + 59 = 89999 seconds.
			if (XmlUtils.parseIntOrZero(timeParts[0]) > 24) {
				return -1;
			}

			// For example, "01:02:03" gives 3600 + 120 + 3 = 3723.
			return 3600 * XmlUtils.parseIntOrZero(timeParts[0]) + 60 * XmlUtils.parseIntOrZero(timeParts[1])
					+ XmlUtils.parseIntOrZero(timeParts[2]);

		} else {
			return 0;
		}
	}

	/** Merges two lists into one destination list */
	public static ArrayList mergeLists(ArrayList firstList, ArrayList secondList) {

		// When only one list has items, that same list object is returned, not a copy. When
		// neither has items, secondList is returned as is, which may be null.
		if (MiscUtils.hasItems(firstList) && MiscUtils.hasItems(secondList)) {
			ArrayList completeList = new ArrayList<String>();
			completeList.addAll(firstList);
			completeList.addAll(secondList);
			return completeList;

		} else {
			if (MiscUtils.hasItems(firstList)) {
				return firstList;
			} else {
				return secondList;
			}
		}

	}

	/** Checks array list contains any items */
	@SuppressWarnings("rawtypes")
	public static boolean hasItems(ArrayList list) {
		if (list != null && list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/** Checks String is not null and has a character other than whitespace */
	public static boolean isNonBlank(String str) {
		if (str != null && !str.equals("") && !str.replaceAll("\\s", "").equals("")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Replaces placeholders of TIMESTAMP and RANDOM in url with number of
	 * milliseconds since January 1, 1970, 00:00:00 GMT represented by this time
	 * and with some random number
	 */
	public static String replacePlaceholders(String sourceUrl) {
		String url = new String(sourceUrl);
		// Matching ignores case and accepts both [ ] and { } forms. Every occurrence gets the same
		// value, and the random number is in the range 0 to 99999.
		url = url.replaceAll("(?i:\\[TIMESTAMP\\]|\\{TIMESTAMP\\})", "" + (new Date()).getTime());
		url = url.replaceAll("(?i:\\[RANDOM\\]|\\{RANDOM\\})", "" + (new Random()).nextInt(100000));
		return url;
	}

}
