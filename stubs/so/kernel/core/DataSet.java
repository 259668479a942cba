// Stand-in for the document framework's data set, with only what the Agent release module calls.
package so.kernel.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A tree of named data elements and sub data sets, kept in the order they were added.
 */
public class DataSet {

    private final Map<String, Object> items = new LinkedHashMap<>();

    public DataElement add(String name) {
        DataElement element = new DataElement();
        items.put(name, element);
        return element;
    }

    public DataSet seg(String name) {
        return seg(name, new DataSet());
    }

    public DataSet seg(String name, DataSet sub) {
        items.put(name, sub);
        return sub;
    }

    public DataSet ds(String name) {
        return (DataSet) items.get(name);
    }

    public DataElement de(String name) {
        Object item = items.get(name);
        return item instanceof DataElement ? (DataElement) item : null;
    }

    // gives 'to' this data set's elements and sub data sets, empty
    void copyStructure(DataSet to) {
        items.forEach((name, item) -> {
            if (item instanceof DataSet) {
                ((DataSet) item).copyStructure(to.seg(name));
            } else {
                to.add(name);
            }
        });
    }
}
