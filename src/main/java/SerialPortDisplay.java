/*
 * Hosts the Receiver panel and starts and stops its demo thread. The constructor opens straight
 * away: createPanel builds the Administration, then the Receiver, and registers this panel with
 * the owner. open is shared with Receiver.run, whose loop runs only while it is set; closeBBPort
 * clears it and interrupts the thread.
 */
import java.awt.BorderLayout;
import java.io.InputStream;

import javax.swing.JPanel;

public class SerialPortDisplay
   extends JPanel
{
   protected InputStream in;
   protected boolean open = false;
   protected int numDataBits = 1;
   private int rcvDelay = 0;
   private Thread rcvThread = null;
   private Kegel owner;
   private boolean threadRcv;
   private boolean displayDebug;
   private boolean waiting = false;
   Administration admin;
   Receiver receiver;

   public SerialPortDisplay(boolean threadRcv, boolean disDebug, Kegel k)
   {
      super();
      setLayout(new BorderLayout());
      owner = k;
      this.threadRcv = threadRcv;
      this.displayDebug = disDebug;
      openBBPort();
   }

public void closeBBPort()
{
   if (open)  {
      System.out.println("Closing Demo");
      open = false;
      if (rcvThread != null) {
         // The interrupt ends the receiver's current wait; since open is already false, run then
         // returns.
         rcvThread.interrupt();
         rcvThread = null;
      }
   }
}

private void createPanel()
{
   // The panel is built only once, so reopening reuses the same receiver.
   if(receiver == null){
      admin = new Administration(owner);
      receiver =  new Receiver(this, displayDebug);
      add("Center", receiver);
      owner.addPanel(this);
   }
}

private boolean openBBPort()
{
   //ensure current port is closed
   if (open)
      closeBBPort();
   createPanel();
   // open must be set before the thread starts, or run would exit at once.
   open = true;
   waiting = false;
   // When threadRcv is false, no thread is started here.
   if (!threadRcv || rcvThread != null)
      rcvThread = null;
   else {
      rcvThread = new Thread(receiver, "Rcv Demo");
      rcvThread.start();
   }
   return true;
}   // openBBPort()

}
