package database.datatype;

import java.util.Vector;

/**
 * 查询返回的Record数组
 */
public class DataVector extends Vector {
}
