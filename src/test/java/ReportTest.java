/*
 * Checks that saveData("bericht") writes bericht.sa0 to bericht.sa3, one sheet per alley, with
 * header, throw rows, sums and a summary.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReportTest
{
  @Test
  void saveDataWritesOneSheetAnAlley() throws Exception
  {
    SerialPortDisplay port = Fixture.open(5);
    SkittleAlley[] a = Fixture.alleys(port);
    a[0].getScore().setPlayer("Anna");
    Fixture.fill(a[0].getScore(), 5, 0, 3, 4, 9, 1, 2, 3, 3, 0);
    // Alley 3 gets 21 throws, so its lane text names two lanes.
    Fixture.fill(a[3].getScore(), 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 5);
    port.admin.saveData("bericht");

    List<String> s = Files.readAllLines(Path.of("bericht.sa0"));
    assertEquals("Spieler  : Anna", s.get(1));
    assertEquals("Kegelbahn: 1/2", s.get(2));
    assertEquals("  2      -    |   7      2    |   12           |   17       ", s.get(6));
    assertTrue(s.contains("       21    |          9    |         0    |          0"));
    assertTrue(s.containsAll(List.of("Wurf     :  10", "Fehlwurf :  2", "Ins Volle:  21", "Abr\u00e4umen :  9", "Gesamt   :  30")));

    s = Files.readAllLines(Path.of("bericht.sa3"));
    assertEquals("Kegelbahn: 1/2 und 4/3", s.get(2));
    // In this file the 21st throw counts: Volle is 5+15+5 = 25 and the total is 50+5 = 55.
    assertTrue(s.containsAll(List.of("21      5    |  26           |  31           |  36       ", "Ins Volle:  25", "Gesamt   :  55")));
    for (int i = 1; i <= 2; i++)
      assertTrue(Files.exists(Path.of("bericht.sa" + i)));
    Fixture.close(port);
  }
}
