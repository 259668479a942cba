// Stand-in for the document framework's event fired once a document was sent.
package so.kernel.core.events;

import so.kernel.core.FinalAction;
import so.kernel.core.KernelEvent;

public class OperationDoneEvent extends KernelEvent {

    private final FinalAction finalAction;

    public OperationDoneEvent(Object document, FinalAction finalAction) {
        super(document, document);
        this.finalAction = finalAction;
    }

    public FinalAction getFinalAction() {
        return finalAction;
    }
}
