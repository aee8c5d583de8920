/*
 * Hands out serial numbers per department. init resolves the DataSource through the AppDataSource
 * name, and each GET with a kpdata parameter gets the next number for that department and the last
 * digit of the current year. The counter is kept in table SC_SEQ_NO and is read, advanced and
 * committed in one transaction. The reply is that number, or -1 when kpdata is missing.
 */
package dalrivio.weblogic6Ini;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import util.ExceptionLog;

public class Servelt_SC_NO extends HttpServlet {
  private static final String CONTENT_TYPE = "text/html; charset=BIG5";

  /**
   * Shared by init and getSCno; getSCno replaces it on each call and closes it in finally.
   */
  Connection con = null;

  DecimalFormat dfm;

  public Servelt_SC_NO() {
    // Pads the sequence to at least four digits: 7 becomes 0007, while 12345 stays 12345.
    dfm = new DecimalFormat("0000");
  }

  DataSource ds = null;

  public void destroy() {
  }

  /**
   * The output stream is closed after writing on every path; a SQLException from getSCno is only
   * printed, and the reply then carries no number.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    String depCode = request.getParameter("kpdata");
    if (depCode==null){
      response.getOutputStream().println(-1);
      response.getOutputStream().close();
      return;
    }
    try{
      response.getOutputStream().println(getSCno(depCode));
      response.flushBuffer();
    }catch(SQLException sqe){
      sqe.printStackTrace();
    }
    response.getOutputStream().close();

  }

  /**
   * Synchronized, so calls on this instance run one at a time over the shared connection field.
   * The stored value is the next number to hand out: a row holding 7 returns 7 and stores 8, and
   * with no row it inserts 2 and returns 1. For example, yearCode 4 with sequence 7 gives
   * 4xxx0007.
   */
  synchronized String getSCno(String depCode) throws SQLException{
    try{
      con = ds.getConnection();
      con.setAutoCommit(false);
      Calendar cld = Calendar.getInstance();
      int yearCode = cld.get(Calendar.YEAR);
      // Keeps only the last digit of the year, so years ten apart share the same row.
      yearCode = yearCode%10;
      String sql = "select * from SC_SEQ_NO where DEP_CODE=? and DEP_YEAR=?";
      PreparedStatement stm = con.prepareStatement(sql);
      stm.setString(1, depCode);
      stm.setInt(2, yearCode);
      ResultSet rs = stm.executeQuery();
      System.out.println("sql for getSCno is:"+sql);
      int lastSEQ = 1;
      if (rs.next()){
        // The third column of the selected row is taken as the stored sequence value.
        lastSEQ = rs.getInt(3);
        PreparedStatement upd = con.prepareStatement("update SC_SEQ_NO set dep_seq=? where DEP_CODE=? and DEP_YEAR=?");
        upd.setInt(1, lastSEQ+1);
        upd.setString(2, depCode);
        upd.setInt(3, yearCode);
        upd.executeUpdate();
      }else{
         PreparedStatement ins = con.prepareStatement("insert into SC_SEQ_NO (DEP_CODE,DEP_YEAR,DEP_SEQ) values "+
                           "(?,?,2)");
         ins.setString(1, depCode);
         ins.setInt(2, yearCode);
         ins.executeUpdate();
       
      }    
      con.commit();
      String digits = dfm.format(lastSEQ);
      String returnString = yearCode+"xxx"+digits;
      return returnString;
    }catch(Exception e){
      e.printStackTrace();
      con.rollback();
      return "-xxxxx1xxxxx";
    }finally{
       con.close();
    }
  }

  public void init() throws ServletException {
     try{
       Context ctx = new InitialContext();
       String AppDataSourceString = (String) ctx.lookup("AppDataSource");
       // AppDataSource holds a JNDI name, so this second lookup yields the DataSource that getSCno
       // uses.
       ds = (DataSource) ctx.lookup(AppDataSourceString);
       con = ds.getConnection();
       ctx.close();                
       System.out.println("Servlet to get SC No. get Connection:"+con.toString());
       con.close();
     }catch(Exception e){
       e.printStackTrace();
       ExceptionLog.exp2File(e,"exp while look up data source and get jdbc connecton");
     }//try
     
   }

}
