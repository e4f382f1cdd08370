package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Times as the app reads them: ISO yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. */
final class Times {
	static String iso(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(date);
	}
}
