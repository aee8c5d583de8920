/*
 * Holds one line of text, its font and its offset inside a column, and draws it where told.
 */
package document;

import java.applet.Applet;
import java.awt.Font;
import java.awt.Graphics;

public class Cell extends Applet implements Export {
	protected String cellContent = "";
	protected Font cellFont = null;
	protected int x = 0;
	protected int y = 0;

	public Cell(String string, Font setFont, int x_in, int y_in) {
		cellContent = string;
		cellFont = setFont;
		x = x_in;
		y = y_in;
	} 

	public Cell() {
	}

	public void DrawContent(Graphics g, int out_x, int out_y) {

		g.setFont(cellFont);
		// Colum adds the stored offset into the point first; the text lands 4 pixels lower.
		g.drawString(cellContent, out_x, out_y + 4);
	}

	public Object getCellContent() {
		return cellContent;
	} 

	public int getCellX() {
		return x;
	} 

	public int getCellY() {
		return y;
	} 
}
