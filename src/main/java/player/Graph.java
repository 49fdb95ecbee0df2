/*
 * Draws one player's pin picture: for slot idx of the stored Score, the digits 1 to 9 in nine rows
 * forming a diamond. Each row shows fewer digits as that player's actScore entry for the row
 * rises, and a message appears once the player is finished. paintComponent records the panel size
 * and the Graphics, then calls update. display redraws at once through the cached Graphics and
 * then asks for a normal repaint. setScore must come before the first paint, because update reads
 * the Score.
 */
package player;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class Graph extends JPanel
{
 private Score score;
 private int idx;
 /**
  * The last Graphics handed to paintComponent, reused by display.
  */
 private Graphics g;
 /**
  * Panel size from the latest paint. update needs it; display only draws once g is cached, and by
  * then d is set.
  */
 private Dimension d;

 public Graph(int i)
 {
  idx = i;
  setPreferredSize(new Dimension(120, 220));
  setLayout(new BorderLayout());
  setBorder(BorderFactory.createRaisedBevelBorder());
 }

 public void display()
 {
  if (g != null) {
	update(g);
  }
  repaint();
 }

 public Score getScore()
 {
  return score;
 }

 public void paintComponent(Graphics g)
 {
  super.paintComponent(g);

  g.setFont(new Font("Courier New", Font.BOLD, 20));

  d = new Dimension();
  getSize(d);
  g.setClip(0, 0, d.width, d.height);


  update(g);

  this.g = g;
}

 public void setScore(Score s)
 {
	 score = s;
 }

  public void update(Graphics g)
  {
   int line = 15;
   int lineIncr = 20;
   int rowIncr = 12;
   // Rows start centred, move left by rowIncr for rows 2 to 5 and back right for rows 6 to 9. At
   // width 120 the x positions are 54, 42, 30, 18, 6, 18, 30, 42, 54, and the baselines run from
   // 35 to 195 in steps of 20.
   int row = d.width / 2 - rowIncr / 2;

   // Cleared here because display draws over the old picture without a background repaint.
   g.clearRect(0, 0, d.width, d.height);
   // Slots at or beyond the player count stay blank.
   if (idx < score.nrPlayers) {
    line += lineIncr;
    // Row k reads actScore[idx][k]. 0 shows the full row and each higher value shows one digit
    // fewer. Trailing spaces keep the row's left edge, and a value with no case draws nothing.
    if (score.actScore[idx][1] == 0)
	g.drawString("1", row, line);

    line += lineIncr;
    row -= rowIncr;
    if (score.actScore[idx][2] == 0)
	g.drawString("2 2", row, line);
    else if (score.actScore[idx][2] == 1)
	g.drawString("2  ", row, line);

    line += lineIncr;
    row -= rowIncr;
    if (score.actScore[idx][3] == 0)
	g.drawString("3 3 3", row, line);
    else if (score.actScore[idx][3] == 1)
	g.drawString("3 3  ", row, line);
    else if (score.actScore[idx][3] == 2)
	g.drawString("3", row, line);

    line += lineIncr;
    row -= rowIncr;
    if (score.actScore[idx][4] == 0)
	g.drawString("4 4 4 4", row, line);
    else if (score.actScore[idx][4] == 1)
	g.drawString("4 4 4  ", row, line);
    else if (score.actScore[idx][4] == 2)
	g.drawString("4 4    ", row, line);
    else if (score.actScore[idx][4] == 3)
	g.drawString("4      ", row, line);

    line += lineIncr;
    row -= rowIncr;
    if (score.actScore[idx][5] == 0)
	g.drawString("5 5 5 5 5", row, line);
    else if (score.actScore[idx][5] == 1)
	g.drawString("5 5 5 5  ", row, line);
    else if (score.actScore[idx][5] == 2)
	g.drawString("5 5 5    ", row, line);
    else if (score.actScore[idx][5] == 3)
	g.drawString("5 5      ", row, line);
    else if (score.actScore[idx][5] == 4)
	g.drawString("5        ", row, line);

    line += lineIncr;
    row += rowIncr;
    if (score.actScore[idx][6] == 0)
	g.drawString("6 6 6 6", row, line);
    else if (score.actScore[idx][6] == 1)
	g.drawString("6 6 6  ", row, line);
    else if (score.actScore[idx][6] == 2)
	g.drawString("6 6    ", row, line);
    else if (score.actScore[idx][6] == 3)
	g.drawString("6      ", row, line);

    line += lineIncr;
    row += rowIncr;
    if (score.actScore[idx][7] == 0)
	g.drawString("7 7 7", row, line);
    else if (score.actScore[idx][7] == 1)
	g.drawString("7 7  ", row, line);
    else if (score.actScore[idx][7] == 2)
	g.drawString("7    ", row, line);

    line += lineIncr;
    row += rowIncr;
    if (score.actScore[idx][8] == 0)
	g.drawString("8 8", row, line);
    else if (score.actScore[idx][8] == 1)
	g.drawString("8  ", row, line);

    line += lineIncr;
    row += rowIncr;
    if (score.actScore[idx][9] == 0)
      g.drawString("9", row, line);

    // Drawn over the pins at fixed positions, without clearing them first.
    if (score.finished[idx]) {
     line = 50;
     row = 20;
     g.drawString("Gratulation!", row, line);
     line += lineIncr;
     g.drawString("Sie sind fertig!", row, line);
    }
   }
  }
}
