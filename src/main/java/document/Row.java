/*
 * Holds one table row's columns at an offset, draws their text and cell borders, and derives the
 * row's size from the columns. Heights and the border top come from each column's font metrics, so
 * columns must be fully built first.
 */
package document;

import java.applet.Applet;
import java.awt.Graphics;
import java.util.Vector;

public class Row extends Applet 
{
	protected Vector columVct=null;
	protected int x = 0, y = 0;

	public Row(int x_in, int y_in) 
	{
		x=x_in;
		y=y_in;
		columVct = new Vector();
	} 

	public Row() 
	{
	}

	public void DrawContent(Graphics g,int out_x,int out_y)
	{
		for(int i=0;i<columVct.size();i++)
			((Colum)columVct.get(i)).DrawContent(g,out_x+1+x,out_y+y+1);
	
	}
	
	public void DrawGrid(Graphics g,int out_x,int out_y)
	{
		// The box top is moved up by getTopCdr, which is never positive; each column after the
		// first gets a divider at its x.
		g.drawRect(x+out_x,y+out_y+3+getTopCdr(),getRowLen(),getRowHi());
		for(int i=0;i<columVct.size();i++)
		{
			Colum xCol = (Colum)columVct.get(i);
			if(i!=0){
				g.drawLine(x+out_x+xCol.getColX(),y+out_y+3+getTopCdr(),x+out_x+xCol.getColX(),
										y+getRowHi()+3+out_y+getTopCdr());
			}
			xCol = null;
		}
	}
	public void addColum(Colum col_in)
	{
		columVct.add(col_in);
	}
	public Vector getColVct()
	{
		return columVct;
	}
	public int getMinColHi()
	{
		int cellHi = this.getRowHi();
		for(int i=0;i<columVct.size();i++) 
		{
			if(((Colum)columVct.get(i)).getColHi()<cellHi)
				cellHi = ((Colum)columVct.get(i)).getColHi();
		}
		return cellHi;
	}
	public int getRowHi()
	{
		int lastRowHi=0;
		for(int i=0;i<columVct.size();i++) 
		{
			// A column raises the result only if it beats the current value, which already carries
			// 5 pixels of padding; heights 20 then 23 give 25.
			if(((Colum)columVct.get(i)).getColHi()>lastRowHi)
				lastRowHi=((Colum)columVct.get(i)).getColHi()+5;
		}
		return lastRowHi;
	}
	public int getRowLen()
	{
		int colStartX=0;
		for(int i=0;i<columVct.size();i++) 
		{
			colStartX +=((Colum)columVct.get(i)).columWidth;
		}
		return colStartX;
	}

	public int getRowX()
	{
		return x;
	}
	
	public int getRowY()
	{
		return y;
	}
	
	private int getTopCdr()
	{
		Colum xcol;
		int realTop = 0;
						
		for(int i=0;i<columVct.size();i++)
		{
			xcol = (Colum)columVct.get(i);
				if(realTop>xcol.getColRealTop())
				realTop = xcol.getColRealTop();
		}
		return realTop;
	}	
	public void setRowX(int x_in)
	{
		x = x_in;
	}

	public void setRowY(int y_in)
	{
		y = y_in;
	}
}
