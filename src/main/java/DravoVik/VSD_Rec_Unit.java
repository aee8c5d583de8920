/*
 * Serializable grouping of one style's data: sequence, PO and style strings, a head key, a size
 * list string and a style Record, plus three insertion-ordered maps and a vector for callers to
 * fill.
 */
package DravoVik;

import database.datatype.Record;

import java.io.Serializable;
import java.util.Vector;

import util.InsertionOrderedHashMap;

public class VSD_Rec_Unit implements Serializable {
    public int sty_seq;
    public String prod_po="";
    public String sty_style="";
    public String sty_po="";
    public int prod_head_pk ;
    public String sizeCammaString="";
    public Record recStyle=null;
    public InsertionOrderedHashMap isoLineNo;
    public InsertionOrderedHashMap isoSizeClmIndex;
    public InsertionOrderedHashMap isoColorAndPrxRowIndex;
    public Vector vctBrfQty;

    /**
     * The maps and vector are created here, so they are non-null on every new instance, while
     * recStyle starts as null.
     */
    public VSD_Rec_Unit() {
	this.isoLineNo = new InsertionOrderedHashMap();
	this.isoSizeClmIndex = new InsertionOrderedHashMap();
	this.isoColorAndPrxRowIndex = new InsertionOrderedHashMap();
	this.vctBrfQty=new Vector();
    }

}
