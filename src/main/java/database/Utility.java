/*
 * Turns SQL results, or records already in memory, into JavaScript source that defines an
 * Ext.data.Store with data rows, an ArrayReader field list, a total row count and a getBlankRec
 * function that builds an all-null record. The database overload counts rows through getRowCount,
 * reads one page starting at bgn, and types each column from the result metadata. The DataVector
 * overload takes its field names from the first record. Both pass string values through
 * escapeScript and print dates as yyyy/MM/dd from one shared pattern.
 */
package database;

import database.datatype.DataVector;
import database.datatype.Record;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import util.ExceptionLog;
import util.MiscFunc;

public class Utility {
	/**
	 * Each render method formats with its own clone because SimpleDateFormat keeps mutable state
	 * and is not thread-safe.
	 */
	static DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

	public Utility() {
	}

	/**
	 * Runs sql as the inline view of a count(*) query, so sql must be valid as a subquery; the
	 * connection is freed in the finally block whether or not the query succeeds.
	 */
	public static int getRowCount(String sql, Database db) throws Exception {
		Connection con = null;

		try {
			con = db.getConnection();
			Statement stm = con.createStatement();
			ResultSet rs = stm.executeQuery("select count(*) as row_counts from(" + sql + ")");
			// count(*) always yields exactly one row, so the result of next() is not checked.
			rs.next();
			int value2Return = rs.getInt(1);
			stm.close();
			return value2Return;

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (con != null)
				db.freeConnection(con);
		}
	}

	/**
	 * Runs the query and renders the result as an Ext.data.Store script.
	 * 
	 * @param db
	 * @param dataStoreName
	 * @param sql
	 * @param bgn
	 *            1-based index of the first row
	 * @param length
	 *            maximum number of rows; no limit when not positive
	 * @return the script, or null on failure
	 * @throws Exception
	 */
	public static String sql2ExtDataStore(Database db, String dataStoreName, String sql, int bgn, int length) throws Exception {

		boolean getConnectioned = false;

		Connection con = null;

		try {
			con = db.getConnection();
			// A null connection ends the method with null before any query is run.
			if (con == null) {
				db.freeConnection(con);

				return null;
			}

			getConnectioned = true;
			// The result set must be scrollable because absolute(bgn) below jumps straight to the
			// first requested row.
			Statement stm = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

			ResultSet rs = stm.executeQuery(sql);

			ResultSetMetaData rsmd = rs.getMetaData();

			int columnCount = rsmd.getColumnCount();

			boolean ctrlLength = false;
			if (length > 0) {
				ctrlLength = true;
			}
			int cntLength = 0;
			int totalRowCount = 0;
			// bgn=1 but total rowCount is same as user want to get
			// then,don't call the method of getRowCount(sql) again ,just use
			// length param
			// is ok
			if (bgn == 1
					&& (length == 999 || length == 9999 || length == 99999 || length == 999999 || length == 9999999 || length == 99999999 || length == 999999999)) {
				System.out.println("direct get total row count as :" + length);
				// For example, bgn=1 with length=9999 reports total_rowcount 9999 even if the
				// query yields only 40 rows; any other length costs a second query through
				// getRowCount.
				totalRowCount = length;
			} else {
				totalRowCount = Utility.getRowCount(sql, db);
			}

			// 在DataStore的reader中定义数据行内容
			StringBuffer sbReaderArr = new StringBuffer();
			sbReaderArr.append(" new Ext.data.ArrayReader({}, [");
			StringBuffer sbReaderArrEle = new StringBuffer();
			StringBuffer sbBlankRecDefaultValue = new StringBuffer();
			HashMap hmColIndexType = new HashMap();
			// NUMBER columns get reader type int when their scale is 0 and float otherwise; the
			// 0-based column index is mapped to NUMBER, DATE or VARCHAR so the row loop knows how
			// to print each value, with every other database type treated as VARCHAR.
			for (int i = 0; i < rsmd.getColumnCount(); i++) {
				String colName = rsmd.getColumnName(i + 1);
				String colType = rsmd.getColumnTypeName(i + 1);
				int scale = rsmd.getScale(i + 1);
				if (sbReaderArrEle.length() > 0)
					sbReaderArrEle.append(",");
				sbReaderArrEle.append("{");
				sbReaderArrEle.append("name: '");
				sbReaderArrEle.append(colName);
				if (sbBlankRecDefaultValue.length() > 0)
					sbBlankRecDefaultValue.append(",");
				sbBlankRecDefaultValue.append(colName);
				sbBlankRecDefaultValue.append(": null \n");
				sbReaderArrEle.append("'");
				if ("NUMBER".equals(colType)) {
					sbReaderArrEle.append(",type:");
					if (0 == scale) {
						sbReaderArrEle.append("'int'");
					} else
						sbReaderArrEle.append("'float'");
					hmColIndexType.put(String.valueOf(i), "NUMBER");
				} else if ("DATE".equals(colType)) {
					hmColIndexType.put(String.valueOf(i), "DATE");
				} else {
					hmColIndexType.put(String.valueOf(i), "VARCHAR");
				}
				sbReaderArrEle.append("}\n");
			}
			sbReaderArr.append(sbReaderArrEle.toString());
			sbReaderArr.append("])\n");

			// The below 2 paragraphs is used to generate blank record
			StringBuffer sbBlankRec = new StringBuffer();
			sbBlankRec.append("var BlankRec = Ext.data.Record.create([\n");
			sbBlankRec.append(sbReaderArrEle.toString());
			sbBlankRec.append("]);\n");
			sbBlankRec.append("var newRec=new BlankRec({\n");
			sbBlankRec.append(sbBlankRecDefaultValue.toString());
			sbBlankRec.append("});\n");

			// The below block is used to generate row data
			StringBuffer sbDataRows = new StringBuffer();
			DateFormat storeDateFormat = (DateFormat) dateFormat.clone();
			if (rs.next()) {
				// The first next() only checks that any row exists; bgn is then clamped, so bgn=25
				// on a 20-row result jumps to row 20 and emits just that last row.
				if (bgn > totalRowCount)
					bgn = totalRowCount;

				rs.absolute(bgn);
				do {

					// The counter rises before the check, so with length=10 the eleventh row
					// triggers the break and at most 10 rows are written; a non-positive length
					// writes every row from bgn to the end.
					cntLength++;

					if (ctrlLength) {
						if (cntLength > length) {
							break;
						}
					}

					sbDataRows.append("[");
					for (int i = 0; i < columnCount; i++) {
						String typeStr = (String) hmColIndexType.get(String.valueOf(i));

						Object obj = rs.getObject(i + 1);

						if (i > 0)
							sbDataRows.append(",");

						if ("VARCHAR".equals(typeStr)) {
							if (null == obj) {
								sbDataRows.append("null");
							} else {
								sbDataRows.append("\"");
								// Double quotes become two single quotes, then escapeScript runs,
								// then newlines become \n; escaping before the newline step keeps
								// that added backslash from being doubled, so a"b plus a newline
								// plus c prints as "a''b\nc".
								sbDataRows.append(MiscFunc.Replace(escapeScript(MiscFunc.Replace(obj.toString(), "\"", "''")), "\n", "\\n"));
								sbDataRows.append("\"");
							}
						} else if ("DATE".equals(typeStr)) {
							if (null == obj) {
								sbDataRows.append("null");
							} else {
								sbDataRows.append("\"");
								sbDataRows.append(storeDateFormat.format(obj));
								sbDataRows.append("\"");
							}
						} else {// NUMBER
							// Numbers are written unquoted so the reader's int or float type
							// applies to them.
							if (null == obj)
								sbDataRows.append("null");
							else
								sbDataRows.append(obj.toString());
						}
					}
					sbDataRows.append("],\n");

				} while (rs.next());

			}
			// Every row ends with "],\n", so the last comma is the separator after the final row
			// and cutting there drops it; with no rows the data array stays empty.
			int lastCammaIndex = sbDataRows.toString().lastIndexOf(",");
			String dataRowsString = sbDataRows.toString().substring(0, (lastCammaIndex == -1) ? 0 : lastCammaIndex);

			StringBuffer result = new StringBuffer();

			result.append("var ");
			result.append(dataStoreName);
			result.append("=new Ext.data.Store({ \n");

			// 增加data
			result.append("          data:");
			result.append("[" + dataRowsString + "]");
			result.append(",\n");
			result.append("          reader:");
			result.append(sbReaderArr.toString());
			result.append(",\n");
			result.append("          total_rowcount:");
			result.append(String.valueOf(totalRowCount));
			result.append(",\n");
			result.append("          getBlankRec:function(){\n");
			result.append(sbBlankRec.toString());
			result.append("\n");
			result.append("                                return newRec;}\n");
			result.append("         });\n");

			rs.close();
			stm.close();

			rs = null;
			stm = null;

			System.gc();

			db.freeConnection(con);
			getConnectioned = false;
			return result.toString();

		} catch (SQLException sqe) {
			sqe.printStackTrace();

			// Errors are logged together with the SQL and end in the null return below rather than
			// being thrown, and the flag makes sure the connection is freed only if it was
			// obtained and not yet released.
			if (con != null && getConnectioned) {
				db.freeConnection(con);
				getConnectioned = false;
			}
			ExceptionLog.exp2File(sqe, "the sql to generate reccord is:" + sql);
		} catch (Exception e) {
			e.printStackTrace();

			if (con != null && getConnectioned) {
				db.freeConnection(con);
				getConnectioned = false;
			}

			ExceptionLog.exp2File(e, "the sql to generate reccord is:" + sql);
		}

		return null;
	}

	/**
	 * Renders the given records as an Ext.data.Store script.
	 * 
	 * @param dataStoreName
	 * @param vctRecords
	 *            must contain at least one record
	 * @return the script
	 * @throws Exception
	 */
	public static String sql2ExtDataStore(String dataStoreName, DataVector vctRecords) throws Exception {

		// An empty vector is rejected because the field names and the total count both come from
		// the first record.
		if (vctRecords.size() == 0)
			throw new Exception("Vector at least contans one record");

		// 在DataStore的reader中定义数据行内容
		StringBuffer sbReaderArr = new StringBuffer();
		sbReaderArr.append(" new Ext.data.ArrayReader({}, [");
		StringBuffer sbReaderArrEle = new StringBuffer();
		StringBuffer sbBlankRecDefaultValue = new StringBuffer();

		// Reader fields here carry no type, and every record is read by index up to the first
		// record's field count.
		Record recTest = (Record) vctRecords.get(0);
		for (int i = 0; i < recTest.getFieldName().size(); i++) {
			if (sbReaderArrEle.length() > 0)
				sbReaderArrEle.append(",");

			sbReaderArrEle.append("{");
			sbReaderArrEle.append("name: '");
			sbReaderArrEle.append((String) recTest.getFieldName().get(i));
			sbReaderArrEle.append("'}\n");

			if (sbBlankRecDefaultValue.length() > 0)
				sbBlankRecDefaultValue.append(",");
			sbBlankRecDefaultValue.append((String) recTest.getFieldName().get(i));
			sbBlankRecDefaultValue.append(": null \n");
		}
		sbReaderArr.append(sbReaderArrEle.toString());
		sbReaderArr.append("])\n");

		// The below 2 paragraphs is used to generate blank record
		StringBuffer sbBlankRec = new StringBuffer();
		sbBlankRec.append("var BlankRec = Ext.data.Record.create([\n");
		sbBlankRec.append(sbReaderArrEle.toString());
		sbBlankRec.append("]);\n");
		sbBlankRec.append("var newRec=new BlankRec({\n");
		sbBlankRec.append(sbBlankRecDefaultValue.toString());
		sbBlankRec.append("});\n");

		// The below block is used to generate row data
		StringBuffer sbDataRows = new StringBuffer();
		DateFormat storeDateFormat = (DateFormat) dateFormat.clone();
		int columnCount = recTest.getFieldName().size();

		for (int i = 0; i < vctRecords.size(); i++) {

			Record rec = (Record) vctRecords.get(i);

			sbDataRows.append("[");
			for (int j = 0; j < columnCount; j++) {
				Object obj = rec.get(j);

				if (j > 0)
					sbDataRows.append(",");

				if (null == obj) {
					sbDataRows.append("null");
				} else {
					// Only Timestamp values are formatted as dates; every other non-null value,
					// numbers included, is quoted as a string.
					if (obj instanceof Timestamp) {
						sbDataRows.append("\"");
						sbDataRows.append(storeDateFormat.format(obj));
						sbDataRows.append("\"");
					} else {
						sbDataRows.append("\"");
						String orgStr = obj.toString();
						// Here escapeScript runs first, so the "</" inside the </br> inserted for
						// newlines afterwards is not turned into <\/.
						orgStr = escapeScript(orgStr);
						orgStr = MiscFunc.Replace(orgStr, "\"", "''");
						orgStr = MiscFunc.Replace(orgStr, "\n", "</br>");// replace new line with </br>
						sbDataRows.append(orgStr);
						sbDataRows.append("\"");
					}
				}
			}
			sbDataRows.append("],\n");
		}

		int lastCammaIndex = sbDataRows.toString().lastIndexOf(",");
		String dataRowsString = sbDataRows.toString().substring(0, (lastCammaIndex == -1) ? 0 : lastCammaIndex);

		StringBuffer result = new StringBuffer();

		result.append("var ");
		result.append(dataStoreName);
		result.append("=new Ext.data.Store({ \n");

		// 增加data
		result.append("          data:");
		result.append("[" + dataRowsString + "]");
		result.append(",\n");
		result.append("          reader:");
		result.append(sbReaderArr.toString());
		result.append(",\n");
		result.append("          total_rowcount:");
		// The total comes from the first record's orgTotalRecordsCount, not from the vector size.
		result.append(String.valueOf(recTest.orgTotalRecordsCount()));
		result.append(",\n");
		result.append("          getBlankRec:function(){\n");
		result.append(sbBlankRec.toString());
		result.append("\n");
		result.append("                                return newRec;}\n");
		result.append("         });\n");

		return result.toString();

	}

	/**
	 * Backslashes are doubled first so the ones added for \r and "</" are not doubled again; "</"
	 * becomes "<\/" so text such as a closing script tag cannot end an enclosing HTML script
	 * block, as in a\b</x> becoming a\\b<\/x>.
	 */
	static String escapeScript(String str) {
		str = MiscFunc.Replace(str, "\\", "\\\\");
		str = MiscFunc.Replace(str, "\r", "\\r");
		return MiscFunc.Replace(str, "</", "<\\/");
	}
}
