/*
 * Runs the same start-up work as a servlet. On init it reads servlet init parameters, sets the log
 * paths, looks up the configured DataSource in the default naming context and binds its name under
 * AppDataSource. It then loads the encoder by reflection, checks one connection, and binds a table
 * object for each line of the table definition file. It does one lookup with no retry and ignores
 * any field past the fifth. doGet only answers with a fixed page.
 */
package dalrivio.weblogic6Ini;

import database.Database;
import database.DatabaseX;
import database.Encoder;
import database.datatype.AutoIncTable;
import database.datatype.CommonTable;
import database.datatype.OracleAutoIncTable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import util.ExceptionLog;
import util.MiscFunc;
import util.SqlLog;

public class IniServlet extends HttpServlet {
  /**
   * Response type for doGet, so the page is sent in the BIG5 charset.
   */
  private static final String CONTENT_TYPE = "text/html; charset=BIG5";

  /**
   * Type names match ignoring case: AutoIncTable wraps the CommonTable, orcaleAutoIncTable wraps
   * it together with the sequence table name, and commonTable or any unknown type binds the plain
   * CommonTable.
   */
  private void bindTableObj(
        Database db, String tableName, String tableType,
        String pkFields, String jndiName,
        String seqTblName,
        Context ctx) throws Exception {
     CommonTable xtable = new CommonTable(tableName,db,pkFields);
     if (tableType.equalsIgnoreCase("commonTable")){
        ctx.bind(jndiName,xtable);
     }else if (tableType.equalsIgnoreCase("AutoIncTable")){
        AutoIncTable ainc = new AutoIncTable(xtable);
        ctx.bind(jndiName,ainc);
     }else if (tableType.equalsIgnoreCase("orcaleAutoIncTable")){
        OracleAutoIncTable ainc = new OracleAutoIncTable(xtable,seqTblName);
        ctx.bind(jndiName,ainc);
     }else{
        ctx.bind(jndiName,xtable);
     }
  } 

  public void destroy() {
  }

  /**
   * Returns the same fixed HTML page for every request; all real work happens in init.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println("<head><title>IniServlet</title></head>");
        out.println("<body>");
        out.println("<p>The servlet has received a GET. This is the reply.</p>");
        out.println("</body></html>");
  }


  /**
   * Log setup has its own try, so a failure there is only printed and table binding still runs.
   */
  public void init() throws ServletException {
    try{
       //initialize system log directory
       String logfilePath = getInitParameter("LogFile");
       ExceptionLog.setLogPath(logfilePath);
       String sqlLogDir = getInitParameter("SQLLogDirectory");
       SqlLog.setLogDirectory(sqlLogDir);
    }catch(Exception ex){
       ex.printStackTrace();
    }

    Context ctx = null;
    try{
       // The default environment is used, so this is the container's naming context with no
       // explicit credentials.
       ctx = new InitialContext();

       String dataSourceJNDI_Name = getInitParameter("datasource_jndi");
       if (dataSourceJNDI_Name == null)
          throw new Exception("must assign datasource_jndi for iniServlet");
       // One lookup only; if it fails, the exception skips all binding and is logged below.
       DataSource ds = (DataSource) ctx.lookup(dataSourceJNDI_Name);
       // Binds the name string rather than the DataSource, so readers resolve AppDataSource in two
       // lookups.
       ctx.bind("AppDataSource", dataSourceJNDI_Name);

       String encoder_Name = getInitParameter("encoder_name");
       if (encoder_Name == null)
          throw new Exception("must assign encoder_name for iniServlet,such as: \"OracleEncoder\",or \"SQLEncoder\",or \"MSAccessEncoder\",or \"PostgreSQL\"");
       Encoder encoder = (Encoder) Class.forName("database.encoders."+encoder_Name).newInstance();

       String tableDefFile = getInitParameter("tableDefFile");
       if (tableDefFile ==null){
          throw new Exception("must assign tableDefFile for iniServlet to read table definition");
       }

       Connection con = ds.getConnection();
       if (con !=null){
          System.out.println("connection to string is:"+con.toString());
          con.close();
       }else
          System.out.println("connection is null!!");

       DatabaseX db = new DatabaseX(ds,encoder);
       BufferedReader in = new BufferedReader(new FileReader(tableDefFile));
       // Each non-# line needs at least five ;;-separated fields (table name, type, key fields,
       // JNDI name, sequence table name); extra fields are ignored, and a shorter line throws and
       // ends the load.
       while(true){
          String readIn = in.readLine();
          if (readIn ==null) break;
          System.out.println("read line string:"+readIn);
          if (readIn.startsWith("#")) continue;
          String[] arrStr = MiscFunc.split(readIn,";;");
          bindTableObj(db,arrStr[0],arrStr[1],arrStr[2],arrStr[3],arrStr[4],ctx);
          System.out.println("binding:"+arrStr[3]+" ok!!");
       }//while()

       in.close();
       ctx.close();
       System.out.println("servelt ini OK!!");

    }catch(Exception ex){
        ex.printStackTrace();
        ExceptionLog.exp2File(ex, "exp while ini binding to context");
    }

  }

}
