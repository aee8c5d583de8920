/*
 * Static string and object helpers. split and Replace both walk the string with indexOf, stepping
 * past each match by its length. deepCopy round-trips an object through Java serialization.
 */
package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class MiscFunc {

	/**
	 * 按分隔符拆分字符串，保留空字段(包括末尾的)
	 */
	public static String[] split(String str, String delim) {
		Vector vct = new Vector();
		int bgn = 0;
		int pos = str.indexOf(delim);
		// Empty fields are kept, so split("a,,b,", ",") gives "a", "", "b", "".
		while (pos != -1) {
			vct.add(str.substring(bgn, pos));
			bgn = pos + delim.length();
			pos = str.indexOf(delim, bgn);
		}
		vct.add(str.substring(bgn));
		return (String[]) vct.toArray(new String[vct.size()]);
	}

	/**
	 * 把字符串中所有的from替换为to
	 */
	public static String Replace(String str, String from, String to) {
		StringBuffer sb = new StringBuffer();
		int bgn = 0;
		int pos = str.indexOf(from);
		// Matches do not overlap and are taken left to right: Replace("aaa", "aa", "b") replaces
		// at 0, resumes at 2, finds nothing and gives "ba".
		while (pos != -1) {
			sb.append(str.substring(bgn, pos)).append(to);
			bgn = pos + from.length();
			pos = str.indexOf(from, bgn);
		}
		sb.append(str.substring(bgn));
		return sb.toString();
	}

	/**
	 * 通过序列化复制对象
	 */
	public static Object deepCopy(Object obj) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bout);
		// Every object reachable from obj must be Serializable, or this throws
		// NotSerializableException.
		out.writeObject(obj);
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bout.toByteArray()));
		return in.readObject();
	}
}
