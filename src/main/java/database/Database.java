/*
 * Abstract connection provider: subclasses supply getConnection and freeConnection, and the
 * constructor stores only the encoder.
 */
package database;

import java.sql.Connection;

/**
 * 数据库基础类
 */
public abstract class Database {
	public Encoder encoder = null;

	public Database(String driver, String url, String user, String passwd, int maxConn, Encoder enc) {
		encoder = enc;
	}

	public abstract Connection getConnection();

	public abstract void freeConnection(Connection con);
}
