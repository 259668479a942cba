// Stand-in for the document framework's numbered list entry, with only what the Agent release module calls.
package so.kernel.core;

import so.kernel.core.interfaces.DocumentInterface;

/**
 * An entry of a numbered list. Its data is under "normal", and its elements are read there too.
 */
public class KNumberedSubDocument extends DataSet implements DocumentInterface {

    public DataElement de(String name) {
        DataElement element = super.de(name);
        return element != null ? element : ds("normal").de(name);
    }
}
