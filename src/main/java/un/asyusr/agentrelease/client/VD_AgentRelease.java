/*
 * Connects an Agent release document to its form. The constructor builds the page, adds it as the
 * form's page, and attaches one rule to each button and to the Enter action of the barcode and
 * line number fields. Rules that go through the page's attach see the current text of every field,
 * and the tables are redrawn after them. The release button only calls send with AGENT_RELEASE.
 * The checks and the follow-up of sending, and the closing of the form, come from the rules
 * registered on the document's events.
 */
package un.asyusr.agentrelease.client;

import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;

import un.asyusr.agentrelease.D_AgentRelease;
import un.asyusr.agentrelease.client.rules.R_DocumentVerify;
import un.asyusr.agentrelease.client.rules.R_Final_Action;
import un.asyusr.agentrelease.client.rules.R_GetWaybills;
import un.asyusr.agentrelease.client.rules.R_OperationDone;
import un.asyusr.agentrelease.client.rules.R_SelectBL;
import un.asyusr.agentrelease.client.rules.R_SelectByBarcode;
import un.asyusr.agentrelease.client.rules.R_SelectByLineNumber;
import un.asyusr.agentrelease.client.rules.R_UnselectBL;

/**
 * The visual document of an Agent release: its form, and the rules attached to the page's actions
 * and to the document's events.
 */
public class VD_AgentRelease {

    /**
     * The form is created with the object and never replaced, so the form returned by
     * getSelectedForm is the one that the DoCloseEvent rule disposes.
     */
    private final VisualForm form = new VisualForm("Agent release");

    public VD_AgentRelease(D_AgentRelease doc) {
        VP_AgentRelease vp = new VP_AgentRelease(doc);
        form.addPage("Agent release", vp);
        // The search, barcode and line number rules are given the document as well as this visual
        // document, while select and remove get only this.
        vp.attach(vp.search::addActionListener, new R_GetWaybills(doc, this));
        vp.attach(vp.select::addActionListener, new R_SelectBL(this));
        vp.attach(vp.remove::addActionListener, new R_UnselectBL(this));
        vp.attach(vp.barcode::addActionListener, new R_SelectByBarcode(doc, this));
        vp.attach(vp.lineNumber::addActionListener, new R_SelectByLineNumber(doc, this));
        // The release rule has no class of its own. Checks before sending belong to the
        // PrepareDocumentToSendEvent rules registered below, not to this rule.
        vp.attach(vp.release::addActionListener, new Rule() {
            public void apply(KernelEvent e) {
                doc.send(D_AgentRelease.AGENT_RELEASE);
            }
        });
        // Two rules are registered for the same event. R_DocumentVerify is added before
        // R_Final_Action.
        doc.addRule(PrepareDocumentToSendEvent.class, new R_DocumentVerify(doc));
        doc.addRule(PrepareDocumentToSendEvent.class, new R_Final_Action());
        doc.addRule(OperationDoneEvent.class, new R_OperationDone(doc));
        doc.addRule(DoCloseEvent.class, new Rule() {
            public void apply(KernelEvent e) {
                form.dispose();
            }
        });
    }

    public VisualForm getSelectedForm() {
        return form;
    }
}
