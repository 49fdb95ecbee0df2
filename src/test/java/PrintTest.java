/*
 * Renders an alley's sheet into DrawnStrings, which records the strings drawn, and checks single
 * lines. The hundred-throw sheet shows throws, sums and a summary. The standard sheet adds the
 * second round. The lane text changes with the number of throws.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import player.DrawnStrings;

class PrintTest
{
  SerialPortDisplay port;
  SkittleAlley alley;

  @BeforeEach
  void open() throws Exception
  {
    port = Fixture.open(5);
    alley = Fixture.alleys(port)[0];
    alley.getScore().setPlayer("Anna");
    alley.getScore().setPlayerNr("7");
  }

  @AfterEach
  void close()
  {
    Fixture.close(port);
  }

  List<String> sheet(boolean standard) throws Exception
  {
    DrawnStrings g = new DrawnStrings();
    // The PageFormat is null here; page 0 must exist.
    assertEquals(java.awt.print.Printable.PAGE_EXISTS, new Print(alley, 0, standard).print(g, null, 0));
    return g.strings;
  }

  @Test
  void hundredThrowSheetHasThrowsSumsAndSummary() throws Exception
  {
    // Volle is 5+0+3+4+9 = 21, Abräumen is 1+2+3+3+0 = 9, the zeros count 2, and the total is 30.
    Fixture.fill(alley.getScore(), 5, 0, 3, 4, 9, 1, 2, 3, 3, 0);
    List<String> s = sheet(false);
    assertTrue(s.contains("Spieler  : Anna"));
    assertTrue(s.contains("Nummer   : 7"));
    assertTrue(s.contains("Kegelbahn: 1/2"));
    assertTrue(s.contains("  2      -    |  "));
    assertTrue(s.contains("        21    |"));
    assertTrue(s.contains("Fehlwurf :  2"));
    assertTrue(s.contains("Ins Volle:  21"));
    assertTrue(s.contains("Abr\u00e4umen :  9"));
    assertTrue(s.contains("Gesamt   :  30"));

    // An eleventh throw turns the lane text from 1/2 to 2/1.
    Fixture.fill(alley.getScore(), 5, 0, 3, 4, 9, 1, 2, 3, 3, 0, 4);
    assertTrue(sheet(false).contains("Kegelbahn: 2/1"));
  }

  @Test
  void fullPageSummaryOnceTheFirstRoundIsThrown() throws Exception
  {
    // Volle is 5 from throws 1 to 5 and 15 from throws 11 to 15, which makes 20. The total of 50 =
    // 5+10+15+20 covers throws 1 to 20, so the 21st throw is not in it.
    Fixture.fill(alley.getScore(), 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 5);
    List<String> s = sheet(false);
    assertTrue(s.contains("Ins Volle:  5"));
    assertTrue(s.contains("Ins Volle:  15"));
    assertTrue(s.contains("Ins Volle:  20"));
    assertTrue(s.contains("Gesamt   :  50"));
  }

  @Test
  void standardSheetAddsTheSecondRound() throws Exception
  {
    // Throws 21 to 23 add 5+0+5 = 10: Volle 30, total 60, and one Fehlwurf for the zero.
    Fixture.fill(alley.getScore(), 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 5, 0, 5);
    List<String> s = sheet(true);
    assertTrue(s.contains("Kegelbahn: 4/3 und 1/2"));
    assertTrue(s.contains("Bahn 1") && s.contains("Bahn 2"));
    assertTrue(s.contains("        10    |"));
    assertTrue(s.contains("Fehlwurf :  1"));
    assertTrue(s.contains("Ins Volle:  30"));
    assertTrue(s.contains("Gesamt   :  60"));
  }
}
