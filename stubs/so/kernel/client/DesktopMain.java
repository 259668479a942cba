// Stand-in for the host program's desktop: a window on which forms open.
package so.kernel.client;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

public class DesktopMain extends JFrame {

    private static DesktopMain instance;

    private DesktopMain() {
        super("Desktop");
        setContentPane(new JDesktopPane());
    }

    public static synchronized DesktopMain sharedInstance() {
        if (instance == null) {
            instance = new DesktopMain();
        }
        return instance;
    }
}
