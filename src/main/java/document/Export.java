package document;

import java.awt.Graphics;

/**
 * Implemented by Cell. x and y give where drawing of the content starts.
 */
public  interface Export{
	
	/**
	 *  绘制内容
	 *  @param g Graphics 上下文
	 *  @param x int 起始x坐标
	 *  @param y int 起始y坐标
	 */
	public void DrawContent(Graphics g, int x, int y);

	/**
	 *  输出内容
	 *  @return Object 输出内容对象
	 */
	public Object getCellContent();
}//class Export
