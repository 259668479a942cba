/*
 * Builds the document's data tree in the constructor, one data element or sub data set per name.
 * The page reads these paths by the same names (IDE/CUO/COD, GEN/REG/YEA and NBR, BAR, LIN), so a
 * renamed path has to be renamed there too.
 */
package un.asyusr.agentrelease;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.FinalAction;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The Agent release document: the search criteria of a registered manifest, the barcode and line
 * number that choose a waybill, the waybills found (SEL) and the waybills chosen for release (TEMP).
 */
public class D_AgentRelease extends Document {

    /**
     * The final action that VD_AgentRelease sends the document with when the release button is
     * pressed.
     */
    public static final FinalAction AGENT_RELEASE = new FinalAction(1, "Agent release");

    public D_AgentRelease() {
        seg("IDE").seg("CUO").add("COD");
        DataSet reg = seg("GEN").seg("REG");
        reg.add("YEA");
        reg.add("NBR");
        add("BAR");
        add("LIN");
        addWaybills("SEL");
        addWaybills("TEMP");
    }

    // a numbered list whose entries hold a waybill's reference, line number, consignee and instance id
    private void addWaybills(String name) {
        // SEL and TEMP are built by the same method, so their entries have one layout, and
        // showWaybills reads either list the same way.
        DataSet normal = seg(name, new KNumberedSubDataSet()).seg("normal");
        normal.seg("IDE").add("REF");
        DataSet bol = normal.seg("BOL");
        bol.add("LIN");
        bol.seg("CON").add("NAM");
        normal.add("INSTANCE_ID");
    }
}
