/*
 * Checks text layout in the document package. A Colum narrower than its text wraps it into several
 * cells without losing characters and grows taller. A Form's length and height follow the rows
 * added to it.
 */
package document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.util.Vector;

import org.junit.Test;

public class FormTest {
	static final Font FONT = new Font("Monospaced", Font.PLAIN, 12);

	@Test
	public void narrowColumWrapsItsTextIntoCells() {
		String text = "Cotton shirts, long sleeves";
		Colum col = new Colum(40, 0, text, FONT, 60);
		Vector cells = col.getCellVector();
		assertTrue(cells.size() > 1);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < cells.size(); i++)
			joined.append(((Cell) cells.get(i)).getCellContent());
		assertEquals(text, joined.toString());
		// A wrapped column is taller than a single-line one.
		assertTrue(col.getColHi() > new Colum(0, 0, "No.", FONT, 40).getColHi());
	}

	@Test
	public void formSizeCoversItsRows() {
		Form form = new Form(0, 0);
		Row header = new Row(0, 0);
		header.addColum(new Colum(0, 0, "No.", FONT, 40));
		header.addColum(new Colum(40, 0, "Description", FONT, 60));
		Row line = new Row(10, header.getRowHi());
		Vector values = new Vector();
		values.add("1");
		values.add("Cotton shirts, long sleeves");
		assertTrue(form.ImmitateRow(values, header, line));
		assertEquals(2, line.getColVct().size());
		form.addRowList(header);
		form.addRowList(line);

		// The line row starts at 10 and its columns are 40 and 60 wide, so the form is 110 long.
		// Its height ends at the bottom of the last row.
		assertEquals(110, form.getFormLen());
		assertEquals(line.getRowY() + line.getRowHi(), form.getFormHi());
		assertTrue(line.getRowHi() > header.getRowHi());

		values.add("120");
		// Three values for a two-column header are refused.
		assertFalse(form.ImmitateRow(values, header, new Row(0, 0)));
	}
}
