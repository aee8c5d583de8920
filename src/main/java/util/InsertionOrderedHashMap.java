package util;

import java.util.LinkedHashMap;

/**
 * 按插入顺序保存的HashMap
 */
public class InsertionOrderedHashMap extends LinkedHashMap {
}
