// Stand-in for the document framework's event fired before a document is sent.
package so.kernel.core.events;

import so.kernel.core.FinalAction;
import so.kernel.core.KernelEvent;

public class PrepareDocumentToSendEvent extends KernelEvent {

    private final FinalAction operation;

    public PrepareDocumentToSendEvent(Object document, FinalAction operation) {
        super(document, document);
        this.operation = operation;
    }

    public FinalAction getOperation() {
        return operation;
    }
}
