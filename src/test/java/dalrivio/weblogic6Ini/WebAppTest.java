/*
 * Starts IniServlet as a container would, feeding it the init parameters read from web.xml. It
 * then creates the schema in the data source that init bound, and exercises IniServlet's reply and
 * the SC number servlet. Config, requests and responses are Mockito mocks, and the static ctx is
 * set once in @BeforeClass and read by every test.
 */
package dalrivio.weblogic6Ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import database.datatype.AutoIncTable;
import database.datatype.CommonTable;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.Calendar;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.stubbing.Answer;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WebAppTest {
	static InitialContext ctx;

	/** starts the servlets in web.xml's order, with IniServlet's init parameters from web.xml */
	@BeforeClass
	public static void startWebApp() throws Exception {
		// Every init-param in web.xml goes into one map, so a name used by two servlets keeps the
		// value read last.
		final HashMap params = new HashMap();
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse("src/main/webapp/WEB-INF/web.xml").getElementsByTagName("init-param");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element param = (Element) nodes.item(i);
			params.put(param.getElementsByTagName("param-name").item(0).getTextContent(),
					param.getElementsByTagName("param-value").item(0).getTextContent());
		}
		ServletConfig config = mock(ServletConfig.class);
		// Answers any parameter from the map, and null for names web.xml does not define.
		when(config.getInitParameter(anyString())).thenAnswer((Answer) inv -> params.get(inv.getArgument(0)));
		// init must run first: it binds jdbc/AppDS, which the next lines look up to create the
		// schema.
		new IniServlet().init(config);

		ctx = new InitialContext();
		Connection con = ((DataSource) ctx.lookup("jdbc/AppDS")).getConnection();
		RunScript.execute(con, new FileReader("src/main/sql/schema.sql"));
		con.close();
	}

	@Test
	public void iniServletBindsTheDataSourceAndTheTables() throws Exception {
		assertEquals("jdbc/AppDS", ctx.lookup("AppDataSource"));
		assertEquals(CommonTable.class, ctx.lookup("buyer_maker_tbl").getClass());
		assertEquals(AutoIncTable.class, ctx.lookup("debitnote_detail_tbl").getClass());

		HttpServletResponse response = mock(HttpServletResponse.class);
		StringWriter page = new StringWriter();
		when(response.getWriter()).thenReturn(new PrintWriter(page));
		// The reply page is captured through a PrintWriter over a StringWriter.
		new IniServlet().doGet(mock(HttpServletRequest.class), response);
		assertTrue(page.toString().indexOf("This is the reply.") != -1);
	}

	@Test
	public void scNumbersCountPerDepartmentAndYear() throws Exception {
		Servelt_SC_NO servlet = new Servelt_SC_NO();
		servlet.init(mock(ServletConfig.class));
		// Only the last digit of the current year prefixes the number, so the expected values are
		// computed at run time.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) % 10);
		// The calls share one servlet and depend on their order. A01 counts 0001 then 0002, B02
		// starts its own count at 0001, and a missing kpdata is answered with -1.
		assertEquals(year + "xxx0001", get(servlet, "A01"));
		assertEquals(year + "xxx0002", get(servlet, "A01"));
		assertEquals(year + "xxx0001", get(servlet, "B02"));
		assertEquals("-1", get(servlet, null));
	}

	/**
	 * Runs one GET and returns what the servlet wrote to the response output stream, trimmed of
	 * surrounding whitespace such as the line end.
	 */
	static String get(Servelt_SC_NO servlet, String kpdata) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getParameter("kpdata")).thenReturn(kpdata);
		HttpServletResponse response = mock(HttpServletResponse.class);
		when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				out.write(b);
			}

			// isReady and setWriteListener only satisfy the abstract ServletOutputStream; the
			// inherited OutputStream methods route bytes to write(int).
			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		});
		servlet.doGet(request, response);
		return out.toString().trim();
	}
}
