// Stand-in for the PersianDate library (written from this app's calls), over ICU's Persian calendar.
package anywheresoftware.b4a.student;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.ULocale;

public class PersianDate {
	/** The Persian date of the given Gregorian date (0, 0, 0: today) as year, month and day joined by sep. */
	public String getDate(int year, int month, int day, String sep) {
		Calendar c = Calendar.getInstance(new ULocale("en@calendar=persian"));
		if (year != 0)
			c.setTime(new GregorianCalendar(year, month - 1, day).getTime());
		return c.get(Calendar.YEAR) + sep + String.format("%02d", c.get(Calendar.MONTH) + 1) + sep + String.format("%02d", c.get(Calendar.DAY_OF_MONTH));
	}
}
