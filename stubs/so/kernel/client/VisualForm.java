// Stand-in for the host program's form: a window on the desktop that shows one page at a time.
package so.kernel.client;

import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

public class VisualForm extends JInternalFrame {

    private final JTabbedPane pages = new JTabbedPane();

    public VisualForm(String title) {
        super(title, true, true, true, true);
        setContentPane(pages);
    }

    public void addPage(String title, Component page) {
        pages.addTab(title, page);
    }

    public Component getSelectedPage() {
        return pages.getSelectedComponent();
    }
}
