/*
 * Shows a desktop window with a Document menu whose item opens another Agent release form, and
 * opens one form right away. Every call to open() builds a new document and visual document, so
 * the forms on the desktop share no data. The desktop itself is the one shared instance.
 */
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;

import un.asyusr.agentrelease.D_AgentRelease;
import un.asyusr.agentrelease.client.VD_AgentRelease;

/**
 * Does the desktop's part: shows the desktop window and opens a new Agent release document's form
 * on it, at the start and from the Document menu.
 */
public class AgentReleaseStart {

    public static void main(String[] args) {
        // Swing components must be built and changed on the event dispatch thread, so the whole
        // setup is queued there.
        SwingUtilities.invokeLater(() -> {
            DesktopMain desktop = DesktopMain.sharedInstance();
            desktop.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            desktop.setSize(1000, 600);
            JMenu menu = new JMenu("Document");
            menu.add("New agent release").addActionListener(e -> open());
            // The bar is set first because getJMenuBar() on the next line returns null on a frame
            // that has none.
            desktop.setJMenuBar(new JMenuBar());
            desktop.getJMenuBar().add(menu);
            // The first form is added before setVisible, so it is already on the desktop when the
            // window first shows.
            open();
            desktop.setVisible(true);
        });
    }

    static VD_AgentRelease open() {
        VD_AgentRelease vd = new VD_AgentRelease(new D_AgentRelease());
        VisualForm form = vd.getSelectedForm();
        DesktopMain.sharedInstance().getContentPane().add(form);
        // An internal frame starts at zero size; pack gives it its page's preferred size before it
        // is shown.
        form.pack();
        form.setVisible(true);
        return vd;
    }
}
