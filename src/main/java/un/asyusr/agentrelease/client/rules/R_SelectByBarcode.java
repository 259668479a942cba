package un.asyusr.agentrelease.client.rules;

import java.util.Enumeration;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;

import un.asyusr.agentrelease.C_AgentRelease;
import un.asyusr.agentrelease.D_AgentRelease;
import un.asyusr.agentrelease.client.VD_AgentRelease;

/**
 * Moves the SEL entry whose reference equals the scanned BAR value into TEMP, then clears BAR.
 */
public class R_SelectByBarcode extends Rule implements C_AgentRelease {

    VD_AgentRelease vd;
    D_AgentRelease doc;

    public R_SelectByBarcode(D_AgentRelease doc, VD_AgentRelease vd) {
        this.vd = vd;
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
        String bol = doc.de("BAR").getContentString();

        // Retrieving bill of lading's  data
        SubDataSet bol_sds = (SubDataSet) doc.ds("SEL");
        DataSet bol_doc = null;
        // pos counts entries from 0 in enumeration order, and getAllAt is expected to use the same
        // order to find the matched entry.
        int pos = 0;

        // creating a document to copy the previous one in
        KNumberedSubDataSet tmp_sds = (KNumberedSubDataSet) doc.ds("TEMP");
        KNumberedSubDocument tmp_doc = null;

        // parcours des bill of lading de l'utilisateur
        Enumeration<DataSet> enume = bol_sds.getAllElements();
        // If no reference matches, BAR keeps its value and neither list changes.
        while (enume.hasMoreElements()) {
            bol_doc = enume.nextElement();

            /* si la reference est egale a celle saisie
             * copier les donnees du doc de SEL dans tmp_doc (TEMP)
             * supprimer le doc de SEL
             * effacer la zone de saisie
             */
            if (bol_doc.ds("normal").ds("IDE").de("REF").getContentString().equals(bol)) {
                // The comparison is exact, with no trimming or case folding. Only the first
                // matching entry is moved.
                tmp_doc = tmp_sds.at(tmp_sds.countDocuments() + 1);
                System.out.println(pos);
                
                DataSet bol_doc_normal = bol_doc.ds("normal");
                
                tmp_doc.ds("normal").ds("IDE").de("REF").tryToSetContent(bol_doc_normal.ds("IDE").de("REF").getContent());
                tmp_doc.ds("normal").ds("BOL").de("LIN").tryToSetContent(bol_doc_normal.ds("BOL").de("LIN").getContent());
                tmp_doc.ds("normal").ds("BOL").ds("CON").de("NAM").tryToSetContent(bol_doc_normal.ds("BOL").ds("CON").de("NAM").getContent());

                tmp_doc.ds("normal").de("INSTANCE_ID").tryToSetContent(bol_doc_normal.de("INSTANCE_ID").getContent());
                // deleting the previous document
                bol_sds.deleteDocument((DocumentInterface) bol_sds.getAllAt(pos));
                // clearing the bill of lading number
                doc.de("BAR").tryToSetContentNull();
                // Stopping here avoids continuing the enumeration over SEL after an entry was
                // deleted from it.
                break;
            }
            pos++;
        }
    }

    // I18N METHODS
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
