import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Window for typing a lane, throw and pin count by hand. It builds a byte packet per lane and
 * copies the chosen lane's packet into buffer.
 */
public class Debug extends JFrame implements WindowListener, ActionListener
{

/** Textbereich des Debug-Fensters
 */
JTextArea text;

/** Bahnnummer
 */
JTextField tfLane;
/** Wurfnummer
 */
JTextField tfThrows;
/** Gefallene Kegel
 */
JTextField tfPins;

/** Knopf zum Senden der Daten
 */
JButton bSend;

/** Flag wird gesetzt, wenn die Eingabe OK ist
 */
boolean inputOk = false;

int lane;
int nrThrows;
int pins;

byte[] buffer = new byte[2048];
/**
 * One packet per lane, kept between sends so that overflow bits and earlier throws accumulate.
 */
byte[][] intBuffer = new byte[Receiver.nrSkittleAlleys][2048];

int[] lastIdx = new int[Receiver.nrSkittleAlleys];
byte id1;
byte id2;
byte id3;
byte id4;

public Debug()
{
	super("Debug Window");

  for (int i = 0; i < Receiver.nrSkittleAlleys; i++)
    lastIdx[i] = 0;

  addNotify();
  addWindowListener(this);
  getContentPane().setLayout(new BorderLayout());

  //Eingabebereich oben
	Container cPadding = new JPanel();
  cPadding.setLayout(new FlowLayout());

  Container gb = new JPanel();
  gb.setLayout(new GridLayout(2, 3));

  gb.add(new JLabel("Bahn"));
  gb.add(new JLabel("Wurf"));
  gb.add(new JLabel("Kegel"));

  tfLane = new JTextField(4);
  gb.add(tfLane);
  tfThrows = new JTextField(4);
  gb.add(tfThrows);
  tfPins = new JTextField(4);
  gb.add(tfPins);

  cPadding.add(gb);

  bSend = new JButton("Senden");
  bSend.addActionListener(this);
  cPadding.add(bSend);

  getContentPane().add(cPadding,BorderLayout.NORTH);

  //Text Area at the Center
  text = new JTextArea(35,90);

  JScrollPane scrollPane = new JScrollPane(text);
  scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  getContentPane().add(scrollPane, BorderLayout.CENTER);

  validate();
  pack();
  // the content size plus the frame's borders
  Insets insets = getInsets();
  setSize(getContentPane().getWidth() + insets.left + insets.right,
          getContentPane().getHeight() + insets.top + insets.bottom);
  show();
}

 /**
  *ActionListener for Button
  */
 public void actionPerformed(ActionEvent event)
 {

   if (event.getSource() == bSend) {
     // Non-numeric input throws NumberFormatException before inputOk is set. lane must be between
     // 0 and Receiver.nrSkittleAlleys - 1.
     lane = Integer.parseInt(tfLane.getText());
     nrThrows = Integer.parseInt(tfThrows.getText());
     pins = Integer.parseInt(tfPins.getText());
     inputOk = true;
     fillBuffer();
     // Shows the throw index actually stored, which fillBuffer may have changed.
     tfThrows.setText(String.valueOf(nrThrows));
   }
 }

 /**
  * Vorbereitung der zu übergebenden Daten
  */
 private void fillBuffer()
 {
   //Daten übernehmen
   if (lastIdx[lane] != nrThrows) {
     // Whatever number was typed, the index advances by exactly one and wraps to 0 at
     // Score.maxReceivedData. Typing the current index again only resends the packet.
     lastIdx[lane]++;
     if (lastIdx[lane] >= Score.maxReceivedData)
       lastIdx[lane] = 0;

     // Gefallene Kegel
     int value = 0;
     // One bit per fallen pin, value = 2^pins - 1. For example, 3 pins give 7, and 9 pins give
     // 511.
     for (int i = 0; i < pins; i++)
       value += Math.pow(2.0, i);

     // Values above one byte keep the low 8 bits here. The ninth bit goes to the overflow area at
     // byte 6 + n/8, bit n%8: throw 10 sets value 4 in byte 7. A throw without it clears the bit
     // that an earlier throw at the same index left.
     if (value > 255) {
     	value -= 256;
      intBuffer[lane][lastIdx[lane]/8 + 6] |= 1 << (lastIdx[lane] % 8);
     }
     else
      intBuffer[lane][lastIdx[lane]/8 + 6] &= ~(1 << (lastIdx[lane] % 8));

     // The pin byte of throw n sits at offset n + 12, after the header and overflow bytes.
     intBuffer[lane][lastIdx[lane] + 12] = (byte)value;

     intBuffer[lane][0] = id1;
     intBuffer[lane][1] = id2;
     intBuffer[lane][2] = id3;
     intBuffer[lane][3] = id4;
     intBuffer[lane][4] = (byte)lane;  // Nr der Bahn in 1-Byte
     intBuffer[lane][5] = (byte)lastIdx[lane]; // Wurf in 1-Byte

     // Checksumme berechnen
     int checksum = 0;
     // Checksum is the unsigned sum of bytes 0 to bufferSize-2, modulo 256, stored in the last
     // byte. For example, 200 + 100 gives 44.
     for (int i = 0; i < Receiver.bufferSize - 1; i++) {
       int temp = intBuffer[lane][i];
       if (temp < 0)
         temp += 256;
       checksum += temp;
       if (checksum >= 256)
         checksum -= 256;
     }
     intBuffer[lane][Receiver.bufferSize - 1] = (byte)checksum;
   }

   // Copies bytes 0 to bufferSize inclusive, so bufferSize must stay below 2048.
   for (int i = 0; i <= Receiver.bufferSize; i++) {
       buffer[i] = intBuffer[lane][i];

   }

   //nrThrows auf den letzten Wurf der Bahn setzen
   nrThrows = lastIdx[lane];
 }

	// WindowListener Methods
  //-----------------------
  public void windowActivated(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowClosing(WindowEvent e)
  {
  	dispose();
  }
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}
  //-----------------------
}
