/*
 * Shows a grid of bowling-alley panels and drives a demo by updating one randomly chosen alley
 * about once a second. The constructor builds each alley with a Score loaded from its own autosave
 * file and hands the array to the owner's Administration. run loops while the owner's open flag is
 * set, waits up to one second and then calls readData. readData updates and redraws the picked
 * alley only when its demo flag is set.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Random;

import javax.swing.JPanel;

public class Receiver extends JPanel
   implements Runnable
{
   private byte mark1 = 33;
   private byte mark2 = 4;
   private byte mark3 = 25;
   private byte mark4 = 114;
   private SkittleAlley[] skittleAlley;
   private SerialPortDisplay owner;
   private Debug debug;
   private byte[] buffer;
   private byte[] lastBuffer;
   private int delay;
   private int activeBuffer;
   private int lastBufferIndex;
   private boolean displayDebug;
   private Random random;
   public static int bufferSize = 61;
   public static int nrSkittleAlleys = 4;

public Receiver(SerialPortDisplay owner, boolean displayDebug)
{
   this.owner = owner;
   this.displayDebug = displayDebug;
   delay = 0;
   buffer = new byte[2048];
   lastBuffer = new byte[2048];
   lastBufferIndex = 0;
   activeBuffer = -1;
   // skittleAlley anlegen
   setLayout(new GridLayout(nrSkittleAlleys, 1, 4, 4));
   setBackground(Color.gray);
   if (this.displayDebug)
      debug = new Debug();
   skittleAlley = new SkittleAlley[nrSkittleAlleys];
   for(int i = 0; i < nrSkittleAlleys; i++){
     // Alleys are labelled from 1, while their autosave files are numbered from 0, for example
     // autosave.sa0 to autosave.sa3 for four alleys.
     skittleAlley[i] = new SkittleAlley(String.valueOf(i+1));
     Score s = new Score();
     s.setFile("autosave.sa" + i);
     s.load();
     skittleAlley[i].setScore(s);
     skittleAlley[i].clear();
     skittleAlley[i].display();
     add(skittleAlley[i]);
   }
   // owner.admin has to exist before this constructor runs, or this line fails.
   owner.admin.setSkittleAlley(skittleAlley);
   random = new Random();
}

private void readData()
{
  activeBuffer = random.nextInt(nrSkittleAlleys);
  if(activeBuffer < 0 || activeBuffer >= nrSkittleAlleys)
    activeBuffer = 0;
  if(skittleAlley[activeBuffer].demo == true){
     skittleAlley[activeBuffer].calculate(lastBuffer);
     skittleAlley[activeBuffer].display();
  }
}

public void run()
{
   while (owner.open) {
      try{
         synchronized(this){
           // The wait ends after one second or when closeBBPort interrupts the thread; the
           // interrupt is swallowed and the loop then sees open cleared and stops.
           wait(1000);
         }
      } catch(InterruptedException ie) {
      }
      readData();
   }
}

}
