/*
 * Before each test, builds a new visual document on the event thread. Each test then drives the
 * page as a user does: setting field text, choosing rows and clicking, with each action posted to
 * the event thread and followed by sync. An action that opens a modal dialog does not return until
 * the dialog closes. Tests therefore call answer, which polls from the test thread for the showing
 * dialog, sets the chosen option and returns the dialog's message. After each test the data file
 * property is cleared, and any dialog still showing fails the test.
 */
package un.asyusr.agentrelease.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import un.asyusr.agentrelease.D_AgentRelease;

/**
 * Drives the Agent release form as a user does, answering the dialogs that each action opens.
 */
public class AgentReleaseTest {

    private VD_AgentRelease vd;
    private VP_AgentRelease vp;

    @Before
    public void open() throws Exception {
        // The visual document creates Swing components, so it is built on the event thread. vp is
        // read once that thread has finished.
        SwingUtilities.invokeAndWait(() -> vd = new VD_AgentRelease(new D_AgentRelease()));
        // The cast assumes the selected page is the page that VD_AgentRelease added, the form's
        // only page.
        vp = (VP_AgentRelease) vd.getSelectedForm().getSelectedPage();
    }

    @After
    public void noDialogLeftOpen() throws Exception {
        // The property is cleared before the check below. A test that pointed waybills.file at a
        // missing file then cannot affect the next test, even when fail throws.
        System.clearProperty("waybills.file");
        // Lets any action still queued run first, so a dialog it opens is showing when the windows
        // are checked.
        sync();
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                // Disposing the dialog before fail keeps it from staying up into the following
                // tests.
                w.dispose();
                fail("a dialog was left open");
            }
        }
    }

    @Test
    public void searchListsTheWaybillsOfTheRegistrationInTheDataOrder() throws Exception {
        search("CUO01", "2026", "101");
        assertEquals("[BL-1001, BL-1002, BL-1003, BL-1004, BL-1005]", refs(vp.getSourceTable()));
        assertEquals("[]", refs(vp.getSelectedTable()));
    }

    @Test
    public void searchWithAMissingCriterionOrAnUnknownRegistrationEmptiesBothLists() throws Exception {
        search("CUO01", "2026", "101");
        choose(vp.getSourceTable(), 0);
        press(vp.select);
        // The blank year comes after a waybill was selected, to show that a refused search also
        // empties the selected list.
        search("CUO01", " ", "101");
        assertEquals("please fill out registration year", answer(JOptionPane.OK_OPTION));
        assertEquals("[][]", refs(vp.getSourceTable()) + refs(vp.getSelectedTable()));
        search("CUO01", "2026", "999");
        assertEquals("No available waybills found for this critera", answer(JOptionPane.OK_OPTION));
        assertEquals("[]", refs(vp.getSourceTable()));
    }

    @Test
    public void searchReportsAnUnreadableDataFile() throws Exception {
        // This path names no readable file, so the search cannot read its data.
        System.setProperty("waybills.file", "missing/waybills.txt");
        search("CUO01", "2026", "101");
        assertEquals("Cannot retrieve waybills", answer(JOptionPane.OK_OPTION));
    }

    @Test
    public void waybillsMoveByTableSelectionBarcodeAndLineNumber() throws Exception {
        search("CUO01", "2026", "101");
        // addRowSelectionInterval adds to the current selection, so rows 0 and 2 are chosen
        // together.
        choose(vp.getSourceTable(), 0, 2);
        press(vp.select);
        assertEquals("[BL-1001, BL-1003]", refs(vp.getSelectedTable()));
        choose(vp.getSelectedTable(), 0);
        press(vp.remove);
        // The removed BL-1001 goes to the end of the found list, not back to its first place.
        assertEquals("[BL-1002, BL-1004, BL-1005, BL-1001]", refs(vp.getSourceTable()));
        type(vp.barcode, "BL-1004");
        // Pressing Enter in the barcode field moves that waybill at once and empties the field. An
        // unknown barcode moves nothing and keeps its text.
        assertEquals("[BL-1003, BL-1004]", refs(vp.getSelectedTable()));
        assertEquals("", vp.barcode.getText());
        type(vp.barcode, "BL-9999");
        assertEquals("BL-9999", vp.barcode.getText());
        // At this point BL-1005 is the second of three found rows, so "5" matches the waybill's
        // line number, not a row position.
        type(vp.lineNumber, "5");
        assertEquals("[BL-1003, BL-1004, BL-1005]", refs(vp.getSelectedTable()));
        assertEquals("[BL-1002, BL-1001]", refs(vp.getSourceTable()));
        // A line number with no match moves nothing but still empties the field, unlike an unknown
        // barcode.
        type(vp.lineNumber, "9");
        assertEquals("", vp.lineNumber.getText());
        assertEquals("[BL-1002, BL-1001]", refs(vp.getSourceTable()));
    }

    @Test
    public void selectAndRemoveWithNoRowChosenMoveNothing() throws Exception {
        search("CUO01", "2026", "101");
        // No row is chosen in either table here, so both actions are refused with a message.
        press(vp.select);
        assertEquals("No waybill is selected for agent release", answer(JOptionPane.OK_OPTION));
        press(vp.remove);
        assertEquals("No waybill is selected to remove", answer(JOptionPane.OK_OPTION));
        assertEquals(5, vp.getSourceTable().getRowCount());
    }

    @Test
    public void agentReleaseLocksTheChosenWaybillsAndClosesTheForm() throws Exception {
        search("CUO02", "2026", "7");
        choose(vp.getSourceTable(), 0, 1);
        press(vp.select);
        press(vp.release);
        // Cancel on the confirmation leaves the form open. The message of the confirmation is a
        // panel of two labels, read by index.
        JPanel question = (JPanel) answer(JOptionPane.CANCEL_OPTION);
        assertEquals("2 waybills selected", ((JLabel) question.getComponent(0)).getText());
        assertEquals("Do you want to proceed?", ((JLabel) question.getComponent(1)).getText());
        assertFalse(vd.getSelectedForm().isClosed());
        press(vp.release);
        // The confirmation is answered OK, and the message that follows is answered next.
        answer(JOptionPane.OK_OPTION);
        assertEquals("Agent release has been submitted, you will received an email when the operation is completed ",
                answer(JOptionPane.OK_OPTION));
        assertTrue(vd.getSelectedForm().isClosed());

        // open() replaces vd and vp with a new form for the same registration. BL-2002, released
        // above, is refused as locked, so the lock outlives the form that set it.
        open();
        search("CUO02", "2026", "7");
        type(vp.lineNumber, "2");
        press(vp.release);
        assertEquals("Waybill BL-2002 is locked", answer(JOptionPane.OK_OPTION));
        assertFalse(vd.getSelectedForm().isClosed());
    }

    @Test
    public void agentReleaseIsRefusedWithoutWaybillsWithALockedOneOrWithoutTheServer() throws Exception {
        search("CUO01", "2026", "101");
        // Three refusals in turn: nothing selected, BL-1003 locked although no release ran in this
        // test, and an unreadable file. None of them closes the form.
        press(vp.release);
        assertEquals("No waybills selected for agent release", answer(JOptionPane.OK_OPTION));
        type(vp.barcode, "BL-1003");
        press(vp.release);
        assertEquals("Waybill BL-1003 is locked", answer(JOptionPane.OK_OPTION));
        // The property is set after the search, so the found and selected lists stay and only the
        // lock check fails.
        System.setProperty("waybills.file", "missing/waybills.txt");
        press(vp.release);
        assertEquals("Cannot check waybills locks", answer(JOptionPane.OK_OPTION));
        assertFalse(vd.getSelectedForm().isClosed());
    }

    private void search(String office, String year, String number) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            vp.office.setText(office);
            vp.year.setText(year);
            vp.number.setText(number);
        });
        press(vp.search);
    }

    private static void type(JTextField field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> field.setText(text));
        // The action is queued with invokeLater so that a dialog it opens does not block the test
        // thread. sync then waits until the action has run or its dialog is up.
        SwingUtilities.invokeLater(field::postActionEvent);
        sync();
    }

    private static void choose(JTable table, int... rows) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int row : rows) {
                // Each row is added to the selection instead of replacing it.
                table.addRowSelectionInterval(row, row);
            }
        });
    }

    // the action may open a dialog, which answer() then finds
    private static void press(AbstractButton button) throws Exception {
        // invokeAndWait would block here, because doClick does not return while a modal dialog it
        // opened is waiting for an answer.
        SwingUtilities.invokeLater(button::doClick);
        sync();
    }

    private static void sync() throws Exception {
        // An empty task returns only after everything queued before it has run. A modal dialog
        // runs its own event loop, so this also returns while such a dialog is showing.
        SwingUtilities.invokeAndWait(() -> { });
    }

    // waits for the dialog that is showing, answers it and returns its message
    private static Object answer(int option) throws Exception {
        // Up to 100 tries, 50 ms apart (about five seconds), before the test fails.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // Assumes the dialog was made by JOptionPane, which puts the option pane first
                    // in the dialog's content pane.
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    // Setting the value closes the dialog and hands that option to the code that
                    // showed it.
                    SwingUtilities.invokeAndWait(() -> pane.setValue(option));
                    // Lets the action continue after the dialog, so a following dialog or table
                    // change is in place before the test goes on.
                    sync();
                    return pane.getMessage();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog showed");
    }

    private static String refs(JTable table) {
        List<Object> refs = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            refs.add(table.getValueAt(row, 0));
        }
        return refs.toString();
    }
}
