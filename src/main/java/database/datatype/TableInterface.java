package database.datatype;

import java.util.HashMap;

public interface TableInterface {
	/**
	 *  取查询的全部记录
	 *  @param sql String 查询语句
	 *  @return DataVector 记录数组
	 */
	public DataVector SQL2Records(String sql) throws Exception;

	/**
	 *  取查询的一页记录
	 *  @param sql String 查询语句
	 *  @param startAt int 第一条记录,从1开始
	 *  @param length int 最多记录数,不大于0时不限
	 *  @return DataVector 记录数组
	 */
	public DataVector SQL2Records(String sql, int startAt, int length) throws Exception;

	/**
	 *  按主键更新记录
	 *  @param rec Record 记录
	 */
	public void updateRecord(Record rec) throws Exception;

	/**
	 *  按字段值查找记录
	 *  @param hmColumns HashMap 字段名与值
	 *  @param orderBy String 排序字段
	 *  @param desc boolean 是否降序
	 *  @return DataVector 记录数组
	 */
	public DataVector findRecordsByColumns(HashMap hmColumns, String orderBy, boolean desc) throws Exception;
}//class TableInterface
