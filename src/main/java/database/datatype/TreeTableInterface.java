package database.datatype;

import java.util.Vector;

/**
 * Table whose records form a tree: a record's column named by getParentColumnName holds the value
 * of its parent's column named by getIdColumnName.
 */
public interface TreeTableInterface extends TableInterface{
	/**
	 *  表中的关联字段的名字
	 *  @return String 字段名字
	 */
	public String getParentColumnName();

	/**
	 *  表中主键字段的名字
	 *  @return String 字段名字
	 */
	public String getIdColumnName();

	/**
	 *  根节点ID
	 *  @return Object 节点ID值
	 */
	public Object getRootValue();

	/**
	 *  空闲节点ID
	 *  @return Object 节点ID值
	 */
	public Object getIdleValue();

	/**
	 *  取当前子节点
	 *  @param child Record 父记录
	 *  @return Vector 子节点数组
	 */
	public Vector getCurChilds(Record child) throws Exception;

	/**
	 *  取子树
	 *  @param treeRoot Record 子树根Record
	 *  @return Vector 子树数组
	 */
	public Vector getAllChilds(Record treeRoot) throws Exception;

   /**
	 * 取父辈数组
	 * @param child Record 子记录
	 * @return Vector 父辈数组
	 */
	public Vector getParentes(Record child) throws Exception;
}//class TreeTableInterface
