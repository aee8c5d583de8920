/*
 * Runs Application1 end to end. The sample data is loaded into an H2 file database in Oracle mode
 * and served over TCP, and the application reaches it through the URL in the DBURL property.
 * Standard output is captured to check the printed store and records, and the database is then
 * queried for the split text. Finally, the last frame opened must be a visible Frame1.
 */
package testApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;

import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.junit.Test;

public class Application1Test {

	@Test
	public void runsTheTableLayerOnTheSampleRowsAndOpensItsWindow() throws Exception {
		RunScript.main(new String[] { "-url", "jdbc:h2:./target/app-test/UTF8;MODE=Oracle", "-user", "dbuser",
				"-password", "CHANGE_ME", "-script", "stubs/oracle-data.sql" });
		// Port 0 lets the server pick a free port, read back with getPort for both the application
		// URL and the query below.
		Server server = Server.createTcpServer(new String[] { "-tcpPort", "0", "-baseDir", "./target/app-test" }).start();
		System.setProperty("DBURL", "jdbc:oracle:thin:@localhost:" + server.getPort() + ":UTF8");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Application1.main(new String[0]);
			// The empty task returns only after work queued on the Swing event thread by main has
			// run, so the output and frames are complete.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		} finally {
			// Standard output is restored even if main throws.
			System.setOut(stdout);
		}
		String printed = out.toString();
		assertTrue(printed.indexOf("total_rowcount:12") != -1);
		assertTrue(printed.indexOf("COMPANY_CODE=L") != -1);
		// Hsinchu must be printed before Taipei.
		assertTrue(printed.indexOf("CEN_NAME=Hsinchu") < printed.indexOf("CEN_NAME=Taipei"));

		Connection con = DriverManager.getConnection("jdbc:h2:tcp://localhost:" + server.getPort() + "/UTF8", "dbuser", "CHANGE_ME");
		ResultSet rs = con.createStatement().executeQuery(
				"select length(dbnt_dtl_desc), length(dbnt_dtl_desc_1), length(dbnt_dtl_desc_2) from debitnote_detail where dbnt_dtl_seq=1943");
		rs.next();
		// The three columns together hold all 8262 characters, so the text was split, not cut.
		assertEquals(8262, rs.getInt(1) + rs.getInt(2) + rs.getInt(3));
		con.close();
		server.stop();

		Frame[] frames = Frame.getFrames();
		assertEquals(Frame1.class, frames[frames.length - 1].getClass());
		assertTrue(frames[frames.length - 1].isVisible());
	}
}
