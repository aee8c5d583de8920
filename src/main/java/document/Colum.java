/*
 * Wraps a string into Cell lines that fit a pixel width, draws them relative to the column's
 * position and reports their height. Only the five-argument constructor sets the cell list and
 * font metrics that the other methods use.
 */
package document;

import java.applet.Applet;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class Colum extends Applet 
{
	protected int		columWidth = 0;
	protected String	columContent = "";
	protected Font 		columFont = new Font("TimesRoman",Font.PLAIN,12);
	protected int 		x=0,y=0;
	protected FontMetrics fm = null;
	protected Vector 	cellVct = null;
	protected int 		columHite = 0;

	
	public Colum(int x_in, int y_in, String columContent_in,Font colFont, int length)
	{
		x=x_in;
		y=y_in;
		columContent=columContent_in;
		columFont=colFont;
		columWidth=length;
		cellVct = new Vector();
		splitByLength();
	}
	public Colum()
	{
	}
	public void DrawContent(Graphics g,int out_x,int out_y)
	{
		for(int i=0;i<cellVct.size();i++)
		{
			Cell xCel = (Cell)cellVct.get(i);
			xCel.DrawContent(g,out_x+getColX()+xCel.getCellX(),out_y+getColY()+xCel.getCellY());
		}
	}
	public Vector getCellVector()
	{
		return cellVct;
	}
	public Font getColFont()
	{
		return columFont;
	}
	/**
	 * Height is the line count times the font's widest advance, unless setHi gave a larger value.
	 */
	public int getColHi()
	{
		if((cellVct.size()*fm.getMaxAdvance())<columHite)
			return columHite;
		else
			return cellVct.size()*fm.getMaxAdvance();
	}
	
	public int getColRealTop()
	{
		// Subtracts the font's max ascent from y, e.g. y 20 and ascent 12 give 8.
		return this.y - fm.getMaxAscent();
	}
	public int getColX()
	{
		return x;
	}
	public int getColY()
	{
		return y;
	}
	
	public int getWidth()
	{
		return columWidth;
	}
	public void setHi(int Hi)
	{
		columHite = Hi;
	}
	// 按列宽把内容拆成多行单元格
	private void splitByLength()
	{
		fm = getFontMetrics(columFont);
		String subString = "";
		char[] chars = columContent.toCharArray();  
		int 	lineCount = 0;
		int totalAdv=0;
		for(int i=0;i<chars.length;i++)
		{
			subString=subString+chars[i];
			// Breaks once one more character would overflow, e.g. advance 10 and width 35 emit a
			// line after three characters.
			if((subString.length()+1)*fm.getMaxAdvance()>columWidth)
			{
					cellVct.add(new Cell(subString,columFont,1,lineCount*(fm.getMaxAdvance())+1));
					lineCount++;
					subString = "";
			}
		}
		if(subString!="")	
		{
			cellVct.add(new Cell(subString,columFont,0,lineCount*(fm.getMaxAdvance())));
		}
	}
}
