// Stand-in for the document framework's document type.
package so.kernel.core.interfaces;

public interface DocumentInterface {
}
