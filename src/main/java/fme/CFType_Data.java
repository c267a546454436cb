/*
 * Parses strict yyyy-MM-dd dates and returns null instead of throwing on bad input.
 */
package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class CFType_Data {
	static Date parse_date(String s) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing rejects "2021-13-01" instead of rolling it into the next year.
		f.setLenient(false);
		try {
			return s.matches(CFLib.VLD_DATA) ? f.parse(s) : null;
		} catch (ParseException e) {
			return null;
		}
	}
}
