/*
 * Plain serializable holder of public fields for one line entry: four Date values plus the line
 * number, remark, color, size, quantity, ship mode and price, all kept as strings.
 */
package DravoVik;

import java.io.Serializable;
import java.util.Date;

public class LineNoObj  implements Serializable{
    public Date shipDate_1;
    public Date revDate_3 ; 
    public String lineNo_5;
    public String styUpRemark_10;
    public String colorCode_15;
    public String colorName_16;
    public String size_18;
    public String Qty_19;
    public String shipModeName_22;
    public String price_23;

    public Date createDate_24;
    public Date issueDate_25;

}
