// Stand-in for the document framework's event that closes a document's form.
package so.kernel.core.events;

import so.kernel.core.KernelEvent;
import so.kernel.core.interfaces.DocumentInterface;

public class DoCloseEvent extends KernelEvent {

    public DoCloseEvent(DocumentInterface document) {
        super(document, document);
    }
}
