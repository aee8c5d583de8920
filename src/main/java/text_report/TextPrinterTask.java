/*
 * Paginates a content row into one tall character grid and prints it line by line. setContent
 * deep-copies the content. getTotalOuputBuffer walks its blocks, placing a header and the fixed
 * rows at the top of each page and shifting every block down by pageSize times the page count. It
 * closes a page with a footer when a row reaches the footer line or the next flowing block would
 * cross it. Every placed block is added to outputTextBuffer, whose composed grid doPrint and
 * doWrite emit after skipping trimHeadLines rows.
 */
package text_report;

import java.io.PrintStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import util.MiscFunc;

public class TextPrinterTask {
    public static String NEXT_PAGE = "\f";

    public TextPrinterTask(int _pageRowCount, int _pageColCount) {
        fiexRows = new ArrayList();
        maxRow = _pageRowCount;
        maxCol = _pageColCount;
        // The output row is maxCol wide; its height grows as blocks are added.
        outputTextBuffer = new TextRow(maxCol, "", 0, 0);
    }

    public TextPrinterTask() {
        this(10, 20);
    }

    public void addFixedFieldOfEachPaper(TextRow txtrow) {
        fiexRows.add(txtrow);
    }

    public void doPrint(PrintStream print_stream)
        throws Exception {
        // buff is indexed [column][row]; cells never written hold zero and print as spaces.
        char buff[][] = getTotalOuputBuffer();
        StringBuffer tmpString = new StringBuffer();
        // Rows before trimHeadLines are dropped from the output.
        for (int i = trimHeadLines; i < buff[0].length; i++) {
            tmpString = new StringBuffer();
            for (int j = 0; j < maxCol; j++) {
                tmpString.append(buff[j][i] == 0 ? ' ' : buff[j][i]);
            }

            print_stream.println(tmpString.toString());
            print_stream.flush();
        }

        print_stream.flush();
    }

    public void doWrite(Writer writer)
        throws Exception {
        char buff[][] = getTotalOuputBuffer();
        StringBuffer tmpString = new StringBuffer();
        // Same output as doPrint, ending each line with '\n' to a Writer.
        for (int i = trimHeadLines; i < buff[0].length; i++) {
            tmpString = new StringBuffer();
            for (int j = 0; j < maxCol; j++) {
                tmpString.append(buff[j][i] == 0 ? ' ' : buff[j][i]);
            }

            writer.write(tmpString.toString());
            writer.write('\n');
            writer.flush();
        }

        writer.flush();
    }

    /**
     * Block positions are shifted in place, so a call changes the stored rows of the content copy
     * and of endBuffer, and adds blocks to outputTextBuffer.
     */
    protected char[][] getTotalOuputBuffer()
        throws Exception {
        if (contextBuffer == null) {
            return null;
        }
        List buff = contextBuffer.txtBuffers;
        TextRow tempRow = null;
        int pageSize = maxRow;
        int currentPageLines = 0;
        int addCount = 0;
        int pageCount = 0;
        // Index 0 is the initial column that the TextRow constructor always adds, so the walk
        // starts at 1.
        for (int i = 1; i < buff.size(); i++) {
            if (currentPageLines == 0) {
                if (headerBuffer != null) {
                    TextRow dupHeadRow = (TextRow)MiscFunc.deepCopy(headerBuffer);
                    // Flowing content on the page begins below the header, at its begin row plus
                    // its height.
                    currentPageLines = dupHeadRow.bgnRow + dupHeadRow.lines;
                    // Page offset example: with maxRow 10, the header of the third page (pageCount
                    // 2) lands at row 20.
                    dupHeadRow.bgnRow += pageSize * pageCount;
                    dupHeadRow.setID(String.valueOf(addCount++));
                    outputTextBuffer.addBlock(dupHeadRow);
                    // The page number rises only when a header is placed, before that header's
                    // printingCalled runs.
                    PRINTER_CONTEXT_PAGE_NUMBER++;
                    dupHeadRow.printingCalled(this);
                }
                // Fixed rows are copied for each page and offset by page only; they do not advance
                // currentPageLines.
                for (int j = 0; j < fiexRows.size(); j++) {
                    TextRow fixRow = (TextRow)MiscFunc.deepCopy(fiexRows.get(j));
                    fixRow.bgnRow += pageSize * pageCount;
                    fixRow.printingCalled(this);
                    outputTextBuffer.addBlock(fixRow);
                }

            }
            Object bufferObj = buff.get(i);
            if (bufferObj instanceof TextRow) {
                tempRow = (TextRow)bufferObj;
            } else {
                // Blocks that are not rows are wrapped in a full-width row at 0,0 so they can be
                // positioned the same way.
                tempRow = new TextRow(maxCol, "", 0, 0);
                tempRow.addBlock((TextBuffer)bufferObj);
            }
            // A fixed row keeps its own page-relative row and takes no flow space.
            if (tempRow.isRowPositionFixed()) {
                tempRow.bgnRow += pageSize * pageCount;
                tempRow.printingCalled(this);
                outputTextBuffer.addBlock(tempRow);
            } else {
                // For a flowing row, bgnRow is a gap below the current page content.
                tempRow.bgnRow += currentPageLines;
                if (footerBuffer != null && footerBuffer.isRowPositionFixed()) {
                    // A fixed footer's bgnRow is a page row. Example: footer at 8 and a row ending
                    // at 7, with a next block needing 2 lines: 7+2 > 8, so this row closes the
                    // page.
                    if (tempRow.bgnRow + tempRow.lines == footerBuffer.bgnRow || tempRow.bgnRow + tempRow.lines + nextRowLines(buff, i) > footerBuffer.bgnRow) {
                        tempRow.bgnRow += pageSize * pageCount;
                        TextRow tempFooterRow = (TextRow)MiscFunc.deepCopy(footerBuffer);
                        tempFooterRow.bgnRow += pageSize * pageCount;
                        tempRow.setID(String.valueOf(addCount++));
                        tempFooterRow.setID(String.valueOf(addCount++));
                        tempFooterRow.printingCalled(this);
                        tempRow.printingCalled(this);
                        outputTextBuffer.addBlock(tempRow);
                        outputTextBuffer.addBlock(tempFooterRow);
                        // Resetting to zero makes the next block start a new page with a header
                        // and fixed rows.
                        currentPageLines = 0;
                        pageCount++;
                        continue;
                    }
                } else
                if (footerBuffer != null && (tempRow.bgnRow + tempRow.lines == maxRow - footerBuffer.bgnRow - footerBuffer.lines || tempRow.bgnRow + tempRow.lines + nextRowLines(buff, i) > maxRow - footerBuffer.bgnRow - footerBuffer.lines)) {
                    tempRow.bgnRow += pageSize * pageCount;
                    // currentPageLines becomes the page-relative end of this row, so the footer is
                    // placed directly below it.
                    currentPageLines = tempRow.bgnRow - pageSize * pageCount + tempRow.lines;
                    TextRow tempFooterRow = (TextRow)MiscFunc.deepCopy(footerBuffer);
                    tempFooterRow.bgnRow += pageSize * pageCount + currentPageLines;
                    tempRow.setID(String.valueOf(addCount++));
                    tempFooterRow.setID(String.valueOf(addCount++));
                    tempFooterRow.printingCalled(this);
                    tempRow.printingCalled(this);
                    outputTextBuffer.addBlock(tempRow);
                    outputTextBuffer.addBlock(tempFooterRow);
                    currentPageLines = 0;
                    pageCount++;
                    continue;
                }
                // Taken before the page offset is added, so it stays relative to the page.
                currentPageLines = tempRow.bgnRow + tempRow.lines;
                tempRow.bgnRow += pageSize * pageCount;
                tempRow.setID(String.valueOf(addCount++));
                tempRow.printingCalled(this);
                outputTextBuffer.addBlock(tempRow);
            }
        }

        // The end block follows the last content; a fixed one uses its own page row. If the last
        // row just closed a page, it falls at the top of the next page.
        if (endBuffer != null) {
            if (!endBuffer.isRowPositionFixed()) {
                endBuffer.bgnRow += pageSize * pageCount + currentPageLines;
            } else {
                endBuffer.bgnRow += pageSize * pageCount;
            }
            endBuffer.setID(String.valueOf(addCount++));
            endBuffer.printingCalled(this);
            outputTextBuffer.addBlock(endBuffer);
        }
        return outputTextBuffer.getBuffer();
    }

    /**
     * Returns the space the next flowing block needs: its begin row plus its height. Fixed rows
     * are skipped, and 0 is returned when none remains.
     */
    protected int nextRowLines(List buff, int i) {
        for (int j = i + 1; j < buff.size(); j++) {
            TextBuffer next = (TextBuffer)buff.get(j);
            if (!(next instanceof TextRow) || !((TextRow)next).isRowPositionFixed()) {
                return next.getBeginRow() + next.getLineCount();
            }
        }
        return 0;
    }

    public static void main(String args[]) {
        new TextPrinterTask();
    }

    public void setContent(TextRow textRow) {
        try {
            // The deep copy keeps the caller's row from being shifted during pagination; if
            // copying fails, the previous content stays.
            contextBuffer = (TextRow)MiscFunc.deepCopy(textRow);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored without copying, so pagination shifts this row's bgnRow.
     */
    public void setEndBuffer(TextRow _endBuffer) {
        endBuffer = _endBuffer;
    }

    public void setFooter(TextRow bufFooter) {
        footerBuffer = bufFooter;
    }

    /**
     * Header and footer are deep-copied for each page, so these rows stay unchanged.
     */
    public void setHeader(TextRow bufHeader) {
        headerBuffer = bufHeader;
    }

    public void trimHead(int trimlines) {
        trimHeadLines = trimlines;
    }

    protected int maxRow;
    protected int maxCol;
    protected TextRow headerBuffer;
    protected TextRow footerBuffer;
    protected List fiexRows;
    protected TextRow outputTextBuffer;
    protected TextRow contextBuffer;
    protected TextRow endBuffer;
    protected int trimHeadLines;
    /**
     * Counts the headers placed so far; it is public and read while printing.
     */
    public int PRINTER_CONTEXT_PAGE_NUMBER;
}
