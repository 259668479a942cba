// Stand-in for the document framework's final action, the operation that sends a document.
package so.kernel.core;

public class FinalAction {

    private final int id;
    private final String humanName;

    public FinalAction(int id, String humanName) {
        this.id = id;
        this.humanName = humanName;
    }

    public int getID() {
        return id;
    }

    public String getHumanName() {
        return humanName;
    }
}
