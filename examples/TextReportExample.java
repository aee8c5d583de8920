import text_report.TextPrinterTask;
import text_report.TextRow;

/**
 * text_report example: a report of 18 rows on pages of 8 lines, 30 columns wide.
 * Run: java -cp target/classes examples/TextReportExample.java
 */
public class TextReportExample {
	public static void main(String[] args) throws Exception {
		TextPrinterTask task = new TextPrinterTask(8, 30);
		task.setHeader(new TextRow(30, "ITEM      QTY\n--------------", 0, 0));
		task.setFooter(new TextRow(30, "(continued)", 0, 0));
		TextRow content = new TextRow(30, "", 0, 0);
		for (int i = 1; i <= 18; i++)
			content.addBlock(new TextRow(30, "item " + i + "     " + i * 10, 0, 0));
		task.setContent(content);
		task.setEndBuffer(new TextRow(30, "TOTAL     1710", 0, 0));
		task.doPrint(System.out);
	}
}
