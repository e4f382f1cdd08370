/*
 * Converts server timestamps into display text. The input must be year-month-day, a literal T,
 * hours:minutes:seconds.milliseconds and a literal Z. The input is read as GMT and written in the
 * device's default time zone, so the clock time shown moves by the local offset. Each method
 * returns its input unchanged when it does not match that pattern.
 */
package com.selmelio.playtianjin.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeData {

	public static String getTime(String time, String format) {
		String formats = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
		SimpleDateFormat dfRead = new SimpleDateFormat(formats);
		dfRead.setTimeZone(TimeZone.getTimeZone("GMT"));
		SimpleDateFormat dfShow = new SimpleDateFormat(format);
		try {
			Date date = dfRead.parse(time);
			time = dfShow.format(date);
		} catch (ParseException e) {
		}
		return time;
	}

	public static String setTimeLong(String time) {
		String formats = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
		SimpleDateFormat dfRead = new SimpleDateFormat(formats);
		dfRead.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The output keeps the seconds but drops the milliseconds and the zone marker.
		SimpleDateFormat dfShow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = dfRead.parse(time);
			time = dfShow.format(date);
		} catch (ParseException e) {
		}
		return time;
	}

	public static String setTimeShort(String time) {
		String formats = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
		SimpleDateFormat dfRead = new SimpleDateFormat(formats);
		dfRead.setTimeZone(TimeZone.getTimeZone("GMT"));
		SimpleDateFormat dfShow = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = dfRead.parse(time);
			time = dfShow.format(date);
        
		} catch (ParseException e) {
		}
		return time;
	}

}
