/*
 * Checks Spiel > Speichern and Öffnen through the chooser that they open. Saving writes one
 * NAME.baN file per alley. Opening NAME.ba3 fills the third alley, which keeps its autosave name.
 * Loading a shorter game over a longer one leaves no throws behind.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GameFileTest
{
  SerialPortDisplay port;
  SkittleAlley[] alleys;
  File game = new File("spiel").getAbsoluteFile();

  @BeforeEach
  void open() throws Exception
  {
    port = Fixture.open(5);
    alleys = Fixture.alleys(port);
  }

  @AfterEach
  void close()
  {
    Fixture.close(port);
  }

  /** Clicks Spiel > item and chooses the file in the modal chooser that it opens. */
  void choose(String item, File f)
  {
    JFileChooser fc = port.admin.fc;
    AtomicBoolean done = new AtomicBoolean();
    // The menu click blocks while the modal chooser is open, so a helper thread polls every 100 ms
    // and approves the file once the chooser shows.
    new Thread(() -> {
      while (!done.get())
      {
        try {
          Thread.sleep(100);
          // invokeAndWait runs the check on the event thread, where Swing components are handled.
          // A failure is swallowed and the loop tries again.
          SwingUtilities.invokeAndWait(() -> {
            if (!done.get() && fc.isShowing())
            {
              fc.setSelectedFile(f);
              fc.approveSelection();
            }
          });
        } catch (Exception e) { }
      }
    }).start();
    Fixture.click("Spiel", item);
    // Set only after doClick returns, that is, after the chooser has closed, so the helper stops
    // then.
    done.set(true);
  }

  int sum(Score s)
  {
    int sum = 0;
    // Adds throws 1 to 40. The result of 52 below holds only if throws 11 to 40 read as 0.
    for (int i = 1; i <= 40; i++)
      sum += s.getPins(i);
    return sum;
  }

  @Test
  void savedGameLoadsBackIntoItsAlley()
  {
    for (int a = 0; a < 4; a++)
    {
      // Alley a gets the throws a+1, a+2, 0, so alley 2 holds 3, 4, 0.
      Fixture.fill(alleys[a].getScore(), a + 1, a + 2, 0);
      alleys[a].getScore().setPlayer("Spieler" + a);
    }
    choose("Speichern", game);
    for (int a = 1; a <= 4; a++)
      assertTrue(new File(game.getPath() + ".ba" + a).exists());

    alleys[2].getScore().clear();
    alleys[2].getScore().setPlayer("");
    choose("\u00d6ffnen", new File(game.getPath() + ".ba3"));
    Score s = alleys[2].getScore();
    assertEquals("Spieler2", s.getPlayer());
    assertEquals(3, s.actThrows);
    assertEquals(4, s.getPins(2));
    // The loaded score takes the alley's autosave name, not the name of the .ba3 file.
    assertEquals("autosave.sa2", s.getFile());
    assertEquals("4", Fixture.cell(Fixture.table(alleys[2], 1), 0, 1));
  }

  @Test
  void chooserOpensWithTheGameFilter()
  {
    assertFalse(port.admin.fc.accept(new File("notes.txt")));
    assertTrue(port.admin.fc.accept(new File("spiel.ba4")));
  }

  @Test
  void shorterGameLoadedOverALongerOneKeepsNoStaleThrows()
  {
    Score s = alleys[0].getScore();
    Fixture.fill(s, 5, 6, 7, 8, 9, 1, 2, 3, 4, 7);
    choose("Speichern", game);

    // The 30 nines stand in the score when the ten-throw game is opened. Afterwards only
    // 5+6+7+8+9+1+2+3+4+7 = 52 may remain.
    Fixture.fill(s, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9);
    choose("\u00d6ffnen", new File(game.getPath() + ".ba1"));
    assertEquals(10, s.actThrows);
    assertEquals(52, sum(s));
    assertFalse(s.actScore[20].valid);
  }
}
