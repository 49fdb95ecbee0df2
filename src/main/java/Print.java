/*
 * Renders one skittle player's score sheet onto an AWT Graphics surface and serves it to the Java
 * print system as a Printable. The constructor stores the alley, its lane number and a flag for
 * 200-throw mode; print sets a colour and hands the Graphics to drawPage. drawPage reads the Score
 * from the alley and draws everything top to bottom, advancing a single baseline y by lineHeight
 * after each row. It draws the header, a lane label, four columns of throws with their sums, an
 * optional second round, and a summary that both adds up the column sums and draws them.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every call draws the same single page from the current score, so the output reflects the score
 * at print time.
 */
public class Print implements Printable {
  /**
   * Source of the Score read on every drawPage call.
   */
  private SkittleAlley skittleAlley;
  /**
   * Lane index 0 to 3 that selects the lane label; any other value leaves the label on the title
   * text.
   */
  private int skittleAlleyNr;
  /**
   * When true, uses a smaller font and tighter spacing and adds a second round of four blocks
   * after the first.
   */
  private boolean print200Throws;

  public Print(SkittleAlley skittleAlley, int skittleAlleyNr, boolean print200Throws) {
    this.skittleAlley = skittleAlley;
    this.skittleAlleyNr = skittleAlleyNr;
    this.print200Throws = print200Throws;
  }

  /**
   * The four first-round columns come from sum1..sum4, and the summary reuses those sums. Columns
   * one and three feed "Ins Volle" (fullsTotal), and columns two and four feed "Abräumen"
   * (downTotal).
   */
  public void drawPage( Graphics g) {
    int sum1, sum2, sum3, sum4;
    int sum1Round2, sum2Round2, sum3Round2, sum4Round2;
    int misses1, misses2;
    int misses1Round2, misses2Round2;
    int fullsTotal, downTotal, totalTotal;

    String alleyString = "";
    String a1 = "", a2 = "", a3 = " ", a4 = " ";
    // Text baseline of the current row, moved down only by adding lineHeight.
    int y = 0;

    g.setClip(0, 0, 600, 900);   // Anpassung an Papiergröße

    Score playScore = skittleAlley.getScore();

    Font titleFont;
    int lineHeight;

    // 200-throw mode starts higher (50 vs 70) and uses 10-pixel rows instead of 15 so that both
    // rounds fit inside the clip.
    if (print200Throws) {
      titleFont = new Font("Courier New", Font.PLAIN, 10);
      y = 50;
      lineHeight = 10;
    } else {
      titleFont = new Font("Courier New", Font.PLAIN, 12);
      y = 70;
      lineHeight = 15;
    }

    g.setFont(titleFont);

    // Der Titel bleibt als Bahntext stehen, falls keine Bahn zugeordnet wird
    alleyString = "KegelSoft Professional";
    // alleyString starts as the title so that, if no lane case matches below, the lane row and the
    // a1/a2 substrings fall back to this text.
    g.drawString(alleyString, 210, y);

    y += lineHeight;
    y += lineHeight;

    // Prints the time of drawing, not of play.
    SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy  HH:mm");
    Date datum = new Date();
    g.drawString(formatter.format(datum), 70, y);

    y += lineHeight;
    g.drawString("Spieler  : " + playScore.getPlayer(), 70, y);

    y += lineHeight;
    g.drawString("Nummer   : " + playScore.getPlayerNr(), 70, y);

    if (!print200Throws) {
      // The lane pair is reversed once more than 2*ThrowsVA throws are recorded. Example:
      // skittleAlleyNr 1 prints "2/1" up to that point and "1/2" after it.
      if (playScore.actThrows <= Option.ThrowsVA * 2) {

        switch (skittleAlleyNr) {
          case 0:
            alleyString = "1/2";
            break;
          case 1:
            alleyString = "2/1";
            break;
          case 2:
            alleyString = "3/4";
            break;
          case 3:
            alleyString = "4/3";
            break;
          default:
            break;
        }
      } else {

        switch (skittleAlleyNr) {
          case 0:
            alleyString = "2/1";
            break;
          case 1:
            alleyString = "1/2";
            break;
          case 2:
            alleyString = "4/3";
            break;
          case 3:
            alleyString = "3/4";
            break;
          default:
            break;
        }
      }
    }

    if (print200Throws) {
      // Four stages, each 2*ThrowsVA throws long, rotate the two lane pairs. Example: for
      // skittleAlleyNr 0 the stages give "1/2 und 4/3", "2/1 und 3/4", "4/3 und 1/2", "3/4 und
      // 2/1". Past 8*ThrowsVA throws no stage matches and the label stays as it was.
      if (playScore.actThrows <= Option.ThrowsVA * 2) {
        switch (skittleAlleyNr) {
          case 0:
            alleyString = "1/2 und 4/3";
            break;
          case 1:
            alleyString = "2/1 und 3/4";
            break;
          case 2:
            alleyString = "3/4 und 2/1";
            break;
          case 3:
            alleyString = "4/3 und 1/2";
            break;
          default:
            break;
        }
      } else if (playScore.actThrows <= Option.ThrowsVA * 4) {
        switch (skittleAlleyNr) {
          case 0:
            alleyString = "2/1 und 3/4";
            break;
          case 1:
            alleyString = "1/2 und 4/3";
            break;
          case 2:
            alleyString = "4/3 und 1/2";
            break;
          case 3:
            alleyString = "3/4 und 2/1";
            break;
          default:
            break;
        }
      } else if (playScore.actThrows <= Option.ThrowsVA * 6) {
        switch (skittleAlleyNr) {
          case 0:
            alleyString = "4/3 und 1/2";
            break;
          case 1:
            alleyString = "3/4 und 2/1";
            break;
          case 2:
            alleyString = "2/1 und 3/4";
            break;
          case 3:
            alleyString = "1/2 und 4/3";
            break;
          default:
            break;
        }
      } else if (playScore.actThrows <= Option.ThrowsVA * 8) {
        switch (skittleAlleyNr) {
          case 0:
            alleyString = "3/4 und 2/1";
            break;
          case 1:
            alleyString = "4/3 und 1/2";
            break;
          case 2:
            alleyString = "1/2 und 4/3";
            break;
          case 3:
            alleyString = "2/1 und 3/4";
            break;
          default:
            break;
        }
      }
    }

    y += lineHeight;
    g.drawString("Kegelbahn: " + alleyString, 70, y);
    // Takes the characters at positions 0 and 2, e.g. "1" and "2" from "1/2". These are the lane
    // names shown in the summary.
    a1 = alleyString.substring(0, 1);
    a2 = alleyString.substring(2, 3);

    y += lineHeight;
    y += lineHeight;


// Headline

    g.drawString("Wurf   Kegel  |", 70, y);
    g.drawString("Wurf   Kegel  |", 189, y);
    g.drawString("Wurf   Kegel  |", 308, y);
    g.drawString("Wurf   Kegel   ", 428, y);

    // All totals start at zero. The Round2 values stay zero unless the second round is drawn, so
    // the summary can add them in every case.
    sum1 = 0;
    sum2 = 0;
    sum3 = 0;
    sum4 = 0;
    sum1Round2 = 0;
    sum2Round2 = 0;
    sum3Round2 = 0;
    sum4Round2 = 0;
    misses1 = 0;
    misses2 = 0;
    misses1Round2 = 0;
    misses2Round2 = 0;

    // Row i shows four throws side by side: i, i+ThrowsVA, i+2*ThrowsVA and i+3*ThrowsVA. For
    // example, with ThrowsVA of 25, row 3 shows throws 3, 28, 53 and 78.
    for (int i = 1; i <= Option.ThrowsVA; i++) {
      int actPins;    // Kegel im aktuellen Wurf
      String actPinsStr; // Kegel als String

      actPins = playScore.getPins(i);
      actPinsStr = playScore.getPinsAsString(i);

      if (actPinsStr == "-") {
        misses1++;
      }

      sum1 += actPins;
      y += lineHeight;

      // Throw numbers below 10 get one extra leading space, so one- and two-digit numbers end in
      // the same column.
      if (i < 10) {
        g.drawString("  " + i + "      " + actPinsStr + "    |  ", 70, y);
      } else {
        g.drawString(" " + i + "      " + actPinsStr + "    |  ", 70, y);
      }

      actPins = playScore.getPins(i + Option.ThrowsVA);
      actPinsStr = playScore.getPinsAsString(i + Option.ThrowsVA);

      if (actPinsStr == "-") {
        misses1++;
      }

      sum2 += actPins;

      // Adds " 9" after the pins text when the stored pins field of that throw is exactly 9; this
      // is only done in the second and fourth columns.
      if (playScore.actScore[i + Option.ThrowsVA].pins == 9) {
        if ((i + Option.ThrowsVA) < 10) {
          g.drawString("  " + (i + Option.ThrowsVA) + "      " + actPinsStr + " 9  |  ", 189, y);
        } else {
          g.drawString(" " + (i + Option.ThrowsVA) + "      " + actPinsStr + " 9  |  ", 189, y);
        }
      } else if ((i + Option.ThrowsVA) < 10) {
        g.drawString("  " + (i + Option.ThrowsVA) + "      " + actPinsStr + "    |  ", 189, y);
      } else {
        g.drawString(" " + (i + Option.ThrowsVA) + "      " + actPinsStr + "    |  ", 189, y);
      }

      actPins = playScore.getPins(i + (Option.ThrowsVA * 2));
      actPinsStr = playScore.getPinsAsString(i + (Option.ThrowsVA * 2));

      if (actPinsStr == "-") {
        misses2++;
      }

      sum3 += actPins;

      if ((i + (Option.ThrowsVA * 2)) < 10) {
        g.drawString("  " + (i + (Option.ThrowsVA * 2)) + "      " + actPinsStr + "    |  ", 308, y);
      } else {
        g.drawString(" " + (i + (Option.ThrowsVA * 2)) + "      " + actPinsStr + "    |  ", 308, y);
      }

      actPins = playScore.getPins(i + (Option.ThrowsVA * 3));
      actPinsStr = playScore.getPinsAsString(i + (Option.ThrowsVA * 3));

      if (actPinsStr == "-") {
        misses2++;
      }

      sum4 += actPins;

      if (playScore.actScore[i + Option.ThrowsVA * 3].pins == 9) {
        // Here the padding test is at 99 instead of 10, so numbers of 100 and up lose the leading
        // space.
        if ((i + (Option.ThrowsVA * 3)) > 99) {
          g.drawString("" + (i + (Option.ThrowsVA * 3)) + "      " + actPinsStr + " 9", 428, y);
        } else {
          g.drawString(" " + (i + (Option.ThrowsVA * 3)) + "      " + actPinsStr + " 9", 428, y);
        }
      } else {
        if ((i + (Option.ThrowsVA * 3)) > 99) {
          g.drawString("" + (i + (Option.ThrowsVA * 3)) + "      " + actPinsStr, 428, y);
        } else {
          g.drawString(" " + (i + (Option.ThrowsVA * 3)) + "      " + actPinsStr, 428, y);
        }
      }
    }
    y += lineHeight;

    g.drawString("----   -----  |", 70, y);
    g.drawString("----   -----  |", 189, y);
    g.drawString("----   -----  |", 308, y);
    g.drawString("----   -----   ", 428, y);
    y += lineHeight;

    // Sums of 100 and up get one space fewer, so two- and three-digit sums stay right-aligned.
    if (sum1 > 99) {
      g.drawString("       " + sum1 + "    |", 70, y);
    } else {
      g.drawString("        " + sum1 + "    |", 70, y);
    }

    if (sum2 > 99) {
      g.drawString("       " + sum2 + "    |", 189, y);
    } else {
      g.drawString("        " + sum2 + "    |", 189, y);
    }

    if (sum3 > 99) {
      g.drawString("       " + sum3 + "    |", 308, y);
    } else {
      g.drawString("        " + sum3 + "    |", 308, y);
    }

    if (sum4 > 99) {
      g.drawString("       " + sum4 + "     ", 428, y);
    } else {
      g.drawString("        " + sum4 + "     ", 428, y);
    }

    y += lineHeight;
    y += lineHeight;

    // fullsTotal takes columns one and three, downTotal columns two and four, and totalTotal all
    // four first-round sums.
    fullsTotal = sum1 + sum3;
    downTotal = sum2 + sum4;
    totalTotal = sum1 + sum2 + sum3 + sum4;

    if (print200Throws) {    // Wenn 200 Wurf ausgewählt wurde, wird die 2.Runde ausgegeben

      // Reads the lane names at positions 0, 2, 8 and 10, e.g. "1", "2", "4", "3" from "1/2 und
      // 4/3".
      a1 = alleyString.substring(0, 1);
      a2 = alleyString.substring(2, 3);
      a3 = alleyString.substring(8, 9);
      a4 = alleyString.substring(10, 11);
      y += lineHeight;

      g.drawString("Wurf   Kegel  |", 70, y);
      g.drawString("Wurf   Kegel  |", 189, y);
      g.drawString("Wurf   Kegel  |", 308, y);
      g.drawString("Wurf   Kegel   ", 428, y);


      // Same layout as the first round, shifted to throw blocks 4 through 7, e.g. throws
      // i+4*ThrowsVA to i+7*ThrowsVA.
      for (int i = 1; i <= Option.ThrowsVA; i++) {
        int actPins;    // Kegel im aktuellen Wurf
        String actPinsStr; // Kegel als String

        actPins = playScore.getPins(i + (Option.ThrowsVA * 4));
        actPinsStr = playScore.getPinsAsString(i + (Option.ThrowsVA * 4));

        if (actPinsStr == "-") {
          misses1Round2++;
        }
        sum1Round2 += actPins;
        y += lineHeight;

        // Uses the 99 threshold in every column, because these throw numbers are all at least
        // 4*ThrowsVA+1.
        if (i + (Option.ThrowsVA * 4) > 99) {
          g.drawString("" + (i + (Option.ThrowsVA * 4)) + "      " + actPinsStr + "    |  ", 70, y);
        } else {
          g.drawString(" " + (i + (Option.ThrowsVA * 4)) + "      " + actPinsStr + "    |  ", 70, y);
        }

        actPins = playScore.getPins(i + (Option.ThrowsVA * 5));
        actPinsStr = playScore.getPinsAsString(i + (Option.ThrowsVA * 5));

        if (actPinsStr == "-") {
          misses1Round2++;
        }

        sum2Round2 += actPins;

        if (playScore.actScore[i + Option.ThrowsVA * 5].pins == 9) {
          if ((i + (Option.ThrowsVA * 5)) > 99) {
            g.drawString("" + (i + (Option.ThrowsVA * 5)) + "      " + actPinsStr + " 9  |  ", 189, y);
          } else {
            g.drawString(" " + (i + (Option.ThrowsVA * 5)) + "      " + actPinsStr + " 9  |  ", 189, y);
          }
        } else {
          if ((i + (Option.ThrowsVA * 5)) > 99) {
            g.drawString("" + (i + (Option.ThrowsVA * 5)) + "      " + actPinsStr + "    |  ", 189, y);
          } else {
            g.drawString(" " + (i + (Option.ThrowsVA * 5)) + "      " + actPinsStr + "    |  ", 189, y);
          }
        }

        actPins = playScore.getPins(i + (Option.ThrowsVA * 6));
        actPinsStr = playScore.getPinsAsString(i + (Option.ThrowsVA * 6));

        if (actPinsStr == "-") {
          misses2Round2++;
        }
        sum3Round2 += actPins;
        if ((i + (Option.ThrowsVA * 6)) > 99) {
          g.drawString("" + (i + (Option.ThrowsVA * 6)) + "      " + actPinsStr + "    |  ", 308, y);
        } else {
          g.drawString(" " + (i + (Option.ThrowsVA * 6)) + "      " + actPinsStr + "    |  ", 308, y);
        }

        actPins = playScore.getPins(i + (Option.ThrowsVA * 7));
        actPinsStr = playScore.getPinsAsString(i + (Option.ThrowsVA * 7));

        if (actPinsStr == "-") {
          misses2Round2++;
        }

        sum4Round2 += actPins;

        if (playScore.actScore[i + Option.ThrowsVA * 7].pins == 9) {
          if ((i + (Option.ThrowsVA * 7)) > 99) {
            g.drawString("" + (i + (Option.ThrowsVA * 7)) + "      " + actPinsStr + " 9", 428, y);
          } else {
            g.drawString(" " + (i + (Option.ThrowsVA * 7)) + "      " + actPinsStr + " 9", 428, y);
          }
        } else {
          if ((i + (Option.ThrowsVA * 7)) > 99) {
            g.drawString("" + (i + (Option.ThrowsVA * 7)) + "      " + actPinsStr, 428, y);
          } else {
            g.drawString(" " + (i + (Option.ThrowsVA * 7)) + "      " + actPinsStr, 428, y);
          }
        }
      }
      y += lineHeight;

      g.drawString("----   -----  |", 70, y);
      g.drawString("----   -----  |", 189, y);
      g.drawString("----   -----  |", 308, y);
      g.drawString("----   -----   ", 428, y);
      y += lineHeight;

      if (sum1Round2 > 99) {
        g.drawString("       " + sum1Round2 + "    |", 70, y);
      } else {
        g.drawString("        " + sum1Round2 + "    |", 70, y);
      }

      if (sum2Round2 > 99) {
        g.drawString("       " + sum2Round2 + "    |", 189, y);
      } else {
        g.drawString("        " + sum2Round2 + "    |", 189, y);
      }

      if (sum3Round2 > 99) {
        g.drawString("       " + sum3Round2 + "    |", 308, y);
      } else {
        g.drawString("        " + sum3Round2 + "    |", 308, y);
      }

      if (sum4Round2 > 99) {
        g.drawString("       " + sum4Round2 + "     ", 428, y);
      } else {
        g.drawString("        " + sum4Round2 + "     ", 428, y);
      }

      y += lineHeight;
      y += lineHeight;

      // Adds the second round onto the first-round totals, so the summary shows values for the
      // whole game.
      fullsTotal += sum1Round2 + sum3Round2;
      downTotal += sum2Round2 + sum4Round2;
      totalTotal += sum1Round2 + sum2Round2 +
              sum3Round2 + sum4Round2;
    }

    // Zusammenfassung

    if (!print200Throws && (playScore.actThrows > Option.ThrowsVA * 4)) {

      // Drawn only without 200-throw mode once more than 4*ThrowsVA throws exist. Each row shows
      // the lane-a1 figure, the lane-a2 figure and the combined value in three columns.
      g.drawString("Bahn     :  " + a1, 70, y);
      g.drawString("Bahn     :  " + a2, 220, y);
      // The throw count here is the fixed text 100, not playScore.actThrows.
      g.drawString("Wurf     :  100", 370, y);

      y += lineHeight;
      g.drawString("Fehlwurf :  " + misses1, 70, y);
      g.drawString("Fehlwurf :  " + misses2, 220, y);
      g.drawString("Fehlwurf :  " + (misses1 + misses2), 370, y);

      y += lineHeight;
      g.drawString("Ins Volle:  " + sum1, 70, y);
      g.drawString("Ins Volle:  " + sum3, 220, y);
      g.drawString("Ins Volle:  " + fullsTotal, 370, y);

      y += lineHeight;
      g.drawString("Abräumen :  " + sum2, 70, y);
      g.drawString("Abräumen :  " + sum4, 220, y);
      g.drawString("Abräumen :  " + downTotal, 370, y);

      y += lineHeight;
      g.drawString("Gesamt   :  " + (sum1 + sum2), 70, y);
      g.drawString("Gesamt   :  " + (sum3 + sum4), 220, y);
      g.drawString("Gesamt   :  " + totalTotal, 370, y);
    } else {

      // Compact grid used in all other cases: a label at x 70, per-lane values at x 150 and 200,
      // extra lanes at 250 and 300, and the total at x 400.
      g.drawString("Bahn " + a1, 140, y);
      g.drawString("Bahn " + a2, 190, y);

      // The third and fourth lane columns appear only after more than 4*ThrowsVA throws. Below
      // that the a3 and a4 values are not drawn.
      if (playScore.actThrows > Option.ThrowsVA * 4) {
        g.drawString("Bahn " + a3, 240, y);
        g.drawString("Bahn " + a4, 290, y);
      }

      // Unlike the three-column summary, this shows the actual number of recorded throws.
      g.drawString("Wurf     :  " + playScore.actThrows, 400, y);
      y += lineHeight;

      g.drawString("Fehlwurf :  ", 70, y);
      g.drawString(String.valueOf(misses1), 150, y);
      g.drawString(String.valueOf(misses2), 200, y);

      if (playScore.actThrows > Option.ThrowsVA * 4) {
        g.drawString(String.valueOf(misses1Round2), 250, y);
        g.drawString(String.valueOf(misses2Round2), 300, y);
      }
      // The Round2 miss counts are added even when their columns are hidden; without a second
      // round they are still zero.
      g.drawString("Fehlwurf :  " + (misses1 + misses2 + misses1Round2 + misses2Round2), 400, y);

      y += lineHeight;
      g.drawString("Ins Volle:  ", 70, y);
      g.drawString(String.valueOf(sum1), 150, y);
      g.drawString(String.valueOf(sum3), 200, y);

      if (playScore.actThrows > Option.ThrowsVA * 4) {
        g.drawString(String.valueOf(sum1Round2), 250, y);
        g.drawString(String.valueOf(sum3Round2), 300, y);
      }

      g.drawString("Ins Volle:  " + fullsTotal, 400, y);

      y += lineHeight;
      g.drawString("Abräumen :  ", 70, y);
      g.drawString(String.valueOf(sum2), 150, y);
      g.drawString(String.valueOf(sum4), 200, y);

      if (playScore.actThrows > Option.ThrowsVA * 4) {
        g.drawString(String.valueOf(sum2Round2), 250, y);
        g.drawString(String.valueOf(sum4Round2), 300, y);
      }
      g.drawString("Abräumen :  " + downTotal, 400, y);

      y += lineHeight;
      g.drawString("Gesamt   :  ", 70, y);
      g.drawString(String.valueOf(sum1 + sum2), 150, y);
      g.drawString(String.valueOf(sum3 + sum4), 200, y);

      if (playScore.actThrows > Option.ThrowsVA * 4) {
        g.drawString(String.valueOf(sum1Round2 + sum2Round2), 250, y);
        g.drawString(String.valueOf(sum3Round2 + sum4Round2), 300, y);
      }
      g.drawString("Gesamt   :  " + totalTotal, 400, y);

    }

    // Three blank rows separate the summary from the footer.
    y += lineHeight;
    y += lineHeight;
    y += lineHeight;

    // Fixed footer lines, drawn at x 80 below the summary.
    g.drawString("Copyright (C) 1999  Max Mustermann. All rights reserved.", 80, y);
    y += lineHeight;
    g.drawString("Internet: http://www.scoreapp.example ", 80, y);

  }

  /**
   * Sets a pen colour and draws the same sheet for whatever pageIndex is requested, then reports
   * PAGE_EXISTS.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex)
          throws PrinterException {
    // Even page indices draw in black and odd ones in an almost-black blue (0, 0, 1).
    if (pageIndex % 2 == 0) {
      g.setColor(Color.black);
    } else {
      g.setColor(new Color(0, 0, 1));
    }
    drawPage(g);
    return PAGE_EXISTS;
  }
}
