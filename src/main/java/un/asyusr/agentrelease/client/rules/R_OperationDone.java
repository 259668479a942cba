/*
 * Shows a notice naming the final action once an operation is submitted, then fires a DoCloseEvent
 * to close the agent release document.
 */
package un.asyusr.agentrelease.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

import un.asyusr.agentrelease.C_AgentRelease;
import un.asyusr.agentrelease.D_AgentRelease;

public class R_OperationDone extends Rule implements C_AgentRelease {

    D_AgentRelease doc;

    public R_OperationDone(D_AgentRelease doc) {
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
        OperationDoneEvent ev = (OperationDoneEvent) e;
        String message = lng("{0} has been submitted, you will received an email when the operation is completed ");
        // MessageFormat puts the final action's human name in place of {0} in the translated text.
        KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), MessageFormat.format(message, ev.getFinalAction().getHumanName()));
        // Fired on the stored document after the dialog call returns.
        doc.fire(new DoCloseEvent(doc));
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
