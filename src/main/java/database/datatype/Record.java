/*
 * Ordered field-to-value map kept as two parallel vectors, with names matched ignoring case
 * through indexOf. set appends a new field at the end or replaces the value of an existing one,
 * and remove deletes both entries at the same index. Each record also carries the total row count
 * of the query it came from.
 */
package database.datatype;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * 一条记录,字段名不分大小写
 */
public class Record implements Serializable {
	/**
	 * fieldNames and values always stay the same length, and index i of one matches index i of the
	 * other.
	 */
	protected Vector fieldNames = new Vector();
	protected Vector values = new Vector();
	protected int totalRecordsCount = 0;

	public Record(int orgTotalRecordsCount) {
		totalRecordsCount = orgTotalRecordsCount;
	}

	public List getFieldName() {
		return fieldNames;
	}

	public Object get(int i) {
		return values.get(i);
	}

	public Object get(String name) {
		int i = indexOf(name);
		return i == -1 ? null : values.get(i);
	}

	public void set(String name, Object value) {
		int i = indexOf(name);
		if (i == -1) {
			fieldNames.add(name);
			values.add(value);
		} else
			values.set(i, value);
	}

	public void remove(String name) {
		int i = indexOf(name);
		if (i != -1) {
			fieldNames.remove(i);
			values.remove(i);
		}
	}

	/**
	 * Linear scan where the first name equal ignoring case wins, so indexOf("ID") finds a field
	 * stored as "id".
	 */
	public int indexOf(String name) {
		for (int i = 0; i < fieldNames.size(); i++) {
			if (((String) fieldNames.get(i)).equalsIgnoreCase(name))
				return i;
		}
		return -1;
	}

	/**
	 * 整个查询的记录数
	 */
	public int orgTotalRecordsCount() {
		return totalRecordsCount;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < fieldNames.size(); i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(fieldNames.get(i)).append("=").append(values.get(i));
		}
		return sb.toString();
	}
}
