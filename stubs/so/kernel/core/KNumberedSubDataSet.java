// Stand-in for the document framework's numbered list, with only what the Agent release module calls.
package so.kernel.core;

/**
 * A list whose entries are numbered from 1.
 */
public class KNumberedSubDataSet extends SubDataSet {

    public int countDocuments() {
        return entries.size();
    }

    // n one past the last entry creates that entry
    public KNumberedSubDocument at(int n) {
        if (n == entries.size() + 1) {
            KNumberedSubDocument entry = new KNumberedSubDocument();
            copyStructure(entry);
            entries.add(entry);
        }
        return (KNumberedSubDocument) entries.get(n - 1);
    }

    public void deleteDocument(int n) {
        entries.remove(n - 1);
    }
}
