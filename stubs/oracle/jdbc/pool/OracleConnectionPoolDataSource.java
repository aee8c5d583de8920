/*
 * Stand-in for Oracle's pooled JDBC data source (oracle.jdbc.pool.OracleConnectionPoolDataSource).
 * Its connections come from the H2 stand-in, as OracleDataSource's do.
 */
package oracle.jdbc.pool;

public class OracleConnectionPoolDataSource extends OracleDataSource {
}
