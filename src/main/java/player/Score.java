package player;

/** Spielstand der Spieler, die Player und Graph anzeigen: ein Platz je Spieler.
 */
class Score
{
   /** Graph liest die Ziffern 1 bis 9, Index 0 bleibt ungenutzt. */
   public static int maxNumbers = 10;
   public int nrPlayers;
   public String[] player;
   public int[] actThrows;
   public int[] actPins;
   public int[] actSum;
   /** actScore[Spieler][k]: wie oft die Ziffer k in der Raute nicht mehr gezeigt wird */
   public int[][] actScore;
   public boolean[] finished;

 public Score(int nrPlayers)
 {
   this.nrPlayers = nrPlayers;
   player = new String[nrPlayers];
   for(int i = 0; i < nrPlayers; i++){
      player[i] = "";
   }
   actThrows = new int[nrPlayers];
   actPins = new int[nrPlayers];
   actSum = new int[nrPlayers];
   actScore = new int[nrPlayers][maxNumbers];
   finished = new boolean[nrPlayers];
 }

public void setPlayer(String str, int idx)
{
  player[idx] = str;
}

} // end class
