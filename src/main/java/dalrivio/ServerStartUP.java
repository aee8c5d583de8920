/*
 * Reads a properties file named by the first program argument and uses it to set the exception and
 * SQL log locations and the naming credentials. It then retries the configured DataSource lookup
 * and binds its JNDI name under AppDataSource. Next it loads the named encoder by reflection and
 * checks that one connection opens. Last, it binds one table object per line of the table
 * definition file and records any combined-column groups in a static map. Every step runs inside
 * the constructor, so conf_file_at must be set before the object is built.
 */
package dalrivio;

import database.Database;
import database.DatabaseX;
import database.Encoder;
import database.datatype.AutoIncTable;
import database.datatype.CommonTable;
import database.datatype.OracleAutoIncTable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import util.ExceptionLog;
import util.MiscFunc;
import util.PublicVariable;
import util.SqlLog;

public class ServerStartUP{
   /**
    * Maps each combined column name from the table definition file to its sub-column names; it is
    * public and static, so it keeps its entries for the life of the class.
    */
   public static HashMap HMCombinedColumns = new HashMap();
   /**
    * Path of the properties file; main stores it before construction because the constructor opens
    * it first.
    */
   static String conf_file_at ;

   /**
    * Any exception in these steps, including a missing property, is printed and written through
    * ExceptionLog, and the constructor still returns normally, keeping whatever bindings were made
    * before the failure.
    */
   public ServerStartUP(){ 
     try{
       Properties prps = new Properties(); 
       FileInputStream fi = new FileInputStream(conf_file_at);
       prps.load(fi);
       String logfilePath = prps.getProperty("LogFile");
       ExceptionLog.setLogPath(logfilePath);
       String sqlLogDir = prps.getProperty("SQLLogDirectory");
       SqlLog.setLogDirectory(sqlLogDir);
       PublicVariable.JNDI_USER = prps.getProperty("jndi_user_name");
       PublicVariable.JNDI_PASSWD = prps.getProperty("jndi_user_passwd");
       // Environment for the naming context: the principal and credentials come from the
       // jndi_user_name and jndi_user_passwd properties.
       Hashtable ht = new Hashtable();
       ht.put("weblogic.jndi.replicateBindings","false");
       ht.put("java.naming.security.principal",PublicVariable.JNDI_USER);
       ht.put("java.naming.security.credentials",PublicVariable.JNDI_PASSWD);

       Context ctx = new InitialContext(ht);
       String dataSourceJNDI_Name = prps.getProperty("datasource_jndi");
       if (dataSourceJNDI_Name == null ) 
          throw new Exception("must assign datasource_jndi for iniServlet");
       DataSource ds = null;
       // Lookups are retried back to back, each failure printing a message, until the DataSource
       // is found or 60000 ms have passed since this point.
       long waitMs = System.currentTimeMillis();
       while (ds == null && System.currentTimeMillis()-waitMs <60000 ){
        try{
         ds = (DataSource) ctx.lookup(dataSourceJNDI_Name);
        }catch(Exception e){
          System.out.println("datasource not found");
        }
       }
       if (ds ==null) throw new Exception("Datasource not found.start class fail");
       // Binds the JNDI name string, not the DataSource, under AppDataSource, so readers look up
       // this name and then resolve it a second time.
       ctx.bind("AppDataSource", dataSourceJNDI_Name);

       String encoder_Name = prps.getProperty("encoder_name");
       if (encoder_Name == null ) 
          throw new Exception("must assign encoder_name for iniServlet,such as: "
                         +"\"OracleEncoder\",or \"SQLEncoder\",or"
                         +" \"MSAccessEncoder\",or \"PostgreSQL\"");
       // The class is loaded from database.encoders with its no-argument constructor, so
       // encoder_name must be a simple class name there; for example, OracleEncoder loads
       // database.encoders.OracleEncoder.
       Encoder encoder = (Encoder) Class.forName("database.encoders."+encoder_Name)
                                     .newInstance();

       String tableDefFile = prps.getProperty("tableDefFile");
       if (tableDefFile ==null){
          throw new Exception("must assign tableDefFile for iniServlet to read table definition");
       }

       // Opens and closes one connection only to show that the DataSource works before any table
       // is bound.
       Connection con = ds.getConnection();
       if (con != null){
          System.out.println("connection to string is:"+con.toString());
          con.close();
       }else
          System.out.println("connection is null!!");
       
       DatabaseX db = new DatabaseX(ds,encoder);
       BufferedReader in = new BufferedReader(new FileReader(tableDefFile));
       // Each non-# line holds fields separated by ;; (table name, table type, key fields, JNDI
       // name, sequence table name) plus an optional sixth field; a line with fewer than five
       // fields throws, and the outer catch ends the whole load.
       while(true){
          String readIn = in.readLine();
          if (readIn ==null) break;
          System.out.println("read line string:"+readIn);
          if (readIn.startsWith("#")) continue;
          String[] arrStr = MiscFunc.split(readIn,";;");
          bindTableObj(db,arrStr[0],arrStr[1],arrStr[2],arrStr[3],arrStr[4],ctx);
          System.out.println("binding:"+arrStr[3]+" ok!!");
          // The sixth field lists groups separated by |, each a comma list whose first entry is
          // the combined name and whose rest are its parts; for example, FULL,A,B maps FULL to
          // {A,B}, and a repeated name replaces the earlier entry.
          if (arrStr.length > 5){
              String[] combinedFields = MiscFunc.split(arrStr[5],"|");
              for (int i=0;i<combinedFields.length;i++){
                  String[] columns = MiscFunc.split(combinedFields[i],",");
                  String combineCol = columns[0];
                  String[] subColmn = new String[columns.length-1];
                  System.arraycopy(columns,1,subColmn,0,columns.length-1);
                  HMCombinedColumns.put(combineCol,subColmn);
                  System.out.print("  MultiColumn: "+combineCol);
                  System.out.print(" {");
                  for (int ii=0;ii<subColmn.length;ii++){
                     if (ii >0) System.out.print(",");
                     System.out.print(subColmn[ii]);
                  }
                  System.out.print("}\n");
              }
          }
       }//while()
      
       in.close();
       ctx.close();
       System.out.println("Startup Class Initialize OK!!");
       
       fi.close();   
     }catch(Exception ex){
        ex.printStackTrace();
        ExceptionLog.exp2File(ex, "exp while ini binding to context");    
     }

   }  

   /**
    * Wraps the table in a CommonTable keyed on pkFields and binds it, or an auto-increment wrapper
    * around it, under jndiName. The type is matched ignoring case, any unknown type binds the
    * plain CommonTable, and seqTblName is used only by orcaleAutoIncTable.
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

   /**
    * args[0] is the properties file path; with no argument it throws before any setup runs.
    */
   public static void main(String args[]) {
      conf_file_at = args[0];
      new ServerStartUP();
   } 

}
