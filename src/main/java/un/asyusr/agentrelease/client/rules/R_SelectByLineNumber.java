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
 * Moves the SEL entry whose LIN equals the entered line number into TEMP.
 */
public class R_SelectByLineNumber extends Rule implements C_AgentRelease {

    VD_AgentRelease vd;
    D_AgentRelease doc;

    public R_SelectByLineNumber(D_AgentRelease doc, VD_AgentRelease vd) {
        this.vd = vd;
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
        String lin = doc.de("LIN").getContentString();

        // Retrieving bill of lading's  data
        SubDataSet bol_sds = (SubDataSet) doc.ds("SEL");
        DataSet bol_doc = null;
        // pos counts entries from 0 in enumeration order, and getAllAt is expected to use the same
        // order to find the matched entry.
        int pos = 0;

        // creating a document to copy the previous one in
        KNumberedSubDataSet tmp_sds = (KNumberedSubDataSet) doc.ds("TEMP");
        KNumberedSubDocument tmp_doc = null;

        // A null LIN skips the search, but the field is still cleared below.
        if (lin != null) {
            // parcours des bill of lading de l'utilisateur
            Enumeration<DataSet> enume = bol_sds.getAllElements();
            while (enume.hasMoreElements()) {
                bol_doc = enume.nextElement();

                /* si le numero de ligne est egal a celui saisi
                 * copier les donnees du doc de SEL dans tmp_doc (TEMP)
                 * supprimer le doc de SEL
                 * effacer la zone de saisie
                 */
                if (bol_doc.ds("normal").ds("BOL").de("LIN").getContentString().equals(lin)) {
                    // The comparison is exact, and only the first entry with an equal line number
                    // moves. Duplicate line numbers need one entry per move.
                    tmp_doc = tmp_sds.at(tmp_sds.countDocuments() + 1);
                    DataSet bol_doc_normal = bol_doc.ds("normal");
                    tmp_doc.ds("normal").ds("IDE").de("REF").tryToSetContent(
                            bol_doc_normal.ds("IDE").de("REF").getContent());
                    tmp_doc.ds("normal").ds("BOL").de("LIN").tryToSetContent(
                            bol_doc_normal.ds("BOL").de("LIN").getContent());
                    tmp_doc.ds("normal").ds("BOL").ds("CON").de("NAM").tryToSetContent(
                            bol_doc_normal.ds("BOL").ds("CON").de("NAM").getContent());
                    tmp_doc.ds("normal").de("INSTANCE_ID").tryToSetContent(
                            bol_doc_normal.de("INSTANCE_ID").getContent());
                    // deleting the previous document
                    bol_sds.deleteDocument((DocumentInterface) bol_sds.getAllAt(pos));

                    // clearing the line number
                    doc.de("LIN").tryToSetContentNull();
                    // Stopping here avoids continuing the enumeration over SEL after an entry was
                    // deleted from it.
                    break;
                }
                pos++;
            }
        }
        // LIN is cleared whether or not a match was found, so the field is always empty after this
        // rule.
        doc.de("LIN").tryToSetContentNull();
    }

    // I18N METHODS
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
