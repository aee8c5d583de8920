/*
 * Reads query results into Record lists and writes a Record back as one UPDATE keyed by the
 * primary-key columns given at construction. Combined columns, listed in the shared static map
 * ServerStartUP.HMCombinedColumns, are joined on read and split on write. On read, the base value
 * is followed by each sub-column and the sub-columns are removed from the record. On write, the
 * text is cut by each column's database precision. SQL text is built by concatenation, with values
 * turned into literals by db.encoder, and each method that takes a connection from db returns it
 * in finally.
 */
package database.datatype;

import dalrivio.ServerStartUP;
import database.Database;
import database.Utility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;

import util.ExceptionLog;
import util.MiscFunc;
import util.SqlLog;

/**
 * 一般的表。合并字段(ServerStartUP.HMCombinedColumns)在查询时接成一个值,
 * 更新时按各字段宽度拆开存放
 */
public class CommonTable implements TableInterface {
	protected String tableName = null;
	protected Database db = null;
	protected String[] pkColumns = null;

	public CommonTable(String table, Database _db, String pkFields) {
		tableName = table;
		db = _db;
		// Comma-separated list; "bymkr_seq" gives one column. Both isPkColumn and the where clause
		// of updateRecord read it.
		pkColumns = MiscFunc.split(pkFields, ",");
	}

	public DataVector SQL2Records(String sql) throws Exception {
		return SQL2Records(sql, 1, 0);
	}

	/**
	 * startAt is 1-based and goes straight to rs.absolute; a length of 0 or less means no limit. A
	 * count query runs first, so each Record carries the size of the whole result. For example,
	 * startAt 3 and length 4 over 12 rows yields rows 3 to 6, each with total 12. A startAt past
	 * the last row makes absolute return false and gives an empty vector.
	 */
	public DataVector SQL2Records(String sql, int startAt, int length) throws Exception {
		Connection con = null;
		try {
			int total = Utility.getRowCount(sql, db);
			con = db.getConnection();
			// A scrollable result set is what lets absolute jump to startAt.
			Statement stm = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stm.executeQuery(sql);
			DataVector vct = new DataVector();
			if (rs.absolute(startAt)) {
				do {
					// The size check comes before next(), so the loop stops at exactly length
					// records.
					vct.add(toRecord(rs, total));
				} while ((length <= 0 || vct.size() < length) && rs.next());
			}
			rs.close();
			stm.close();
			return vct;
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionLog.exp2File(e, "the sql to generate reccord is:" + sql);
			throw e;
		} finally {
			if (con != null)
				db.freeConnection(con);
		}
	}

	public DataVector findRecordsByColumns(HashMap hmColumns, String orderBy, boolean desc) throws Exception {
		StringBuffer sql = new StringBuffer("select * from " + tableName);
		String link = " where ";
		Iterator it = hmColumns.keySet().iterator();
		while (it.hasNext()) {
			String col = (String) it.next();
			// Keys are used as column names unchanged, and values become literals through the
			// encoder. An empty map leaves no where clause, and conditions follow the map's
			// iteration order.
			sql.append(link).append(col).append("=").append(db.encoder.encode(hmColumns.get(col)));
			link = " and ";
		}
		// orderBy is always appended, so the caller must pass a column.
		sql.append(" order by ").append(orderBy);
		if (desc)
			sql.append(" desc");
		return SQL2Records(sql.toString());
	}

	public void updateRecord(Record rec) throws Exception {
		Connection con = null;
		String sql = null;
		try {
			con = db.getConnection();
			HashMap hmWidth = null;
			StringBuffer setPart = new StringBuffer();
			for (int i = 0; i < rec.getFieldName().size(); i++) {
				String name = (String) rec.getFieldName().get(i);
				// Key columns never go into the set list; they only select the row in the where
				// clause.
				if (isPkColumn(name))
					continue;
				String[] subColumns = (String[]) ServerStartUP.HMCombinedColumns.get(name.toUpperCase());
				if (subColumns == null) {
					appendSet(setPart, name, rec.get(i));
					continue;
				}
				// Widths are read at most once per call, and only when the record holds a combined
				// column.
				if (hmWidth == null)
					hmWidth = getColumnWidths(con);
				String rest = rec.get(i) == null ? "" : rec.get(i).toString();
				// Runs once more than there are sub-columns. Step 0 fills the base column and each
				// later step a sub-column, with the last step taking the whole remainder whatever
				// its width. With a base and two sub-columns each 4000 wide, 8262 characters split
				// as 4000, 4000 and 262. Text too long for the last column makes the update fail
				// and roll back.
				for (int j = 0; j <= subColumns.length; j++) {
					String col = j == 0 ? name : subColumns[j - 1];
					int width = j == subColumns.length ? rest.length()
							: Math.min(rest.length(), ((Integer) hmWidth.get(col.toUpperCase())).intValue());
					// An empty piece is stored as null, so short text clears the unused columns.
					appendSet(setPart, col, width == 0 ? null : rest.substring(0, width));
					rest = rest.substring(width);
				}
			}
			StringBuffer wherePart = new StringBuffer();
			for (int i = 0; i < pkColumns.length; i++) {
				if (i > 0)
					wherePart.append(" and ");
				wherePart.append(pkColumns[i]).append("=").append(db.encoder.encode(rec.get(pkColumns[i])));
			}
			sql = "update " + tableName + " set " + setPart + " where " + wherePart;
			SqlLog.writeLog(sql);
			Statement stm = con.createStatement();
			stm.executeUpdate(sql);
			stm.close();
			// Committed explicitly; on failure the catch rolls back before rethrowing.
			con.commit();
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionLog.exp2File(e, "the sql to update record is:" + sql);
			if (con != null)
				con.rollback();
			throw e;
		} finally {
			if (con != null)
				db.freeConnection(con);
		}
	}

	private void appendSet(StringBuffer setPart, String col, Object value) {
		if (setPart.length() > 0)
			setPart.append(",");
		setPart.append(col).append("=").append(db.encoder.encode(value));
	}

	private boolean isPkColumn(String name) {
		for (int i = 0; i < pkColumns.length; i++) {
			if (pkColumns[i].equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/**
	 * 表中各字段的宽度,键为大写字段名
	 */
	private HashMap getColumnWidths(Connection con) throws Exception {
		HashMap hmWidth = new HashMap();
		Statement stm = con.createStatement();
		// where 1=0 returns no rows, only metadata; each column's precision is taken as its
		// maximum width.
		ResultSet rs = stm.executeQuery("select * from " + tableName + " where 1=0");
		ResultSetMetaData rsmd = rs.getMetaData();
		for (int i = 1; i <= rsmd.getColumnCount(); i++)
			hmWidth.put(rsmd.getColumnName(i).toUpperCase(), new Integer(rsmd.getPrecision(i)));
		rs.close();
		stm.close();
		return hmWidth;
	}

	/**
	 * 当前行转为Record,合并字段接上其子字段
	 */
	private Record toRecord(ResultSet rs, int total) throws Exception {
		ResultSetMetaData rsmd = rs.getMetaData();
		Record rec = new Record(total);
		for (int i = 1; i <= rsmd.getColumnCount(); i++)
			rec.set(rsmd.getColumnName(i), rs.getObject(i));
		Iterator it = ServerStartUP.HMCombinedColumns.keySet().iterator();
		while (it.hasNext()) {
			String col = (String) it.next();
			// Only entries whose base column the query returned are joined, looked up by the map
			// key as stored.
			if (rec.indexOf(col) == -1)
				continue;
			String[] subColumns = (String[]) ServerStartUP.HMCombinedColumns.get(col);
			StringBuffer sb = new StringBuffer();
			if (rec.get(col) != null)
				sb.append(rec.get(col));
			for (int j = 0; j < subColumns.length; j++) {
				// Null parts are skipped, and each sub-column is dropped from the record even when
				// null.
				if (rec.get(subColumns[j]) != null)
					sb.append(rec.get(subColumns[j]));
				rec.remove(subColumns[j]);
			}
			// When every part is null, the base column keeps the value read.
			if (sb.length() > 0)
				rec.set(col, sb.toString());
		}
		return rec;
	}
}
