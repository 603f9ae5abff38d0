/*
 * A single static helper that formats the present moment with a pattern supplied by the caller.
 */
package com.pelrenor.nosmoking;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {

	/**
	 * The current date and time in the given SimpleDateFormat pattern, for example "EEEE, d MMM".
	 */
	public static String getCurrentTime(String pattern) {
		// Uses the default locale and time zone; a malformed pattern throws
		// IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
