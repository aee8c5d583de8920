/*
 * Composes child blocks into one grid. Each block sits at its begin column and row, and the row's
 * height grows to cover the lowest block. getBuffer overlays children in insertion order, letting
 * later non-zero characters overwrite earlier ones, and clips columns past the row width. The
 * constructor lays the text out as a first TextColumn child. The fixed flag makes the printer task
 * place the row by page instead of by flow.
 */
package text_report;

import java.util.ArrayList;
import java.util.List;

public class TextRow extends TextColumn {

    public TextRow(int limitLen, String setText, int bgn_Col, int bgn_Row, boolean isFixRowPosition) {
        // Empty text gives the base a single blank row, so a row is at least one line tall.
        super(limitLen, "", bgn_Col, bgn_Row);
        isRowPositionFixed = isFixRowPosition;
        TextColumn orgColumn = new TextColumn(limitLen, setText, 0, 0);
        addBlock(orgColumn);
        // The text is stored here because the base received an empty string.
        string2print = setText;
        iniColumn = orgColumn;
    }

    public TextRow(int limitLen, String setText, int bgn_Col, int bgn_Row) {
        this(limitLen, setText, bgn_Col, bgn_Row, false);
    }

    /**
     * Wraps a raw column-major buffer as a child; len is the width used for reading and clipping
     * it.
     */
    public void addBlock(char inputBuff[][], int len, int rows, int col, int row) {
        TextColumn splitBuf = new TextColumn(len, "", col, row);
        splitBuf.convBuff = inputBuff;
        splitBuf.lines = rows;
        addBlock(splitBuf);
    }

    public void addBlock(TextBuffer aBuffer) {
        int baseRow = aBuffer.getBeginRow();
        // Height only grows, to the lowest begin row plus line count among the children.
        if (baseRow + aBuffer.getLineCount() > lines) {
            lines = baseRow + aBuffer.getLineCount();
        }
        txtBuffers.add(aBuffer);
    }

    protected void doPrint2String() {
        StringBuffer tmpString = new StringBuffer();
        getBuffer();
        for (int i = 0; i < convBuff[0].length; i++) {
            tmpString = new StringBuffer();
            for (int j = 0; j < length; j++) {
                // Unset cells appear as '_' in this debug dump.
                tmpString.append(convBuff[j][i] != 0 ? convBuff[j][i] : '_');
            }

            System.out.println(tmpString.toString());
        }

    }

    public char[][] getBuffer() {
        // After a split, the cut buffer is returned as is, not recomposed from the children.
        if (hadSplited) {
            return convBuff;
        }
        // A fresh grid is built on each call, so later changes to children show up.
        char buf[][] = new char[length][lines];
        for (int i = 0; i < txtBuffers.size(); i++) {
            TextBuffer xbuf = (TextBuffer)txtBuffers.get(i);
            char xbufdata[][] = xbuf.getBuffer();
            for (int row = 0; row < xbuf.getLineCount(); row++) {
                for (int col = 0; col < xbuf.getLimitLength(); col++) {
                    if (col + xbuf.getBeginCol() >= length) {
                        continue;
                    }
                    char xchar = xbufdata[col][row];
                    // Only zero cells are transparent. Padding spaces from a TextColumn are
                    // non-zero and overwrite earlier blocks.
                    if (xchar != 0) {
                        buf[col + xbuf.getBeginCol()][row + xbuf.getBeginRow()] = xchar;
                    }
                }

            }

        }

        convBuff = buf;
        return buf;
    }

    public TextColumn getIniColumn() {
        return iniColumn;
    }

    public boolean isRowPositionFixed() {
        return isRowPositionFixed;
    }

    /**
     * Dumps the composed grid and position to standard output for tracing.
     */
    public void printingCalled(TextPrinterTask task) {
        System.out.println("=========put to buffer===" + idString + "=======================");
        doPrint2String();
        System.out.println("===============end of put to buffer==========================");
        System.out.println(" current row begin at:" + bgnRow);
        System.out.println(" current lines  :" + lines);
    }

    public void setID(String idString) {
        this.idString = idString;
    }

    /**
     * Replaces the height that addBlock computed; getBuffer allocates this many rows.
     */
    public void setRowHieght(int _lines) {
        lines = _lines;
    }

    protected List txtBuffers = new ArrayList();
    protected boolean isRowPositionFixed;
    protected TextColumn iniColumn;
    protected String idString;
}
