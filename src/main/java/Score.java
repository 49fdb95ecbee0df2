/*
 * Keeps the throws of one lane in actScore, using slots 1 up to Option.ThrowsVA * 8, and fills
 * them with random pin counts for the demo. calculate first asks calcThrows to advance the throw
 * counters; it then lets calcData fill every still invalid slot among the most recent ones. clear
 * resets the slots, and save and load keep them in a text file so a lane can resume. getPins and
 * getPinsAsString read calcPins, the per-throw count, rather than the running pins total.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

/** Klasse die die Wurfdaten einer Bahn verwaltet.
 */
class Score
{
   /**
    * calculate looks back at most this many slots from actThrows.
    */
   public static int maxReceivedData = 48;
   public byte mark1 = 33;
   public byte mark2 = 4;
   public byte mark3 = 25;
   public byte mark4 = 114;
   /**
    * actThrows is both the throw count and the index of the latest throw, because slot 0 is never
    * filled.
    */
   public int actThrows = 0;
   public OneThrow[] actScore;
   private int lastBufferIndex;
   private String player;
   private String playerNr;
   private String file;
   private Random random;
   /**
    * actFifty is the 1-based position within the current pass of Option.ThrowsVA * 2 throws.
    */
   public int actFifty = 0;

 public Score()
 {
   lastBufferIndex = -1;
   player = "";
   playerNr = "";
   file = "autosave.sax";
   // One extra slot lets throws be indexed from 1.
   actScore = new OneThrow[Option.ThrowsVA * 8 + 1];
   for(int i = 0; i < Option.ThrowsVA * 8 + 1; i++){
      actScore[i] = new OneThrow();
   }
   random = new Random();
 }

/**
 * In the second ThrowsVA-block of each pass, except its first slot, pins is a running total: if
 * the previous throw has 6 pins, r is drawn from 0..3, so pins ends up between 6 and 9. When the
 * previous total is 9 or more, the total restarts with a fresh 1..9. Every other slot gets an
 * independent 1..9.
 */
private void calcData(byte[] buffer, int bufferIndex)
{
  if((bufferIndex > (1 * Option.ThrowsVA) + 1 && bufferIndex <= (2 * Option.ThrowsVA)) ||
     (bufferIndex > (3 * Option.ThrowsVA) + 1 && bufferIndex <= (4 * Option.ThrowsVA)) ||
     (bufferIndex > (5 * Option.ThrowsVA) + 1 && bufferIndex <= (6 * Option.ThrowsVA)) ||
     (bufferIndex > (7 * Option.ThrowsVA) + 1 && bufferIndex <= (8 * Option.ThrowsVA)))
  {
    if(actScore[bufferIndex - 1].pins < 9){
      int r = random.nextInt(10 - actScore[bufferIndex - 1].pins);
      actScore[bufferIndex].calcPins = r;
      actScore[bufferIndex].pins = actScore[bufferIndex - 1].pins + r;
    }
    else {
      actScore[bufferIndex].calcPins = random.nextInt(9) + 1;
      actScore[bufferIndex].pins = actScore[bufferIndex].calcPins;
    }
  }
  else {
    actScore[bufferIndex].calcPins = random.nextInt(9) + 1;
    actScore[bufferIndex].pins = actScore[bufferIndex].calcPins;
  }
  actScore[bufferIndex].valid = true;
}

private boolean calcThrows(byte[] buffer)
{
  // Once a pass holds Option.ThrowsVA * 2 throws, calculate does nothing until clear or load
  // resets actFifty.
  if(actFifty >= ((Option.ThrowsVA * 2))) // Durchgang voll
    return false;
  // actFifty is taken from actThrows before the increment, so throw number 2k of a pass of 2k
  // throws sets actFifty to 2k.
  actFifty = actThrows % (Option.ThrowsVA * 2);
  ++actFifty;
  ++actThrows;
  if(actThrows > Option.ThrowsVA * 8){  // maximale Wurfzahl erreicht
    actThrows = Option.ThrowsVA * 8;
    return false;
  }
  return true;
}

public void calculate(byte[] buffer)
{
  if(!calcThrows(buffer))
    return;
  int i;
  int bufferIndex;
  i = maxReceivedData;
  while(i > 0){
     --i;
     // bufferIndex runs upward from actThrows - 47 to actThrows, so calcData always sees the
     // previous throw's pins before using them.
     bufferIndex = actThrows - i;
     if(bufferIndex > 0 && actScore[bufferIndex].valid == false)
       calcData(buffer, bufferIndex);
  }
}

public void clear()
{
  actThrows = 0;
  actFifty = 0;
  lastBufferIndex = -1;
  for(int i = 0; i < Option.ThrowsVA * 8 + 1; i++){
    // noData marks an unused throw; getPins reports it as 0 and getPinsAsString as a blank.
    actScore[i].pins = OneThrow.noData;
    actScore[i].refPins = OneThrow.noData;
    actScore[i].calcPins = OneThrow.noData;
    actScore[i].bufferIndex = OneThrow.noData;
    actScore[i].valid = false;
    actScore[i].update = true;
  }
}

/**
 * Marks every slot for redraw; lastBufferIndex is reset only when last is true.
 */
public void clearUpdate(boolean last)
{
  for(int i = 0; i < Option.ThrowsVA * 8 + 1; i++){
    actScore[i].update = true;
  }
  if(last == true)
    lastBufferIndex = -1;
}

/**
 * Builds a fresh Score and copies the counters, player data, file name and each slot's fields into
 * it.
 */
public Score copy()
{
  Score s = new Score();
  s.actThrows = this.actThrows;
  s.lastBufferIndex = this.lastBufferIndex;
  s.player = this.player;
  s.playerNr = this.playerNr;
  s.file = this.file;
  for(int i = 0; i < Option.ThrowsVA * 8 + 1; i++){
    s.actScore[i].pins = actScore[i].pins;
    s.actScore[i].refPins = actScore[i].refPins;
    s.actScore[i].calcPins = actScore[i].calcPins;
    s.actScore[i].bufferIndex = actScore[i].bufferIndex;
    s.actScore[i].valid = actScore[i].valid;
    s.actScore[i].update = actScore[i].update;
  }
  return s;
}

public String getFile()
{
  return file;
}

public int getPins(int bufferIndex)
{
   if(actScore[bufferIndex].calcPins == OneThrow.noData) return 0;
   return actScore[bufferIndex].calcPins;
}

public String getPinsAsString(int bufferIndex)
{
   if(actScore[bufferIndex].calcPins == OneThrow.noData) return " ";
   // A counted zero shows as "-", keeping it apart from the blank of an unused throw.
   if(actScore[bufferIndex].calcPins == 0) return "-";
   return String.valueOf(actScore[bufferIndex].calcPins);
}

public String getPlayer()
{
  return player;
}

public String getPlayerNr()
{
  return playerNr;
}

/**
 * If the file cannot be opened, the IOException is logged before clear runs, so the score stays as
 * it was.
 */
public void load()
{
  String buffer;

  // Open the file for reading; it is closed also when reading fails
  try (BufferedReader dis = new BufferedReader(
                                               new InputStreamReader(
                                               new BufferedInputStream(
                                               new FileInputStream(file)))))
  {
     // The file layout matches save: player, player number, lastBufferIndex, then calcPins and
     // pins on two lines per throw. Throws of the game before are cleared first.
     clear();
     if ((buffer = dis.readLine()) != null)
        player = buffer;
     if ((buffer = dis.readLine()) != null)
        playerNr = buffer;
     // The third line holds lastBufferIndex.
     if ((buffer = dis.readLine()) != null)
        lastBufferIndex = Integer.parseInt(buffer);
     while (((buffer = dis.readLine()) != null) && (actThrows < Option.ThrowsVA * 8))
     {
        ++actThrows;
        actScore[actThrows].calcPins = Integer.parseInt(buffer);
        buffer = dis.readLine();
        actScore[actThrows].pins = Integer.parseInt(buffer);
        // Stored values outside 0..9, such as noData, stay invalid, so calculate fills them again.
        if(actScore[actThrows].calcPins >= 0 && actScore[actThrows].calcPins <= 9) // Wert OK ?
           actScore[actThrows].valid = true;
        actScore[actThrows].update = true;
     }
     // With 2k throws loaded, the modulo gives 0 although the pass is full; the next line sets
     // actFifty to 2k, so calculate stops just as it does after live play.
     actFifty = actThrows % (Option.ThrowsVA * 2);
     if(actFifty == 0 && actThrows >= (Option.ThrowsVA * 2))
        actFifty =(Option.ThrowsVA * 2);
     dis.close();
  }
  catch (IOException e)
  {
     System.err.println("Caught IOException: " + e.getMessage());
     Log.append("Caught IOException: " + e.getMessage());
  }
  // A cut-off or non-numeric line ends the load; the throws read so far stay.
  catch (NumberFormatException e)
  {
     System.err.println("Caught NumberFormatException: " + e.getMessage());
     Log.append("Caught NumberFormatException: " + e.getMessage());
  }
}

/**
 * Rewrites the file from scratch, storing only slots 1..actThrows; actFifty is not stored, because
 * load derives it.
 */
public void save()
{
      try
      {
         // Open the file for writing
         BufferedWriter dis = new BufferedWriter(
                                               new OutputStreamWriter(
                                               new BufferedOutputStream(
                                               new FileOutputStream(file))));

         dis.write(player);
         dis.newLine();
         dis.write(playerNr);
         dis.newLine();
         dis.write(String.valueOf(lastBufferIndex));
         dis.newLine();
         for(int i = 1; i <= actThrows; i++)
         {
            dis.write(String.valueOf(actScore[i].calcPins));
            dis.newLine();
            dis.write(String.valueOf(actScore[i].pins));
            dis.newLine();
         }
         dis.close();
      }
     catch (IOException e)
     {
        System.err.println("Caught IOException: " + e.getMessage());
        Log.append("Caught IOException: " + e.getMessage());
     }
}

public void setFile(String f)
{
  file = f;
}

public void setPlayer(String str)
{
  player = str;
}

public void setPlayerNr(String str)
{
  playerNr = str;
}

} // end class
