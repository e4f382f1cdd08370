/*
 * Static helpers that turn server values into display text and back: image address lists, levels,
 * GMT times, money amounts, URLs found in text, month spans and mobile numbers. Each method stands
 * alone and keeps no state. Date formats are built on each call because SimpleDateFormat instances
 * are not thread-safe and must not be shared.
 */
package com.selmelio.playtianjin.data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络数据的显示处理：图片地址、等级、金额、日期、手机号
 */
public class DataManage {
	// 服务器时间格式（GMT），同TimeData
	private static final String WEB_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	// 界面显示的日期格式
	private static final String SHOW_DATE = "yyyy-MM-dd";
	private static final Pattern URL_PATTERN = Pattern.compile(
			"(https?|ftp)://[A-Za-z0-9\\-._~:/?#@!$&*+=%]+");
	private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 图片字段可存多张图片地址（逗号分隔），返回第一张；没有地址时返回""
	 */
	public static String url(String value) {
		String[] urls = urls(value);
		return urls.length > 0 ? urls[0] : "";
	}

	/**
	 * 拆分多张图片地址，每个地址一项
	 */
	public static String[] urls(String value) {
		ArrayList<String> list = new ArrayList<String>();
		if (value != null) {
			// Commas, semicolons and whitespace all separate addresses. For example ",a, b" splits
			// into "", "a" and "b"; the leading empty item is skipped below, so the result is a,
			// b.
			for (String url : value.split("[,;\\s]+")) {
				if (!url.equals("")) {
					list.add(url);
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 等级显示文字，如 levelId "3" 显示 "LV3"
	 */
	public static String getLV(String levelId) {
		// A null levelId throws NullPointerException. Surrounding spaces are removed, so " 3 "
		// gives "LV3".
		return "LV" + levelId.trim();
	}

	/**
	 * 服务器时间（GMT）转为本地日期 yyyy-MM-dd，同一天的时间得到相同的文字。
	 * 也接受已是 yyyy-MM-dd 的日期；无法解析时抛出IllegalArgumentException
	 */
	public static String getShowBirthday(String time) {
		SimpleDateFormat dfRead = new SimpleDateFormat(WEB_TIME);
		dfRead.setTimeZone(TimeZone.getTimeZone("GMT"));
		SimpleDateFormat dfShow = new SimpleDateFormat(SHOW_DATE);
		try {
			// The shown date uses the device time zone, so "2014-03-04T17:00:00.000Z" becomes
			// "2014-03-05" on a UTC+8 device.
			return dfShow.format(dfRead.parse(time));
		} catch (ParseException e) {
			Date date = getData(time);
			if (date == null) {
				throw new IllegalArgumentException("unknown time: " + time);
			}
			return dfShow.format(date);
		}
	}

	/**
	 * 显示的日期（如日期选择得到的 "2014-3-5"）转为服务器的时间格式
	 */
	public static String getWebBirthday(String date) {
		Date d = getData(date);
		if (d == null) {
			return date;
		}
		SimpleDateFormat dfWeb = new SimpleDateFormat(WEB_TIME);
		dfWeb.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dfWeb.format(d);
	}

	/**
	 * 保留两位小数的金额文字；不是数字时原样返回
	 */
	public static String getTwoPoint(String value) {
		try {
			// Rounds half up: " 12.345 " gives "12.35" and "7" gives "7.00". A null value throws
			// NullPointerException, which is not caught here.
			return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return value;
		}
	}

	/**
	 * 文字中的全部网址，按出现顺序
	 */
	public static ArrayList<String> getUrl(String text) {
		ArrayList<String> list = new ArrayList<String>();
		if (text != null) {
			Matcher matcher = URL_PATTERN.matcher(text);
			while (matcher.find()) {
				list.add(matcher.group());
			}
		}
		return list;
	}

	/**
	 * "y-M-d" 转为本地时间当天0点；无法解析时返回null
	 */
	public static Date getData(String date) {
		SimpleDateFormat df = new SimpleDateFormat(SHOW_DATE);
		// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
		// the next year.
		df.setLenient(false);
		try {
			return df.parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * from到to之间的整月数（按日历日计），from晚于to时为负数
	 */
	public static int getMonthNum(Date from, Date to) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(from);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(to);
		// Example: from Jan 31 to Mar 1 of the same year gives 2 here, then 1 after the day check
		// below.
		int month = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12
				+ c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
		// 未满一个月的不计
		if (c2.get(Calendar.DAY_OF_MONTH) < c1.get(Calendar.DAY_OF_MONTH)) {
			month--;
		}
		return month;
	}

	/**
	 * 是否为11位手机号
	 */
	public static boolean isMobileNO(String mobile) {
		// Requires exactly 11 digits, a 1 followed by 3-9. Spaces or a +86 prefix make it fail.
		return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
	}
}
