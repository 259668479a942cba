/*
 * Runs before the agent release document is sent. It passes the TEMP waybills to the server under
 * middle event 1028 and consumes the event if the call fails or returns an error text. When there
 * is no error and the operation id is 1, it also asks the user to confirm and shows how many
 * waybills are selected. Other operation ids pass without a question.
 */
package un.asyusr.agentrelease.client.rules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.asyusr.agentrelease.C_AgentRelease;
import un.asyusr.agentrelease.D_AgentRelease;

public class R_Final_Action extends Rule implements C_AgentRelease {

    public void apply(KernelEvent e) {
        // The document comes from the event source rather than a field, so the rule needs no
        // document when it is built.
        D_AgentRelease doc = (D_AgentRelease) e.getSource();
        KNumberedSubDataSet sel_sds = (KNumberedSubDataSet) doc.ds("TEMP");
        int countSelected = sel_sds.countDocuments();
        // This cast expects the rule to be attached only to PrepareDocumentToSendEvent; any other
        // event type raises ClassCastException here.
        PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;
        int op = ev.getOperation().getID();
        DataSet criteria = new DataSet();
        // The whole TEMP sub-dataset becomes the content of one BLS element in a fresh criteria
        // set.
        criteria.add("BLS").tryToSetContent(sel_sds);
        TransactionEvent te = doc.applyMiddleEvent(1028, criteria);
        DataSet result = te.getResult();
        if ((te.getException() != null) || (result == null)) {
            showError(lng("Cannot check waybills locks"));
            e.consume();
        } else if ((result.de("ERROR") != null) && (!"".equals(result.de("ERROR").getString("")))) {
            showError(lng(result.de("ERROR").getString("")));
            e.consume();
        } else {
            // The warning question is shown only when the operation id is 1
            String message1 = countSelected + " " + lng("waybills selected");
            String message2 = lng("Do you want to proceed?");
            if (op == 1) {
                GridBagLayout gridbag = new GridBagLayout();
                JPanel addPanel = new JPanel(gridbag);
                GridBagConstraints c = new GridBagConstraints();
                JLabel label1 = new JLabel(message1, SwingConstants.CENTER);
                gridbag.setConstraints(label1, c);
                // setConstraints keeps a copy of c, so moving c to row 1 places label2 under
                // label1 without changing label1's placement.
                c.gridy = 1;
                JLabel label2 = new JLabel(message2, SwingConstants.CENTER);
                gridbag.setConstraints(label2, c);
                addPanel.add(label1);
                addPanel.add(label2);
                int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), addPanel, lng("Confirmation"), KOptionPane.OK_CANCEL_OPTION);
                // Any answer other than OK consumes the event and cancels the send.
                if (answer != KOptionPane.OK_OPTION) {
                    e.consume();
                }
            }
        }
    }

    // VIEW TOOLS
    private void showError(String msg) {
        KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), msg, lng("Error"), KOptionPane.ERROR_MESSAGE);
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
