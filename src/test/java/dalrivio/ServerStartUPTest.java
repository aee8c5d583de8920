/*
 * Checks that ServerStartUP.main, run with the project's properties file, binds the data source
 * name and one table object per table name in JNDI. It also checks that the table class is chosen
 * per entry and that the shared combined-column map is filled.
 */
package dalrivio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import database.datatype.AutoIncTable;
import database.datatype.CommonTable;
import database.datatype.OracleAutoIncTable;

import javax.naming.InitialContext;

import org.junit.Test;

public class ServerStartUPTest {

	@Test
	public void bindsTheTablesAndRecordsTheCombinedColumns() throws Exception {
		ServerStartUP.main(new String[] { "src/main/conf/ServerStartUP.properties" });

		InitialContext ctx = new InitialContext();
		assertEquals("jdbc/AppDS", ctx.lookup("AppDataSource"));
		assertEquals(CommonTable.class, ctx.lookup("buyer_maker_tbl").getClass());
		assertEquals(CommonTable.class, ctx.lookup("company4bank_tbl").getClass());
		assertEquals(AutoIncTable.class, ctx.lookup("debitnote_detail_tbl").getClass());
		assertEquals(OracleAutoIncTable.class, ctx.lookup("style_tbl").getClass());
		// Keys are upper-case base column names, and each value lists its sub-columns in order.
		assertArrayEquals(new String[] { "DBNT_DTL_DESC_1", "DBNT_DTL_DESC_2" },
				(String[]) ServerStartUP.HMCombinedColumns.get("DBNT_DTL_DESC"));
		assertArrayEquals(new String[] { "STY_CLR_PRX_BKD_1", "STY_CLR_PRX_BKD_2" },
				(String[]) ServerStartUP.HMCombinedColumns.get("STY_CLR_PRX_BKD"));
		// Three combined columns are configured, though only two are checked by content.
		assertEquals(3, ServerStartUP.HMCombinedColumns.size());
	}
}
