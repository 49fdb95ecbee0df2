/*
 * Checks that Bahnwechsel moves the same Score objects between alleys. Each score takes the
 * autosave name of its new alley, and the new alley's table shows its throw.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LaneChangeTest
{
  @Test
  void scoresChangeAlleysAndTakeTheirAutosaveNames() throws Exception
  {
    SerialPortDisplay port = Fixture.open(5);
    SkittleAlley[] a = Fixture.alleys(port);
    Score[] before = new Score[4];
    for (int i = 0; i < 4; i++)
    {
      before[i] = a[i].getScore();
      Fixture.fill(before[i], i + 1);
    }

    Fixture.click("Bahnwechsel", "1 <-> 2");
    assertSame(before[0], a[1].getScore());
    assertSame(before[1], a[0].getScore());
    assertEquals("autosave.sa1", before[0].getFile());
    assertEquals("autosave.sa0", before[1].getFile());
    assertEquals("1", Fixture.cell(Fixture.table(a[1], 1), 0, 0));

    // After 1 <-> 2 the order is b1, b0, b2, b3. Swapping 1 with 3 and 2 with 4 then gives b2, b3,
    // b1, b0.
    Fixture.click("Bahnwechsel", "1 <-> 3 und 2 <-> 4");
    assertSame(before[2], a[0].getScore());
    assertSame(before[3], a[1].getScore());
    assertSame(before[1], a[2].getScore());
    assertSame(before[0], a[3].getScore());
    assertEquals("autosave.sa3", before[0].getFile());
    assertEquals("autosave.sa0", before[2].getFile());
    Fixture.close(port);
  }
}
