/*
 * Guards agent release against an empty selection: apply counts the documents in the TEMP list of
 * the stored document and, when there are none, shows a translated warning and consumes the event
 * it was given.
 */
package un.asyusr.agentrelease.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyusr.agentrelease.C_AgentRelease;
import un.asyusr.agentrelease.D_AgentRelease;

public class R_DocumentVerify extends Rule implements C_AgentRelease {

    /**
     * Document whose TEMP list is checked; it is set once by the constructor.
     */
    D_AgentRelease doc;

    public R_DocumentVerify(D_AgentRelease doc) {
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
        KNumberedSubDataSet sel_sds = (KNumberedSubDataSet) doc.ds("TEMP");
        // At least one waybill must be selected
        if (sel_sds.countDocuments() == 0) {
            showMessage(lng("No waybills selected for agent release"));
            e.consume();
        }
    }

    private void showMessage(String msg) {
        KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), msg, lng("Warning"), KOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Looks up the display text through IntlObj under the un.asyusr group, with the English text
     * itself as the key.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
