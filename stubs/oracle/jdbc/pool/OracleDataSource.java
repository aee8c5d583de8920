/*
 * Stand-in for Oracle's JDBC data source (oracle.jdbc.pool.OracleDataSource).
 * It hands on to H2 in Oracle mode: jdbc:oracle:thin:@HOST:PORT:SID opens
 * jdbc:h2:tcp://HOST:PORT/SID;MODE=Oracle.
 */
package oracle.jdbc.pool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

public class OracleDataSource implements DataSource {
	protected JdbcDataSource h2 = new JdbcDataSource();

	public void setURL(String url) {
		// Only '@HOST:PORT:SID' works here; fewer than three ':' parts throw
		// ArrayIndexOutOfBoundsException, while Oracle's class also accepts forms such as
		// '@//HOST:PORT/SERVICE'.
		String[] hostPortSid = url.substring(url.indexOf('@') + 1).split(":");
		h2.setURL("jdbc:h2:tcp://" + hostPortSid[0] + ":" + hostPortSid[1] + "/" + hostPortSid[2] + ";MODE=Oracle");
	}

	public void setUser(String user) {
		h2.setUser(user);
	}

	public void setPassword(String password) {
		h2.setPassword(password);
	}

	public Connection getConnection() throws SQLException {
		return h2.getConnection();
	}

	public Connection getConnection(String user, String password) throws SQLException {
		return h2.getConnection(user, password);
	}

	public PrintWriter getLogWriter() {
		return h2.getLogWriter();
	}

	public void setLogWriter(PrintWriter out) {
		h2.setLogWriter(out);
	}

	public void setLoginTimeout(int seconds) {
		h2.setLoginTimeout(seconds);
	}

	public int getLoginTimeout() {
		return h2.getLoginTimeout();
	}

	public Logger getParentLogger() {
		return null;
	}

	public Object unwrap(Class iface) throws SQLException {
		return h2.unwrap(iface);
	}

	public boolean isWrapperFor(Class iface) throws SQLException {
		return h2.isWrapperFor(iface);
	}
}
