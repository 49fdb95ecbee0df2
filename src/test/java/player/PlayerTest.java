/*
 * Tests the Player panel and its Graph. fields() gathers the text fields of the detail panel at
 * child 0, and draw() paints the Graph at child 1 at 120 by 220 into a recorder of drawn strings.
 * The tests check that the fields show the score and that Enter writes the name back. They also
 * check the number diamond, the congratulation text and an empty drawing for a player beyond the
 * Score.
 */
package player;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class PlayerTest
{
  /**
   * Expects every child of the detail panel to be a JPanel and at most four text fields, found row
   * by row as name, throws, pins and sum; a fifth field overflows the array.
   */
  static JTextField[] fields(Player p)
  {
    JPanel detail = (JPanel) p.getComponent(0);
    JTextField[] f = new JTextField[4];
    int n = 0;
    for (Component row : detail.getComponents())
      for (Component c : ((JPanel) row).getComponents())
        if (c instanceof JTextField)
          f[n++] = (JTextField) c;
    return f;
  }

  static DrawnStrings draw(Graph g)
  {
    DrawnStrings d = new DrawnStrings();
    g.setSize(120, 220);
    g.paintComponent(d);
    return d;
  }

  @Test
  void panelShowsTheScoreAndEnterStoresTheName()
  {
    Score s = new Score(2);
    s.setPlayer("Eva", 1);
    s.actThrows[1] = 12;
    s.actPins[1] = 7;
    s.actSum[1] = 80;
    Player p = new Player(1);
    p.setScore(s);
    p.clear();

    JTextField[] f = fields(p);
    assertEquals("Eva", f[0].getText());
    assertEquals("12", f[1].getText());
    assertEquals("7", f[2].getText());
    assertEquals("80", f[3].getText());

    f[0].setText("Udo");
    // Fires the field's action as Enter would.
    f[0].postActionEvent();
    assertEquals("Udo", s.player[1]);
  }

  @Test
  void diamondLeavesOutThrownNumbersAndCongratulates()
  {
    Score s = new Score(1);
    Player p = new Player(0);
    p.setScore(s);
    Graph g = (Graph) p.getComponent(1);

    // Row k holds k repeated min(k, 10 - k) times, so row 6 has four sixes.
    assertEquals(java.util.List.of("1", "2 2", "3 3 3", "4 4 4 4", "5 5 5 5 5", "6 6 6 6", "7 7 7", "8 8", "9"),
                 draw(g).strings);

    // 1 and 9 have one slot each and must vanish; 3 has three slots, two marked, and a lone "3"
    // must remain.
    s.actScore[0][1] = 1;
    s.actScore[0][3] = 2;
    s.actScore[0][9] = 1;
    s.finished[0] = true;
    java.util.List<String> drawn = draw(g).strings;
    assertFalse(drawn.contains("1"));
    assertTrue(drawn.contains("3"));
    assertFalse(drawn.contains("9"));
    assertTrue(drawn.contains("Gratulation!"));

    p.undisplay();
    assertEquals("", fields(p)[0].getText());
    assertFalse(fields(p)[0].isEnabled());
    drawn = draw(g).strings;
    // finished stays true, so only the two messages are drawn.
    assertEquals(java.util.List.of("Gratulation!", "Sie sind fertig!"), drawn);
  }

  @Test
  void graphDrawsNothingForAPlayerBeyondTheScore()
  {
    // Index 3 lies past a Score of two players.
    Player p = new Player(3);
    p.setScore(new Score(2));
    assertTrue(draw((Graph) p.getComponent(1)).strings.isEmpty());
  }
}
