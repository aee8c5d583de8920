/*
 * Implements TableInterface by passing every call unchanged to the CommonTable given at
 * construction, returning its results and letting its exceptions through.
 */
package database.datatype;

import java.util.HashMap;

/**
 * 自动递增主键的表,各操作交给CommonTable
 */
public class AutoIncTable implements TableInterface {
	/**
	 * Set only by the constructor; if it is given null, each method throws NullPointerException.
	 */
	protected CommonTable table = null;

	public AutoIncTable(CommonTable _table) {
		table = _table;
	}

	public DataVector SQL2Records(String sql) throws Exception {
		return table.SQL2Records(sql);
	}

	public DataVector SQL2Records(String sql, int startAt, int length) throws Exception {
		return table.SQL2Records(sql, startAt, length);
	}

	public void updateRecord(Record rec) throws Exception {
		table.updateRecord(rec);
	}

	public DataVector findRecordsByColumns(HashMap hmColumns, String orderBy, boolean desc) throws Exception {
		return table.findRecordsByColumns(hmColumns, orderBy, desc);
	}
}
