/*
 * Loads the waybills that can be released for one registration. It reads the IDE/CUO/COD,
 * GEN/REG/YEA and GEN/REG/NBR values from the document and asks the server for matching waybills
 * under middle event 1047. It then fills the SEL list from the answer. Both SEL and TEMP are
 * emptied first on every call, so a new search also drops any earlier selection. Missing criteria,
 * a server failure, an error text or an empty answer each end in a dialog.
 */
package un.asyusr.agentrelease.client.rules;

import java.util.ArrayList;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asyusr.agentrelease.C_AgentRelease;
import un.asyusr.agentrelease.D_AgentRelease;
import un.asyusr.agentrelease.client.VD_AgentRelease;

public class R_GetWaybills extends Rule implements C_AgentRelease {

    VD_AgentRelease vd;
    /**
     * Document that holds the search criteria and the SEL and TEMP lists that apply rewrites.
     */
    D_AgentRelease doc;

    public R_GetWaybills(D_AgentRelease doc, VD_AgentRelease vd) {
        this.vd = vd;
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
        // retrieving the search criteria
        String cuoCod = doc.ds("IDE").ds("CUO").de("COD").getString("").trim();
        String regyear = doc.ds("GEN").ds("REG").de("YEA").getString("").trim();
        String regnumber = doc.ds("GEN").ds("REG").de("NBR").getString("").trim();

        // Clearing the list of the waybills to show
        KNumberedSubDataSet selected = (KNumberedSubDataSet) doc.ds("TEMP");
        int nbOfLines = selected.countDocuments();
        // Deleting entry 1 as many times as the list had entries empties it, because each deletion
        // moves the rest down one place; with 3 entries, three deletions of entry 1 remove all
        // three.
        for (int i = 0; i < nbOfLines; i++) {
            selected.deleteDocument(1);
        }

        // Clearing waybills list in the selection form
        KNumberedSubDataSet search = (KNumberedSubDataSet) doc.ds("SEL");
        int nbOfSelLines = search.countDocuments();
        for (int i = 0; i < nbOfSelLines; i++) {
            search.deleteDocument(1);
        }

        // Ensuring that every search criteria is filled in
        if ("".equals(cuoCod)) {
            showMessage(lng("please fill out waybill office"));
            return;
        }
        if ("".equals(regyear)) {
            showMessage(lng("please fill out registration year"));
            return;
        }
        if ("".equals(regnumber)) {
            showMessage(lng("please fill out registration number"));
            return;
        }


        // Builds a request that holds only the three criteria elements, under the same IDE/CUO and
        // GEN/REG paths as the document.
        DataSet source = new DataSet();
        DataSet ide = source.seg("IDE");
        DataSet cuo = ide.seg("CUO");
        cuo.add("COD");
        DataSet gen = source.seg("GEN");
        DataSet reg = gen.seg("REG");
        reg.add("YEA");
        reg.add("NBR");

        // server request
        source.ds("IDE").ds("CUO").de("COD").tryToSetContent(cuoCod);
        source.ds("GEN").ds("REG").de("YEA").tryToSetContent(regyear);
        source.ds("GEN").ds("REG").de("NBR").tryToSetContent(regnumber);
        TransactionEvent te = doc.applyMiddleEvent(1047, source);
        DataSet result = te.getResult();

        if ((te.getException() == null) && (result != null)) {
            if ((result.de("ERROR") != null) && (!"".equals(result.de("ERROR").getString("")))) {
                showMessage(lng(result.de("ERROR").getString("")));
                return;
            }

            if (result.de("WAYBILLS") == null) {
                showError(lng("Cannot retrieve waybills"));
                return;
            }
            // WAYBILLS holds one string array per waybill; entries 0, 1, 2 and 4 of each array
            // fill REF, LIN, CON/NAM and INSTANCE_ID below.
            ArrayList<String[]> bls = (ArrayList<String[]>) result.de("WAYBILLS").getContent();

            KNumberedSubDataSet bl_sds = (KNumberedSubDataSet) doc.ds("SEL");
            KNumberedSubDocument bl_doc = null;
            
            for (int i = 0; i < bls.size(); i++) {
                // at(i+1) counts SEL positions from 1, so list entry 0 fills the first SEL row.
                bl_doc = bl_sds.at(i+1);
                String[] tmp = bls.get(i);
                bl_doc.ds("normal").ds("IDE").de("REF").tryToSetContent(tmp[0]);
                bl_doc.ds("normal").ds("BOL").de("LIN").tryToSetContent(tmp[1]);
                bl_doc.ds("normal").ds("BOL").ds("CON").de("NAM").tryToSetContent(tmp[2]);
                bl_doc.ds("normal").de("INSTANCE_ID").tryToSetContent(tmp[4]);
            }

            // This check comes after the loop, which does nothing for an empty list, so SEL stays
            // empty and only the message appears.
            if (bls.size() == 0) {
                showMessage(lng("No available waybills found for this critera"));
                return;
            }
        } else {
            showError(lng("Cannot retrieve waybills"));
        }

    }

    // VIEW TOOLS
    private void showMessage(String msg) {
        KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), msg, lng("Warning"), KOptionPane.INFORMATION_MESSAGE);
    }

    private void showError(String msg) {
        KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), msg, lng("Error"), KOptionPane.ERROR_MESSAGE);
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
