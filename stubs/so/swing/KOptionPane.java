// Stand-in for the host program's dialogs: Swing's own.
package so.swing;

import javax.swing.JOptionPane;

public class KOptionPane extends JOptionPane {
}
