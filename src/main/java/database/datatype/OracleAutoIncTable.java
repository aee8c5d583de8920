/*
 * An AutoIncTable that also keeps a sequence name and inherits every table operation unchanged.
 */
package database.datatype;

/**
 * 以Oracle序列递增主键的表
 */
public class OracleAutoIncTable extends AutoIncTable {
	protected String sequence = null;

	public OracleAutoIncTable(CommonTable _table, String _sequence) {
		super(_table);
		sequence = _sequence;
	}
}
