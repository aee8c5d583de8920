/*
 * Appends each SQL statement, prefixed with the current time, to sql.log in a set directory, and
 * does nothing until setLogDirectory is called.
 */
package util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class SqlLog {
	static String logDirectory = null;

	public static void setLogDirectory(String dir) {
		logDirectory = dir;
	}

	/**
	 * 把SQL语句追加到日志目录下的sql.log
	 */
	public static synchronized void writeLog(String sql) {
		if (logDirectory == null)
			return;
		try {
			// Creates the directory if missing. Write errors are printed and swallowed, so logging
			// cannot break the update that called it.
			new File(logDirectory).mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(new File(logDirectory, "sql.log"), true));
			out.println(new Date() + " " + sql);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
