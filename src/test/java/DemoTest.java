/*
 * Checks the demo throws. A port built with its first flag set runs a thread that throws and
 * autosaves to autosave.saN. calculate(null) adds one demo throw. Volle throws stand alone, from 1
 * to 9. Abräumen throws keep a running count that starts again once it has reached 9. A pass stops
 * at its limit until Demo > Start allows another, and 40 throws is the end. Stop and Start switch
 * the demo flag of the alleys.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class DemoTest
{
  @Test
  void receiverThrowsOnceASecondAndAutosaves() throws Exception
  {
    Fixture.prepare(5);
    Kegel.win = new Kegel();
    SerialPortDisplay port = new SerialPortDisplay(true, false, Kegel.win);
    SkittleAlley[] alleys = Fixture.alleys(port);
    Score saved = new Score();
    // Polls every 100 ms for up to about ten seconds. It stops once some alley has thrown and its
    // autosave file exists, then loads that file into a fresh Score so the check reads what was
    // written to disk.
    for (int t = 0; t < 100 && saved.actThrows == 0; t++)
    {
      Thread.sleep(100);
      for (int i = 0; i < 4 && saved.actThrows == 0; i++)
        if (Files.exists(Path.of("autosave.sa" + i)) && alleys[i].getScore().actThrows > 0)
        {
          saved.setFile("autosave.sa" + i);
          saved.load();
        }
    }
    port.closeBBPort();
    assertEquals(1, saved.actThrows);
    assertTrue(saved.getPins(1) >= 1 && saved.getPins(1) <= 9);
    Kegel.win.dispose();
  }

  @Test
  void volleThrowsStandAloneAndAbraeumenKeepsTheRunningCount() throws Exception
  {
    SerialPortDisplay port = Fixture.open(5);
    SkittleAlley alley = Fixture.alleys(port)[0];
    Score s = alley.getScore();
    boolean restarted = false;
    // A restart after 9 depends on random pins, so up to 200 cleared passes are tried until one
    // shows it.
    for (int pass = 0; pass < 200 && !restarted; pass++)
    {
      s.clear();
      for (int t = 0; t < 10; t++)
        alley.calculate(null);
      assertEquals(10, s.actThrows);
      // Throws 1 to 5 fill the Volle table and throw 6 opens the Abräumen set, so each of these
      // equals its own pins.
      for (int i = 1; i <= 6; i++)
      {
        assertTrue(s.getPins(i) >= 1 && s.getPins(i) <= 9);
        assertEquals(s.getPins(i), s.actScore[i].pins);
      }
      for (int i = 7; i <= 10; i++)
      {
        int before = s.actScore[i - 1].pins;
        // Below 9 the count adds the new throw. Example: 4 then 3 gives 7. At 9 the count starts
        // over with the new throw alone.
        if (before < 9)
          assertEquals(before + s.getPins(i), s.actScore[i].pins);
        else
        {
          restarted = true;
          assertTrue(s.getPins(i) >= 1 && s.actScore[i].pins == s.getPins(i));
        }
        assertTrue(s.actScore[i].pins <= 9);
      }
    }
    assertTrue(restarted);
    Fixture.close(port);
  }

  @Test
  void fullPassWaitsForStartAndTheLastThrowIsTheLimit() throws Exception
  {
    SerialPortDisplay port = Fixture.open(5);
    SkittleAlley alley = Fixture.alleys(port)[1];
    Score s = alley.getScore();
    // Eleven calls give only ten throws: the pass stops at its limit.
    for (int t = 0; t < 11; t++)
      alley.calculate(null);
    assertEquals(10, s.actThrows);

    for (int pass = 0; pass < 4; pass++)
    {
      Fixture.click("Demo", "Start");
      for (int t = 0; t < 11; t++)
        alley.calculate(null);
    }
    // Four Start passes end at 40 throws, and a further Start with a throw adds nothing.
    assertEquals(40, s.actThrows);
    Fixture.click("Demo", "Start");
    alley.calculate(null);
    assertEquals(40, s.actThrows);

    Fixture.click("Demo", "Stop");
    for (SkittleAlley a : Fixture.alleys(port))
      assertFalse(a.demo);
    Fixture.click("Demo", "Start");
    assertTrue(alley.demo);
    Fixture.close(port);
  }
}
