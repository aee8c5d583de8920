/*
 * Supplies JDBC connections taken from a DataSource rather than from the connection settings held
 * by Database. getConnection goes through getInitConn, which retries the DataSource, and hands
 * back connections with auto-commit off. Callers return them through freeConnection, which closes
 * them and logs any close failure.
 */
package database;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import util.ExceptionLog;

/**
 * 通过DataSource获取连接的数据库基础类
 */
public class DatabaseX extends Database
{
    private DataSource ds = null;
    
    public DatabaseX(DataSource _ds, Encoder enc) {
    	// The parent's connection settings are passed as null and 0; this class's getConnection
    	// draws only on ds.
    	super(null, null, null, null, 0, null);
    	ds = _ds;
    	encoder = enc;
    }
    
/**
 * 释放连接
 * @param con_in Connection
 */
  public void freeConnection(Connection con_in) {
     try {
        con_in.close();
     }
     catch (SQLException sqlExpR) {
            ExceptionLog.exp2File(sqlExpR,"free connection");
     }
  }
    /** 获取数据库连接
     * @return 返回数据库连接
     */
    public Connection getConnection ()
    {

        try {
            Connection conp = getInitConn();
            // Auto-commit is switched off, so each caller must commit its own work; any failure is
            // logged and turned into a null return instead of an exception.
            if (conp != null && conp.getAutoCommit())
                conp.setAutoCommit(false);
            return conp;
        }
        catch (Exception exp) {
            exp.printStackTrace();
            ExceptionLog.exp2File(exp,""); 	
            return null;
        }
    }
    
    /**
     * 实际获取连接，失败时每10毫秒重试，最多3000次
     * @return 数据库连接
     * @throws Exception
     */
    protected Connection getInitConn() throws Exception
    {
    	Connection conp = null;
    	int retryCount = 0;
    	
    	while (conp == null) {
    		try
            {
    			
                conp = ds.getConnection();
                return conp;
            }
            catch (Exception exp) {
            	// With a limit of 3000, the DataSource is tried up to 3001 times with 3000 pauses
            	// of 10 ms (about 30 seconds) before the last exception is rethrown.
            	retryCount++;
				if (retryCount > 3000)
				{
					throw exp;
				}
				else {
					try {
					   Thread.sleep(10);
					} catch (InterruptedException ex) {
					}
				}
            }
    	}
    	return 	conp;
    }
    
}
