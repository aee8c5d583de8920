/*
 * Runs CommonTable against an in-memory H2 database in Oracle mode, loaded from
 * stubs/oracle-data.sql. It covers paging with a total count, column search with ordering, and the
 * split and join of a combined column. It also covers rollback on failure and Ext store text built
 * through Utility.
 */
package database.datatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dalrivio.ServerStartUP;
import database.DatabaseX;
import database.Utility;
import database.encoders.OracleEncoder;

import java.sql.Connection;
import java.util.HashMap;

import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;
import org.junit.Before;
import org.junit.Test;

public class CommonTableTest {
	static final String PAGE_SQL = "select * from buyer_maker order by bymkr_seq";
	DatabaseX db;

	@Before
	public void setUp() throws Exception {
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so data
		// loaded here is still there when the test opens its own.
		ds.setURL("jdbc:h2:mem:tables;MODE=Oracle;DB_CLOSE_DELAY=-1");
		db = new DatabaseX(ds, new OracleEncoder());
		Connection con = db.getConnection();
		RunScript.execute(con, new java.io.FileReader("stubs/oracle-data.sql"));
		con.commit();
		db.freeConnection(con);
		// Registers the combined column in the shared static map. The key must be upper-case
		// because updateRecord looks names up upper-cased; sub-column widths are found whatever
		// their case.
		ServerStartUP.HMCombinedColumns.put("DBNT_DTL_DESC", new String[] { "dbnt_dtl_desc_1", "dbnt_dtl_desc_2" });
	}

	@Test
	public void pageOfAQueryCarriesTheTotalCount() throws Exception {
		// Rows 3 to 6 of the 12 sample rows; the total on each record is the full count, not the
		// page size.
		DataVector page = new CommonTable("buyer_maker", db, "bymkr_seq").SQL2Records(PAGE_SQL, 3, 4);
		assertEquals(4, page.size());
		assertEquals("3", ((Record) page.get(0)).get("bymkr_seq").toString());
		assertEquals("6", ((Record) page.get(3)).get("bymkr_seq").toString());
		assertEquals(12, ((Record) page.get(0)).orgTotalRecordsCount());
	}

	@Test
	public void findOrdersByTheColumnDescending() throws Exception {
		HashMap hm = new HashMap();
		hm.put("cen_code", "001");
		// The four rows with cen_code 001 come back by name descending, Taipei first and Hsinchu
		// last.
		DataVector found = new CommonTable("buyer_maker", db, "bymkr_seq").findRecordsByColumns(hm, "CEN_NAME", true);
		assertEquals(4, found.size());
		assertEquals("Taipei", ((Record) found.get(0)).get("cen_name"));
		assertEquals("Hsinchu", ((Record) found.get(3)).get("cen_name"));
	}

	@Test
	public void combinedColumnIsSplitOnUpdateAndJoinedOnQuery() throws Exception {
		CommonTable table = new CommonTable("debitnote_detail", db, "dbnt_dtl_seq");
		String sql = "select * from debitnote_detail where dbnt_dtl_seq=1943";
		Record rec = (Record) table.SQL2Records(sql).get(0);
		// The leading apostrophe tests quoting through the encoder. The loop grows the text to at
		// least 8262 characters, more than one 4000-wide column holds, so the update must split
		// it.
		StringBuffer text = new StringBuffer("O'Brien ");
		while (text.length() < 8262)
			text.append("HH700411 2007020214 Y74BL054-S\n");
		rec.set("dbnt_dtl_desc", text.toString());
		table.updateRecord(rec);

		Record back = (Record) table.SQL2Records(sql).get(0);
		// Reading back joins the parts into the same text under the base column and drops the
		// sub-columns.
		assertEquals(text.toString(), back.get("DBNT_DTL_DESC"));
		assertEquals(-1, back.indexOf("DBNT_DTL_DESC_1"));
		Record raw = (Record) table.SQL2Records("select length(dbnt_dtl_desc) as len from debitnote_detail").get(0);
		// The base column holds exactly 4000 characters, its precision.
		assertEquals("4000", raw.get("LEN").toString());
	}

	@Test
	public void failedUpdateReachesTheCallerAndChangesNothing() throws Exception {
		CommonTable table = new CommonTable("debitnote_detail", db, "dbnt_dtl_seq");
		String sql = "select * from debitnote_detail where dbnt_dtl_seq=1943";
		Record rec = (Record) table.SQL2Records(sql).get(0);
		StringBuffer text = new StringBuffer();
		// Just over 12000 characters, more than the three columns hold, so the database rejects
		// the last piece.
		while (text.length() <= 12000)
			text.append("0123456789");
		rec.set("dbnt_dtl_desc", text.toString());
		try {
			table.updateRecord(rec);
			fail("a text longer than the three columns must be refused");
		} catch (Exception expected) {
		}
		// The rollback leaves the original description in place.
		assertEquals("COMMISSION 5.00%", ((Record) table.SQL2Records(sql).get(0)).get("dbnt_dtl_desc"));
	}

	@Test
	public void extStoreFromAPageOfAQuery() throws Exception {
		CommonTable table = new CommonTable("buyer_maker", db, "bymkr_seq");
		Record rec = (Record) table.SQL2Records("select * from buyer_maker where bymkr_seq=6").get(0);
		// Backslash, CR and LF test escaping: the store must show the backslash doubled and CR LF
		// as \r\n escapes.
		rec.set("cen_name", "Hsinchu\\North\r\nDistrict");
		table.updateRecord(rec);
		// Builds the store straight from SQL for one page. total_rowcount still reports all 12
		// rows, and rows outside the page, such as Shanghai and Suzhou, are absent.
		String store = Utility.sql2ExtDataStore(db, "testStore", PAGE_SQL, 5, 3);
		assertTrue(store.indexOf("\"Hsinchu\\\\North\\r\\nDistrict\"") != -1);
		assertTrue(store.startsWith("var testStore=new Ext.data.Store("));
		assertTrue(store.indexOf("total_rowcount:12") != -1);
		assertTrue(store.indexOf("Kowloon") != -1);
		assertTrue(store.indexOf("Ho Chi Minh") != -1);
		assertFalse(store.indexOf("Shanghai") != -1);
		assertFalse(store.indexOf("Suzhou") != -1);
	}

	@Test
	public void extStoreFromRecords() throws Exception {
		DataVector page = new CommonTable("buyer_maker", db, "bymkr_seq").SQL2Records(PAGE_SQL, 1, 2);
		String store = Utility.sql2ExtDataStore("testStore", page);
		// Each record becomes an array of quoted strings, with rows joined by a comma and a
		// newline.
		assertTrue(store.indexOf("data:[[\"1\",\"001\",\"Taipei\"],\n[\"2\",\"002\",\"Hong Kong\"]]") != -1);
		assertTrue(store.indexOf("total_rowcount:12") != -1);
		((Record) page.get(0)).set("cen_name", "Taipei\\North\r\nDistrict");
		store = Utility.sql2ExtDataStore("testStore", page);
		// Built from Records, a CR LF is written as \r</br>, unlike the SQL path above, which
		// gives \r\n.
		assertTrue(store.indexOf("\"Taipei\\\\North\\r</br>District\"") != -1);
		try {
			// An empty DataVector must throw rather than give an empty store.
			Utility.sql2ExtDataStore("testStore", new DataVector());
			fail("an empty DataVector must be refused");
		} catch (Exception expected) {
		}
	}
}
