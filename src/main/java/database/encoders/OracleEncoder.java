/*
 * Turns Java values into Oracle SQL literal text for concatenation into statements. Null becomes
 * null, strings are quoted, dates become to_date calls, booleans become 1 or 0 and numbers keep
 * their own text. encode(Object) picks the overload by runtime type.
 */
package database.encoders;

import database.Encoder;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.MiscFunc;

/**
 * 把Java值转换为Oracle SQL的字面值
 */
public class OracleEncoder implements Encoder {

	public String encode(Object o) {
		if (o == null)
			return "null";
		if (o instanceof String)
			return encode((String) o);
		if (o instanceof Timestamp)
			return encode((Timestamp) o);
		if (o instanceof Time)
			return encode((Time) o);
		if (o instanceof java.sql.Date)
			return encode((java.sql.Date) o);
		// Checked after Timestamp, Time and java.sql.Date, which extend java.util.Date and would
		// otherwise get the date-time pattern.
		if (o instanceof Date)
			return encode((Date) o);
		if (o instanceof Boolean)
			return encode(((Boolean) o).booleanValue());
		if (o instanceof Number)
			return o.toString();
		// Any other type is quoted as its toString text.
		return encode(o.toString());
	}

	public String encode(Timestamp t) {
		return toDate(t, "yyyy-MM-dd HH:mm:ss", "YYYY-MM-DD HH24:MI:SS");
	}

	public String encode(Time t) {
		return toDate(t, "HH:mm:ss", "HH24:MI:SS");
	}

	public String encode(Date d) {
		return toDate(d, "yyyy-MM-dd HH:mm:ss", "YYYY-MM-DD HH24:MI:SS");
	}

	public String encode(java.sql.Date d) {
		return toDate(d, "yyyy-MM-dd", "YYYY-MM-DD");
	}

	public String encode(double dd) {
		return String.valueOf(dd);
	}

	public String encode(float f) {
		return String.valueOf(f);
	}

	public String encode(long i) {
		return String.valueOf(i);
	}

	public String encode(int i) {
		return String.valueOf(i);
	}

	public String encode(boolean b) {
		return b ? "1" : "0";
	}

	public String encode(String s) {
		if (s == null)
			return "null";
		// Quotes are doubled, so O'Brien becomes 'O''Brien'.
		return "'" + MiscFunc.Replace(s, "'", "''") + "'";
	}

	private String toDate(Date d, String javaFormat, String oracleFormat) {
		if (d == null)
			return "null";
		// The Java pattern and the Oracle mask must match field for field; fractions of a second
		// are not written.
		return "to_date('" + new SimpleDateFormat(javaFormat).format(d) + "','" + oracleFormat + "')";
	}
}
