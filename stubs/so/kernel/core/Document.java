// Stand-in for the document framework's document base class, with only what the Agent release module calls.
package so.kernel.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.kernel.core.interfaces.DocumentInterface;
import so.kernel.server.Server;

/**
 * A document's data, the rules attached to its events, and its calls to the server.
 */
public class Document extends DataSet implements DocumentInterface {

    private final Map<Class<?>, List<Rule>> rules = new HashMap<>();

    public void addRule(Class<? extends KernelEvent> type, Rule rule) {
        rules.computeIfAbsent(type, k -> new ArrayList<>()).add(rule);
    }

    // runs the rules of the event's kind in the order attached, up to the first that consumes it
    public void fire(KernelEvent e) {
        for (Rule rule : rules.getOrDefault(e.getClass(), List.of())) {
            rule.apply(e);
            if (e.isConsumed()) {
                return;
            }
        }
    }

    public TransactionEvent applyMiddleEvent(int number, DataSet data) {
        try {
            return new TransactionEvent(Server.applyMiddleEvent(number, data), null);
        } catch (Exception ex) {
            return new TransactionEvent(null, ex);
        }
    }

    // sends the document with its final action, unless a rule of the PrepareDocumentToSendEvent stops it
    public void send(FinalAction action) {
        PrepareDocumentToSendEvent prepare = new PrepareDocumentToSendEvent(this, action);
        fire(prepare);
        if (!prepare.isConsumed()) {
            Server.send(this);
            fire(new OperationDoneEvent(this, action));
        }
    }
}
