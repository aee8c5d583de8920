/*
 * Contract for rendering a value as a string, with one overload per Java type so the compiler
 * picks the matching conversion; DatabaseX keeps an instance in its encoder field.
 */
package database;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public interface Encoder {
	public String encode(Object o);
	public String encode(Timestamp t);
	public String encode(Time t);
	public String encode(Date d);
	public String encode(java.sql.Date d);
	public String encode(double dd);
	public String encode(float f);
	public String encode(long i);
	public String encode(int i);
	public String encode(boolean b);
	public String encode(String s);
}
