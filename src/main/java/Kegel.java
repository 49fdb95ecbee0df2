/*
 * Main window of the program: main loads options and the look and feel, builds a gray FlowLayout
 * frame and parses the command line, creating one SerialPortDisplay per -p option. The static
 * fields are shared by main, addPort, cleanup and restart, and portNum always counts the filled
 * slots of portDisp. addPanel adds a panel to the current window, resizes the window to fit it and
 * shows it. If no port was created, the program exits.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.UIManager;

//#################################################################
//#       Hauptdialog Kegelbahn                                   #
//#################################################################
public class Kegel extends JFrame implements WindowListener {

    /**
     * Number of filled slots in portDisp; addPort counts it up and cleanup counts it back down to
     * zero.
     */
    static int portNum = 0;
    static SerialPortDisplay[] portDisp;
    /**
     * The current main window; restart replaces it, and addPanel always works on this window
     * rather than on the receiver.
     */
    static Kegel win;

    static boolean threaded = true;
    /**
     * Both flags are handed to each new SerialPortDisplay, so -debug only affects displays created
     * by -p options that come after it.
     */
    static boolean displayDebug = false;

    public Kegel() {
    	  super("KegelSoft Professional Demo");
        addNotify();

    	  addWindowListener(this);
	  }

    public void addPanel(SerialPortDisplay portDisp) {
        win.getContentPane().add(portDisp);
        win.validate();

        Dimension portD = portDisp.getSize();
        Insets portIn   = win.getInsets();

        // The window gets the port panel's size plus its borders and a fixed margin of 32 px in
        // height and 9 px in width.
        portD.height += portIn.top + portIn.bottom + 32;
        portD.width  += portIn.left + portIn.right + 9;

	      win.setSize(portD);

        win.show();
    }

    private void addPort() {
        // At most Receiver.nrSkittleAlleys ports fit into portDisp; each -p option fills the next
        // slot, and one more -p is ignored.
        if (portNum >= portDisp.length)
            return;
        portDisp[portNum] = new SerialPortDisplay(threaded,displayDebug,win);
        portNum++;
    }

    private void cleanup() {
        while (portNum > 0) {
            portNum--;

            // Ports are closed in reverse order of creation.
            portDisp[portNum].closeBBPort();
        }
    }

    public static void main(String args[]) {
        //
        // Optionen laden
        //
        try {
           // Option receives win while it is still null, because the window is built afterwards;
           // any failure here is swallowed and the default look and feel stays.
           new Option(win).load();
           UIManager.setLookAndFeel(Option.LookFeel);
        } catch (Exception e) { }

    	  win = new Kegel();

    	  win.getContentPane().setLayout(new FlowLayout());

        win.getContentPane().setBackground(Color.gray);

        // The array must exist before the options are parsed, since addPort checks its length.
        portDisp = new SerialPortDisplay[Receiver.nrSkittleAlleys];

        int ai = 0;

        while (args.length > ai) {
            if (args[ai].equals("-h"))
                printUsage();
            else if (args[ai].equals("-debug"))
                displayDebug = true;
            else if (args[ai].equals("-log"))
            	Log.open();
            else if (args[ai].equals("-p")) {
                // the argument following -p is skipped
                ai++;

                win.addPort();
            } else {
                System.out.println("Unknown option " + args[ai]);
                printUsage();
            }
            ai++;
        }
        // Only reached if no option ended the program early; with no -p option nothing could be
        // shown.
        if (portNum <= 0) {
            System.out.println("No serial ports found!");
            System.exit(0);
        }
    }

    static void printUsage() {
        System.out.println("Usage: Kegel [-h] | [-p ports]");
        System.out.println("Where:");
        System.out.println("  -h   this usage message");

        System.out.println("  -p   port identification");

        // Printing usage always ends the program, so -h or an unknown option stops before any
        // ports are checked.
        System.exit(0);
    }

    /**
     * Closes all ports and replaces the window with a fresh one, but creates only one port again,
     * however many existed before.
     */
    public void restart() {
        cleanup();

        win.dispose();

        win = new Kegel();

        win.getContentPane().setLayout(new FlowLayout());
        win.getContentPane().setBackground(Color.gray);

        addPort();
    }

    public void windowActivated(WindowEvent event) {    }
    public void windowClosed(WindowEvent event)    {    }
    /**
     * Closing the main window closes all ports and the log and ends the program. A restart keeps
     * the log open.
     */
    public void windowClosing(WindowEvent event) {
        cleanup();
        Log.close();
        dispose();
        System.exit(0);
    }
    public void windowDeactivated(WindowEvent event) { }
    public void windowDeiconified(WindowEvent event) { }
    public void windowIconified(WindowEvent event) { }
    public void windowOpened(WindowEvent event)  { }



}
