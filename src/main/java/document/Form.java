/*
 * Collects Row objects at a starting point, draws their text or a single row's grid offset by that
 * point, and measures the area the rows cover. ImmitateRow fills a row with new text laid out like
 * another row.
 */
package document;

import java.applet.Applet;
import java.awt.Graphics;
import java.util.Vector;

public  class Form extends Applet{
	public int x = 0, y = 0;
	protected Vector rowVct = null;

	public Form(int StartX, int StartY) 
	{
		x = StartX;
		y = StartY;
		rowVct = new Vector();
	} 

	public Form() 
	{
	}

	public void DrawRow(Graphics g, Row r1)
	{
		
		r1.DrawGrid(g, x, y);
	} 

	/**
	 *  把所有行的内容绘制到图形上下文
	 *  @param g Graphics 上下文
	 */
	 
	 public void Export2Gfk(Graphics g)
	 {
		 // Draws only text; grids come from DrawRow, one row at a time.
		 for(int i=0;i<rowVct.size();i++)
		 {
			Row r1 = (Row)rowVct.get(i);
			r1.DrawContent(g,x,y);
		}
	}
	public boolean ImmitateRow(Vector StringV, Row src_row, Row dst_row)
	{
		// Fails without changes when there are more strings than source columns; with fewer, the
		// extra columns get empty text.
		if(StringV.size()>src_row.getColVct().size())
			return false;
		Colum xCol = new Colum();
		for(int i=0;i<src_row.getColVct().size();i++)
		{
			String orgStr = "";
			if(i<StringV.size())
				orgStr = StringV.get(i).toString();
			xCol = (Colum)src_row.getColVct().get(i);
			Colum dstCol = new Colum(xCol.getColX(), xCol.getColY(),orgStr,
										xCol.getColFont(),xCol.getWidth());
			dst_row.addColum(dstCol);
			dstCol = null;
		}
		return true;

	} 
	public void addRowList(Row row_in)
	{
		rowVct.add(row_in);
	}
	public int getFormHi()
	{
		int fh = 0;
		for(int i=0;i<getRowList().size();i++)
		{
			Row temp_r = (Row)getRowList().get(i);
			// Keeps the largest row bottom, y plus height; no rows gives 0.
			if(fh<(temp_r.getRowY()+temp_r.getRowHi())) {
					fh= temp_r.getRowY()+temp_r.getRowHi();
			}
		}
		return fh;
	}
	
	public int getFormLen()
	{
		int fw = 0;
		for(int i=0;i<getRowList().size();i++)
		{
			Row temp_r = (Row)getRowList().get(i);
			if(fw<(temp_r.getRowX()+temp_r.getRowLen()))
				fw = temp_r.getRowX()+temp_r.getRowLen();
		}
		return fw;
	}
	
	public Vector getRowList()
	{
		return rowVct;
	}
}//class Form
