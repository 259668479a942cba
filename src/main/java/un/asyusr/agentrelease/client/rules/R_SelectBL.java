/*
 * Moves the waybills whose rows are highlighted in the page's source table from the SEL list into
 * the TEMP list. Reference, line and NAM come from the first three table columns, and INSTANCE_ID
 * comes from the SEL entry at the same row index. Each copy is appended to the end of TEMP. All
 * copies are made before any deletion, so the row indexes still match SEL while they are read.
 */
package un.asyusr.agentrelease.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;
import so.swing.KOptionPane;

import un.asyusr.agentrelease.C_AgentRelease;
import un.asyusr.agentrelease.D_AgentRelease;
import un.asyusr.agentrelease.client.VD_AgentRelease;
import un.asyusr.agentrelease.client.VP_AgentRelease;

public class R_SelectBL extends Rule implements C_AgentRelease {

    private VD_AgentRelease vd = null;

    public R_SelectBL(VD_AgentRelease vd) {
        this.vd = vd;
    }

    public void apply(KernelEvent e) {
        // Events whose data is not a D_AgentRelease are ignored.
        if (e.getData() instanceof D_AgentRelease) {
            D_AgentRelease doc = (D_AgentRelease) e.getData();
            VisualForm vf = vd.getSelectedForm();
            VP_AgentRelease vp = (VP_AgentRelease) vf.getSelectedPage();
            // getting all the selected rows
            int[] selectedRow = vp.getSourceTable().getSelectedRows();
            // No waybill selected?
            if (selectedRow.length == 0) {
                // With no highlighted row, a notice is shown and both lists stay as they were.
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No waybill is selected for agent release"));
                return;
            }
            // adding all the selected waybills to the selection
            SubDataSet current = (SubDataSet) doc.ds("SEL");
            for (int row : selectedRow) {
                String ref = (String) vp.getSourceTable().getValueAt(row, 0);
                String line = (String) vp.getSourceTable().getValueAt(row, 1);
                String con = (String) vp.getSourceTable().getValueAt(row, 2);
                // Table row indexes are used directly as SEL positions, so the table rows and the
                // SEL entries must be in the same order.
                DataSet cur = current.getAllAt(row);
                String id = cur.de("INSTANCE_ID").getString("").trim();
                KNumberedSubDataSet bl_sds = (KNumberedSubDataSet) doc.ds("TEMP");
                // Position count+1 addresses the slot after the last entry; with 2 entries in
                // TEMP, for example, the copy goes to position 3.
                KNumberedSubDocument bl_doc = bl_sds.at(bl_sds.countDocuments() + 1);
                bl_doc.ds("normal").ds("IDE").de("REF").tryToSetContent(ref);
                bl_doc.ds("normal").ds("BOL").de("LIN").tryToSetContent(line);
                bl_doc.ds("normal").ds("BOL").ds("CON").de("NAM").tryToSetContent(con);
                bl_doc.ds("normal").de("INSTANCE_ID").tryToSetContent(id);
            }
            // removing the selected rows in the sources table
            for (int index = selectedRow.length - 1; index >= 0; index--) {
                current.deleteDocument((DocumentInterface) current.getAllAt(selectedRow[index]));
            }
        }
    }

    // I18N METHODS
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
