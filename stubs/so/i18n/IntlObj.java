// Stand-in for the host program's translations: the key is the English text, and is returned as it is.
package so.i18n;

public class IntlObj {

    public static String createMessage(String bundle, String key) {
        return key;
    }
}
