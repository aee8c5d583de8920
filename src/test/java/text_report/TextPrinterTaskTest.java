/*
 * Checks page layout of TextPrinterTask output written to a StringWriter. Pages have a fixed
 * number of lines, and the header and fixed fields repeat at the top of each page. The footer
 * appears only on pages that continue, and a multi-line row stays whole on one page.
 */
package text_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.junit.Test;

public class TextPrinterTaskTest {

	@Test
	public void reportLongerThanAPageRepeatsHeaderAndFixedRowsAndBreaksAtTheFooter() throws Exception {
		TextPrinterTask task = new TextPrinterTask(8, 30);
		task.setHeader(new TextRow(30, "ITEM      QTY\n--------------", 0, 0));
		task.setFooter(new TextRow(30, "(continued)", 0, 0));
		// The fixed field appears on each page's first line at column 20, after the header text,
		// giving "ITEM      QTY       ACME".
		task.addFixedFieldOfEachPaper(new TextRow(10, "ACME", 20, 0, true));
		TextRow content = new TextRow(30, "", 0, 0);
		for (int i = 1; i <= 18; i++)
			content.addBlock(new TextRow(30, "item " + i, 0, 0));
		task.setContent(content);
		task.setEndBuffer(new TextRow(30, "TOTAL", 0, 0));
		StringWriter out = new StringWriter();
		task.doWrite(out);

		String[] lines = out.toString().split("\n");
		// Each 8-line page has 2 header lines and 1 footer, leaving 5 item lines. Items 1 to 15
		// fill three pages, and the fourth holds the header, items 16 to 18 and TOTAL, for 30
		// lines in all.
		assertEquals(30, lines.length);
		for (int page = 0; page < 4; page++) {
			assertEquals("ITEM      QTY       ACME", lines[page * 8].trim());
			assertEquals("item " + (page * 5 + 1), lines[page * 8 + 2].trim());
		}
		for (int page = 0; page < 3; page++)
			assertEquals("(continued)", lines[page * 8 + 7].trim());
		assertEquals("item 18", lines[28].trim());
		assertEquals("TOTAL", lines[29].trim());
		// The last line is padded to the full width of 30.
		assertTrue(lines[29].length() == 30);
	}

	@Test
	public void rowThatWouldCrossTheFooterGoesToTheNextPageAndNoFooterIsNeeded() throws Exception {
		TextRow content = new TextRow(30, "", 0, 0);
		for (int i = 1; i <= 5; i++)
			content.addBlock(new TextRow(30, "item " + i + "\n  note " + i, 0, 1));
		TextPrinterTask task = new TextPrinterTask(10, 30);
		task.setHeader(new TextRow(30, "ITEM\n----", 0, 0));
		task.setContent(content);
		StringWriter out = new StringWriter();
		task.doWrite(out);
		assertEquals(17, out.toString().split("\n").length);

		task = new TextPrinterTask(10, 30);
		task.setHeader(new TextRow(30, "ITEM\n----", 0, 0));
		task.setFooter(new TextRow(30, "(continued)", 0, 0));
		task.setContent(content);
		out = new StringWriter();
		task.doWrite(out);
		String[] lines = out.toString().split("\n");
		// The footer sits at index 8 of each 10-line page, and a row that would reach it moves
		// whole to the next page. So item 3 and item 5 open pages two and three, and note 4 ends
		// just above the second footer.
		assertEquals("note 2", lines[7].trim());
		assertEquals("(continued)", lines[8].trim());
		assertEquals("ITEM", lines[10].trim());
		assertEquals("item 3", lines[13].trim());
		assertEquals("note 4", lines[17].trim());
		assertEquals("item 5", lines[23].trim());
	}
}
