// Stand-in for the document framework's data element, with only what the Agent release module calls.
package so.kernel.core;

/**
 * One value of a data set. An empty text is kept as no content.
 */
public class DataElement {

    private Object content;

    public Object getContent() {
        return content;
    }

    public String getContentString() {
        return content == null ? null : content.toString();
    }

    public String getString(String defaultValue) {
        return content == null ? defaultValue : content.toString();
    }

    public void tryToSetContent(Object content) {
        this.content = "".equals(content) ? null : content;
    }

    public void tryToSetContentNull() {
        content = null;
    }
}
