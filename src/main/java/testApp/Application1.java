/*
 * Starts a Swing desktop application, but first runs a series of checks that print to the console.
 * These checks exercise string-splitting helpers and an Oracle database layer. main schedules all
 * of its work on the Swing event thread. It sets the system look and feel, parses two delimited
 * column specifications and registers a combined-column mapping in the shared static
 * ServerStartUP.HMCombinedColumns. It then builds a DatabaseX over an Oracle pooled data source
 * and reads, updates and queries records through CommonTable. Any exception in those steps is
 * printed and the rest are skipped, yet the Application1 constructor still builds and centres the
 * main window afterwards.
 */
package testApp;

import database.DatabaseX;
import database.Utility;
import database.datatype.CommonTable;
import database.datatype.Record;
import database.datatype.TableInterface;
import database.encoders.OracleEncoder;

import dalrivio.ServerStartUP;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.jdbc.pool.OracleConnectionPoolDataSource;
import oracle.jdbc.pool.OracleDataSource;

import util.MiscFunc;
import util.SqlLog;

/**
 * Owns only the window placement; every database and parsing step is driven from main before an
 * instance is constructed.
 */
public class Application1 {
  /**
   * Chooses between pack() and validate() in the constructor; as false, the frame keeps whatever
   * size Frame1 gives it and is only validated.
   */
  boolean packFrame = false;

  //Construct the application
  public Application1() {
    // Runs on the event dispatch thread because main constructs Application1 inside the
    // invokeLater task.
    Frame1 frame = new Frame1();
    //Validate frames that have preset sizes
    //Pack frames that have useful preferred size info, e.g. from their layout
    if (packFrame) {
      // pack() sizes the frame from its layout's preferred sizes, replacing any preset size.
      frame.pack();
    } else {
      // validate() lays out the children at the frame's current preset size without changing that
      // size.
      frame.validate();
    }
    //Get the size of the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Component.getSize returns a new Dimension, so clamping it below changes only the centring
    // arithmetic, never the frame's real size.
    Dimension frameSize = frame.getSize();
    // Clamping keeps the computed offset from going negative when the frame is taller than the
    // screen, which would push its top edge off screen.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    // Same clamp for width. For example, on a 1024x768 screen a 1200x600 frame is treated as 1024
    // wide and is placed at ((1024-1024)/2, (768-600)/2) = (0, 84).
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    // Integer division centres the frame; an odd leftover pixel goes to the right or bottom
    // margin.
    frame.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    // Shown only after sizing and location are set, so the window does not appear at a default
    // position first.
    frame.setVisible(true);
  }
  //Main method
  public static void main(String[] args) {
    // Both the look-and-feel change and all later work, including the blocking database calls, run
    // on the event thread; the window cannot appear until they finish.
    SwingUtilities.invokeLater(new Runnable() {
    public void run() {
    try {
        // Must come before any Swing component is created, so Frame1 picks up the system look and
        // feel; a failure is printed and the default look is kept.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
    catch(Exception exception) {
      exception.printStackTrace();
    }

    // A single try covers every parsing and database step, so the first exception skips all
    // remaining ones but still reaches the window creation after the catch.
    try {
        // The specification is split on the two-character delimiter ";;" into positional fields;
        // field 5 carries the combined-column groups.
        String[]arrStr = MiscFunc.split("style;;orcaleAutoIncTable;;sty_seq;;style_tbl;;SEQ_STYLE;;STY_QTY_DESC,STY_QTY_DESC_1,STY_QTY_DESC_2|STY_CLR_PRX_BKD,STY_CLR_PRX_BKD_1,STY_CLR_PRX_BKD_2"
                         ,";;");
        // Indexes field 3 before any length check, so fewer than four fields would throw here and
        // skip everything up to the catch.
        System.out.println("binding:"+arrStr[3]+" ok!!");
        for (int i = 0; i < arrStr.length; i++)
        {
          System.out.println(" string "+arrStr[i]);
        }
        // Field 5 exists only when there are at least six fields; otherwise the combined-column
        // parsing is skipped.
        if (arrStr.length>5)
        {
          // Each "|"-separated group describes one combined column followed by its sub-columns.
          String[] combinedFields=MiscFunc.split(arrStr[5],"|");
          for(int i=0;i<combinedFields.length;i++)
          {
            // The first comma-separated name is the combined column and the rest are its parts.
            // For the group "STY_QTY_DESC,STY_QTY_DESC_1,STY_QTY_DESC_2" this gives combineCol
            // STY_QTY_DESC and subColmn {STY_QTY_DESC_1, STY_QTY_DESC_2}.
            String[] columns=MiscFunc.split(combinedFields[i],",");
            String combineCol=columns[0];
            // A group with only one name yields an empty subColmn and prints "{}". An empty
            // columns array would make the length -1 and throw NegativeArraySizeException.
            String[] subColmn=new String[columns.length-1];
            System.arraycopy(columns,1,subColmn,0,columns.length-1);
            System.out.print("  MultiColumn: "+combineCol);
            System.out.print(" {");
            for(int ii=0;ii<subColmn.length;ii++)
            {
              // Separators go between sub-columns only, so the braces hold "A,B" rather than
              // "A,B,".
              if (ii>0)
              {
                System.out.print(",");
              }
              System.out.print(subColmn[ii]);
            }
            System.out.print("}\n");
          }
        }

     // Sets the SqlLog output directory before any database object is created.
     SqlLog.setLogDirectory("c://LIBSYS_LOG");
     String TestStr="COLUM_NUM_TEST,COM_1,COM_2,COM_3|COLUM_CHAR_TEST,COM_A,COM_B,COM_C,COM_D";
     // Same group parsing as above, applied to a fixed string. The second group gives head
     // COLUM_CHAR_TEST and prints "COM_A,COM_B,COM_C,COM_D," with a trailing comma.
     String[] combinedFields=MiscFunc.split(TestStr,"|");
     for(int i=0;i<combinedFields.length;i++)
     {
       String[] columns=MiscFunc.split(combinedFields[i],",");
       String combineCol=columns[0];
       String[] subColmn=new String[columns.length-1];
       System.arraycopy(columns,1,subColmn,0,columns.length-1);
       System.out.println("head is "+combineCol);
       for (int x = 0; x < subColmn.length; x++)
       {
         System.out.print(subColmn[x]+",");
       }
       System.out.print("\n");
     }
     // Registers the combined column in the shared static map before the tables are built and
     // before debitnote_detail is read and updated. The key is upper-cased, while the sub-column
     // names stay in lower case, as they appear in the query below.
     ServerStartUP.HMCombinedColumns.put("dbnt_dtl_desc".toUpperCase(),new String[]{"dbnt_dtl_desc_1","dbnt_dtl_desc_2"});

     // A pooled Oracle data source is passed to DatabaseX, which takes all connections from it.
     OracleDataSource dbSrc = new OracleConnectionPoolDataSource();
     // The URL comes from the DBURL system property, for example one given with -DDBURL=..., and
     // the default URL is used when that property is absent.
     String DBURL=System.getProperty("DBURL","jdbc:oracle:thin:@127.0.0.27:1521:UTF8");
     dbSrc.setURL(DBURL);
     dbSrc.setPassword("CHANGE_ME");
     dbSrc.setUser("dbuser");
     // OracleEncoder is paired with DatabaseX, and both tables below share this one db instance.
     DatabaseX db = new DatabaseX(dbSrc, new OracleEncoder());
     // Each CommonTable binds a table name to the shared db and names its sequence column,
     // bymkr_seq here and dbnt_dtl_seq for the debit note table.
     TableInterface tblCenter = new CommonTable("buyer_maker" , db, "bymkr_seq");
     TableInterface tblDebitNote = new CommonTable("debitnote_detail" , db, "dbnt_dtl_seq");

     // The returned records are discarded; only whether the call succeeds or throws matters here.
     tblCenter.SQL2Records("select * from buyer_maker  order by bymkr_seq"
                           , 5, 10);

     // Prints whatever sql2ExtDataStore returns for the same query and numeric arguments under the
     // store name testStore.
     System.out.println(
         Utility.sql2ExtDataStore(db, "testStore",
                                  "select * from buyer_maker order by bymkr_seq", 5, 10));
     // get(0) on an empty Vector throws ArrayIndexOutOfBoundsException, so a missing company row
     // ends the database steps here.
     Record recTestCompany = (Record) tblCenter.SQL2Records(
         "select * from company4bank where company_code='L'").get(0);
     System.out.println(recTestCompany.toString());
     // Selects the combined column together with the two sub-columns registered in
     // HMCombinedColumns, and only the row whose dbnt_dtl_seq is 1943.
     Vector vctTest = tblDebitNote.SQL2Records(
         "select dbnt_dtl_seq,dbnt_dtl_desc,dbnt_dtl_desc_1,dbnt_dtl_desc_2 from debitnote_detail where dbnt_dtl_seq=1943");
    // Like the company lookup, this throws when no row matches and skips the update and the center
    // query.
    Record recTest = (Record)vctTest.get(0);
     System.out.println(recTest.toString());
    // Replaces the description with a long fixed-width, newline-separated text block; the same
    // block of lines appears twice in the value.
    recTest.set("dbnt_dtl_desc","         CONF#    PO#             STYLE#                                        \n"+
                 "HH702013 HH700411 2007020214      Y74BL054-S    40,810.39 X 5.00%               \n"+
                 "                  2007020214      Y74BM850-S                                    \n"+
                 "                  2F07030145      Y74BL054-M                                    \n"+
                 "                  2F07030145      Y74BM850-M                                    \n"+
                 "                  699GAPGS0307    Y74BL054-I                                    \n"+
                 "                  699GAPGS0307    Y74BM850-I                                    \n"+
                 "                  GSYCF2710       Y74BL054-T                                    \n"+
                 "                  GSYCF2710       Y74BM850-T                                    \n"+
                 "                  RK253/07        Y74BL054-U                                    \n"+
                 "                  RK253/07        Y74BM850-U                                    \n"+
                 "                  TWYCHO0709      Y74BL054-TW                                   \n"+
                 "                  TWYCHO0709      Y74BM850-TW                                   \n"+
                 "                  YCHOL102007     Y74BM850-IN                                   \n"+
                 "         HH700467 2007020214      Y74BI836-S                                    \n"+
                 "                  2F07030145      Y74BI836-M                                    \n"+
                 "                  699GAPGS0307    Y74BI836-I                                    \n"+
                 "                  GSYCF2710       Y74BI836-T                                    \n"+
                 "                  RK253/07        Y74BI836-U                                    \n"+
                 "                  TWYCHO0709      Y74BI836-TW                                   \n"+
                 "         HH700468 GSYCF2711       Y74W0843-T                                    \n"+
                 "                  RK254/07        Y74W0843-U                                    \n"+
                 "                  TWYCHO0710      Y74W0843-TW                                   \n"+
                 "                  VNYCHOL1107     Y74W0843-V                                    \n"+
                 "                  YCHOL112007     Y74W0843-IN                                   \n"+
                 "         HH700469 2F07030146      Y74U2312-M                                    \n"+
                 "                  700GAPGS0307    Y74U2312-I                                    \n"+
                 "                  GSYCF2711       Y74U2312-T                                    \n"+
                 "                  RK254/07        Y74U2312-U                                    \n"+
                 "                  TWYCHO0710      Y74U2312-TW                                   \n"+
                 "         HH700470 2F07030146      Y74G1724-M                                    \n"+
                 "                  700GAPGS0307    Y74G1724-I                                    \n"+
                 "                  GSYCF2711       Y74G1724-T                                    \n"+
                 "                  RK254/07        Y74G1724-U                                    \n"+
                 "                  TWYCHO0710      Y74G1724-TW                                   \n"+
                 "                  VNYCHOL1107     Y74G1724-V                                    \n"+
                 "                  YCHOL112007     Y74G1724-IN                                   \n"+
                 "         HH700471 2007030215      Y74M0369-S                                    \n"+
                 "                  2007030215      Y74W2310-S                                    \n"+
                 "                  2F07030146      Y74M0369-M                                    \n"+
                 "                  2F07030146      Y74W2310-M                                    \n"+
                 "                  700GAPGS0307    Y74M0369-I                                    \n"+
                 "                  700GAPGS0307    Y74W2310-I                                    \n"+
                 "                  GSYCF2711       Y74M0369-T                                    \n"+
                 "                  GSYCF2711       Y74W2310-T                                    \n"+
                 "                  RK254/07        Y74M0369-U                                    \n"+
                 "                  RK254/07        Y74W2310-U                                    \n"+
                 "                  TWYCHO0710      Y74W2310-TW                                   \n"+
                 "                  VNYCHOL1107     Y74M0369-V                                    \n"+
                 "                  VNYCHOL1107     Y74W2310-V                                    \n"+
                 "                  YCHOL112007     Y74W2310-IN                                   \n"+
                 "         CONF#    PO#             STYLE#                                        \n"+
                 "HH702013 HH700411 2007020214      Y74BL054-S    40,810.39 X 5.00%               \n"+
                 "                  2007020214      Y74BM850-S                                    \n"+
                 "                  2F07030145      Y74BL054-M                                    \n"+
                 "                  2F07030145      Y74BM850-M                                    \n"+
                 "                  699GAPGS0307    Y74BL054-I                                    \n"+
                 "                  699GAPGS0307    Y74BM850-I                                    \n"+
                 "                  GSYCF2710       Y74BL054-T                                    \n"+
                 "                  GSYCF2710       Y74BM850-T                                    \n"+
                 "                  RK253/07        Y74BL054-U                                    \n"+
                 "                  RK253/07        Y74BM850-U                                    \n"+
                 "                  TWYCHO0709      Y74BL054-TW                                   \n"+
                 "                  TWYCHO0709      Y74BM850-TW                                   \n"+
                 "                  YCHOL102007     Y74BM850-IN                                   \n"+
                 "         HH700467 2007020214      Y74BI836-S                                    \n"+
                 "                  2F07030145      Y74BI836-M                                    \n"+
                 "                  699GAPGS0307    Y74BI836-I                                    \n"+
                 "                  GSYCF2710       Y74BI836-T                                    \n"+
                 "                  RK253/07        Y74BI836-U                                    \n"+
                 "                  TWYCHO0709      Y74BI836-TW                                   \n"+
                 "         HH700468 GSYCF2711       Y74W0843-T                                    \n"+
                 "                  RK254/07        Y74W0843-U                                    \n"+
                 "                  TWYCHO0710      Y74W0843-TW                                   \n"+
                 "                  VNYCHOL1107     Y74W0843-V                                    \n"+
                 "                  YCHOL112007     Y74W0843-IN                                   \n"+
                 "         HH700469 2F07030146      Y74U2312-M                                    \n"+
                 "                  700GAPGS0307    Y74U2312-I                                    \n"+
                 "                  GSYCF2711       Y74U2312-T                                    \n"+
                 "                  RK254/07        Y74U2312-U                                    \n"+
                 "                  TWYCHO0710      Y74U2312-TW                                   \n"+
                 "         HH700470 2F07030146      Y74G1724-M                                    \n"+
                 "                  700GAPGS0307    Y74G1724-I                                    \n"+
                 "                  GSYCF2711       Y74G1724-T                                    \n"+
                 "                  RK254/07        Y74G1724-U                                    \n"+
                 "                  TWYCHO0710      Y74G1724-TW                                   \n"+
                 "                  VNYCHOL1107     Y74G1724-V                                    \n"+
                 "                  YCHOL112007     Y74G1724-IN                                   \n"+
                 "         HH700471 2007030215      Y74M0369-S                                    \n"+
                 "                  2007030215      Y74W2310-S                                    \n"+
                 "                  2F07030146      Y74M0369-M                                    \n"+
                 "                  2F07030146      Y74W2310-M                                    \n"+
                 "                  700GAPGS0307    Y74M0369-I                                    \n"+
                 "                  700GAPGS0307    Y74W2310-I                                    \n"+
                 "                  GSYCF2711       Y74M0369-T                                    \n"+
                 "                  GSYCF2711       Y74W2310-T                                    \n"+
                 "                  RK254/07        Y74M0369-U                                    \n"+
                 "                  RK254/07        Y74W2310-U                                    \n"+
                 "                  TWYCHO0710      Y74W2310-TW                                   \n"+
                 "                  VNYCHOL1107     Y74M0369-V                                    \n"+
                 "                  VNYCHOL1107     Y74W2310-V                                    \n"+
                 "                  YCHOL112007     Y74W2310-IN                                   \n");
    // Writes the modified record back through the debit note table. The record came from that
    // table's own query, so it carries the dbnt_dtl_seq value.
    tblDebitNote.updateRecord(recTest);
    HashMap hmCenters = new HashMap();
    HashMap hm = new HashMap();
    // Filter map of column name to required value, here cen_code equal to "001".
    hmCenters.put("cen_code","001");
    // The result is stored under a string key in a local map, and the key must match exactly for
    // the lookup on the next line to find it.
    hm.put("newtimesejb.preproduction.CENTERS",tblCenter.findRecordsByColumns(hmCenters,"CEN_NAME",false));
     // The cast assumes findRecordsByColumns returned a Vector; a missing key would give null and
     // throw on size().
     Vector vct = (Vector) hm.get("newtimesejb.preproduction.CENTERS");
     for (int i = 0; i < vct.size(); i++)
     {
      // Each element is cast to Record and printed with toString.
      Record rec = (Record) vct.get(i);
      System.out.println("center record is "+rec.toString());
      }
      }
      catch (Exception exp) {
        // Printing the exception replaces all handling, so execution continues straight to
        // creating the window.
        exp.printStackTrace();
        }
    // Runs whether or not the database steps succeeded, and still on the event thread inside this
    // task.
    new Application1();
      }
    });



  }
}
