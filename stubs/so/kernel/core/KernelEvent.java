// Stand-in for the document framework's event, with only what the Agent release module calls.
package so.kernel.core;

public class KernelEvent {

    private final Object source;
    private final Object data;
    private boolean consumed;

    public KernelEvent(Object source, Object data) {
        this.source = source;
        this.data = data;
    }

    public Object getSource() {
        return source;
    }

    public Object getData() {
        return data;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
