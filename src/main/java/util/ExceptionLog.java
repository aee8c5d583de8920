/*
 * Appends a timestamped message and the exception's stack trace to one log file; nothing is
 * written until setLogPath is called.
 */
package util;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class ExceptionLog {
	static String logPath = null;

	public static void setLogPath(String path) {
		logPath = path;
	}

	/**
	 * 把例外信息及堆栈追加到日志文件
	 */
	public static synchronized void exp2File(Exception exp, String msg) {
		if (logPath == null)
			return;
		try {
			PrintWriter out = new PrintWriter(new FileWriter(logPath, true));
			out.println(new Date() + " " + msg);
			exp.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			// A failure to write is only printed, never passed to the caller.
			e.printStackTrace();
		}
	}
}
