/*
 * Lays out a two-row form, draws it with AWT and saves it as target/form.png. A header Row gets
 * three Colum cells at x 0, 40 and 240 with widths 40, 200 and 60. ImmitateRow builds the second
 * row from three values and the header. Both rows are then added to the form and drawn onto a
 * white image before Export2Gfk.
 */
import document.Form;
import document.Row;
import document.Colum;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * document example: a header row and a row made by ImmitateRow, drawn to target/form.png.
 * Run (needs a display): xvfb-run -a java -cp target/classes examples/FormExample.java
 */
public class FormExample {
	public static void main(String[] args) throws Exception {
		Font font = new Font("Monospaced", Font.PLAIN, 12);
		Form form = new Form(20, 30);
		Row header = new Row(0, 0);
		header.addColum(new Colum(0, 0, "No.", font, 40));
		header.addColum(new Colum(40, 0, "Description", font, 200));
		header.addColum(new Colum(240, 0, "Qty", font, 60));
		// Placed at y equal to the header's height, which is read after the header's three cells
		// are added.
		Row line = new Row(0, header.getRowHi());
		Vector values = new Vector();
		values.add("1");
		values.add("Cotton shirts, long sleeves, in assorted colours and sizes");
		values.add("120");
		form.ImmitateRow(values, header, line);
		form.addRowList(header);
		form.addRowList(line);

		BufferedImage image = new BufferedImage(form.getFormLen() + 40, form.getFormHi() + 60, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		form.DrawRow(g, header);
		form.DrawRow(g, line);
		form.Export2Gfk(g);
		ImageIO.write(image, "png", new File("target/form.png"));
		System.out.println("wrote target/form.png");
	}
}
