/*
 * Lays text into a fixed-width grid of rows, breaking a line at each newline or when the width
 * fills, and padding rows with spaces. The grid is stored column-major, indexed [column][row].
 * splitBuffer cuts it at a row, keeps the top part and returns the rest.
 */
package text_report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.MiscFunc;

public class TextColumn
    implements TextBuffer, Serializable {

    public TextColumn(int limitLen, String setText, int bgn_Col, int bgn_Row) {
        bgnCol = bgn_Col;
        bgnRow = bgn_Row;
        char chars[] = setText.toCharArray();
        List strings = new ArrayList();
        blankLine = new char[limitLen];
        string2print = new String(setText);
        for (int i = 0; i < limitLen; i++) {
            blankLine[i] = ' ';
        }

        try {
            // Each row starts as a fresh space-filled copy, so rows never share an array. Empty
            // text still yields one blank row, because a row is added before the loop.
            char tmpString[] = (char[])MiscFunc.deepCopy(blankLine);
            int wordCountEachRow = 0;
            strings.add(tmpString);
            for (int i = 0; i < chars.length; i++) {
                // Wrapping example: width 3 and "abcd" fill "abc"; at 'd' the count equals the
                // width, so a new row starts with 'd', giving "abc" and "d  ".
                if (chars[i] != '\n' && wordCountEachRow != limitLen) {
                    tmpString[wordCountEachRow] = chars[i];
                    wordCountEachRow++;
                } else {
                    tmpString = (char[])MiscFunc.deepCopy(blankLine);
                    if (wordCountEachRow == limitLen) {
                        strings.add(tmpString);
                        wordCountEachRow = 0;
                        // A newline that arrives just as a row fills only closes that row: width 3
                        // and "abc\nx" give "abc" and "x  ", with no blank row between them.
                        if (chars[i] != '\n') {
                            tmpString[wordCountEachRow] = chars[i];
                            wordCountEachRow++;
                        }
                    } else {
                        // A newline before the row is full starts the next row; the newline itself
                        // is never stored.
                        strings.add(tmpString);
                        wordCountEachRow = 0;
                    }
                }
            }

            lines = strings.size();
            length = limitLen;
            // Column-major layout: convBuff[col][row], width first, then line count.
            convBuff = new char[limitLen][lines];
            for (int i = 0; i < lines; i++) {
                char tmpchars[] = (char[])strings.get(i);
                for (int j = 0; j < limitLen; j++) {
                    convBuff[j][i] = tmpchars[j];
                }

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getBeginCol() {
        return bgnCol;
    }

    public int getBeginRow() {
        return bgnRow;
    }

    public char[][] getBuffer() {
        return convBuff;
    }

    public String getContentString() {
        return string2print;
    }

    public int getLimitLength() {
        return length;
    }

    public int getLineCount() {
        return lines;
    }

    /**
     * Plain columns do nothing when printed.
     */
    public void printingCalled(TextPrinterTask task) {
    }

    /**
     * row must lie between 0 and lines, or the array sizes or indexes go out of range. Rows
     * 0..row-1 stay here and rows row..lines-1 are returned. hadSplited makes a TextRow keep the
     * cut buffer instead of recomposing it.
     */
    public char[][] splitBuffer(int row) {
        char tempBuf[][] = new char[length][row];
        char restBuf[][] = new char[length][lines - row];
        // In a TextRow this call recomposes convBuff from its blocks before the cut; the return
        // value is not needed.
        getBuffer();
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < length; j++) {
                tempBuf[j][i] = convBuff[j][i];
            }

        }

        for (int i = row; i < lines; i++) {
            for (int j = 0; j < length; j++) {
                restBuf[j][i - row] = convBuff[j][i];
            }

        }

        lines = row;
        convBuff = tempBuf;
        hadSplited = true;
        return restBuf;
    }

    protected char convBuff[][];
    protected int lines;
    protected int length;
    protected char blankLine[];
    protected int bgnCol;
    protected int bgnRow;
    protected String string2print;
    protected boolean hadSplited;
}
