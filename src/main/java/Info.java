import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//###############################################################
//#                Spielinformation anzeigen                    #
//###############################################################
public class Info extends JFrame implements WindowListener {

        public Info() {
            super("Info");
            // Creating the native peer here makes getInsets further down return the real border
            // sizes instead of zeros.
            addNotify();

            addWindowListener(this);

            getContentPane().setLayout(new FlowLayout());

            JPanel infoPanel= new JPanel();

            infoPanel.setLayout(new GridLayout(3, 1));

            ImageIcon logo = new ImageIcon("images/logo.jpg",
                                           "KegelSoft Logo");

            JLabel lab1 = new JLabel("KegelSoft Professional" +
                                     "                 " +
                                     "Internet: http://www.pinsoft.example",
	                             JLabel.CENTER);
            JLabel lab2 = new JLabel(logo);
            JLabel lab3 = new JLabel("Copyright (C) 1999 - 2001  Hans Beispiel. Alle Rechte vorbehalten.",
	                             JLabel.CENTER);

            infoPanel.add(lab1);
            infoPanel.add(lab2);
            infoPanel.add(lab3);

            getContentPane().add(infoPanel);

            // Layout must run before getSize, otherwise the panel still reports a size of zero and
            // the frame would shrink to its borders.
            validate();

            Dimension infoD = infoPanel.getSize();
            Insets infoIn   = getInsets();

            // The frame gets the window borders plus a 10 px vertical and 20 px horizontal margin;
            // a 300x200 panel with 4 px side insets and 30/4 top/bottom becomes 328x244.
            infoD.height += infoIn.top + infoIn.bottom+ 10;
            infoD.width  += infoIn.left + infoIn.right + 20;

	          setSize(infoD);

            show();
        }

        public void windowActivated(WindowEvent event) {  }
        public void windowClosed(WindowEvent event)    {  }
        /**
         * Unlike the main window, closing here does not exit the program.
         */
        public void windowClosing(WindowEvent event)   { dispose(); }
        public void windowDeactivated(WindowEvent event) { }
        public void windowDeiconified(WindowEvent event) { }
        public void windowIconified(WindowEvent event)   { }
        public void windowOpened(WindowEvent event)      { }
}
