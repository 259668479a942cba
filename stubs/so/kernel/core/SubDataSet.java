// Stand-in for the document framework's list of sub documents, with only what the Agent release module calls.
package so.kernel.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import so.kernel.core.interfaces.DocumentInterface;

/**
 * A list of entries. Its own elements and sub data sets are the structure that each entry gets.
 */
public class SubDataSet extends DataSet {

    protected final List<DataSet> entries = new ArrayList<>();

    public Enumeration<DataSet> getAllElements() {
        return Collections.enumeration(entries);
    }

    // i counts from 0
    public DataSet getAllAt(int i) {
        return entries.get(i);
    }

    public void deleteDocument(DocumentInterface document) {
        entries.remove(document);
    }
}
