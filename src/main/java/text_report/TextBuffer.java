/*
 * Describes a positioned block of characters that can be read, measured, split by row and told
 * when it is printed.
 */
package text_report;

public interface TextBuffer {
	
	
	public char[][] splitBuffer(int row);
	
	public char[][] getBuffer();
	
	public int getBeginCol();
	
	public int getBeginRow();
	
	public int getLineCount();
	
	public int getLimitLength();
	
	public String getContentString(); 
	
	public void printingCalled(TextPrinterTask task);
}
