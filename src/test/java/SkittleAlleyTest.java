/*
 * Drives one alley through its table models, the way the cell editor hands over values. The header
 * table holds the throw, the sum, the name and the number. Edits to the Volle and Abräumen tables
 * store, remove, fill or refuse throws. The sum tables show totals and averages per page and per
 * set. The slider selects the page, and the first button empties the alley. player.cfg is written
 * before each test and deleted after it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkittleAlleyTest
{
  SerialPortDisplay port;
  SkittleAlley alley;
  Score s;
  JTable head, volle, abr, volleSum, abrSum;

  @BeforeEach
  void open() throws Exception
  {
    // Two players whose names share the prefix "ma", for the lookup test.
    Files.writeString(Path.of("player.cfg"), "Maier\n12\nMayer\n13\n");
    port = Fixture.open(5);
    alley = Fixture.alleys(port)[0];
    s = alley.getScore();
    head = Fixture.table(alley, 0);
    volle = Fixture.table(alley, 1);
    abr = Fixture.table(alley, 2);
    volleSum = Fixture.table(alley, 3);
    abrSum = Fixture.table(alley, 4);
  }

  @AfterEach
  void close() throws Exception
  {
    Fixture.close(port);
    Files.deleteIfExists(Path.of("player.cfg"));
  }

  @Test
  void wurfInsideTwoHalvesIsTakenOtherTextPutBack()
  {
    Fixture.edit(head, 0, 0, "7");
    assertEquals(7, s.actThrows);
    // "11" and text that is not a number are refused, and the cell shows 7 again.
    Fixture.edit(head, 0, 0, "11");
    assertEquals("7", Fixture.cell(head, 0, 0));
    Fixture.edit(head, 0, 0, "x");
    assertEquals("7", Fixture.cell(head, 0, 0));
    assertEquals(7, s.actThrows);
  }

  @Test
  void nameAndNumberAreLookedUpOnlyWhenTheOptionAsks()
  {
    // With both lookup options off, the typed text is stored unchanged.
    Fixture.edit(head, 0, 3, "may");
    assertEquals("may", s.getPlayer());

    Option.CheckName = true;
    Option.CheckNr = true;
    // "may" resolves to Mayer and fills in its number. A typed number in turn fills in the name.
    Fixture.edit(head, 0, 3, "may");
    assertEquals("Mayer", s.getPlayer());
    assertEquals("13", Fixture.cell(head, 0, 4));
    Fixture.edit(head, 0, 4, "12");
    assertEquals("Maier", Fixture.cell(head, 0, 3));
    assertEquals("12", s.getPlayerNr());
  }

  @Test
  void throwEditsStoreRemoveAndRefuse()
  {
    // "-" stays shown as "-" but is stored as a valid 0. The header sum is 5+0+7 = 12.
    Fixture.edit(volle, 0, 0, "5");
    Fixture.edit(volle, 0, 1, "-");
    Fixture.edit(volle, 0, 2, "7");
    assertEquals(3, s.actThrows);
    assertEquals("-", Fixture.cell(volle, 0, 1));
    assertEquals(0, s.actScore[2].calcPins);
    assertTrue(s.actScore[2].valid);
    assertEquals("12", Fixture.cell(head, 0, 2));

    // An entry that is not a throw clears the cell and adds no throw.
    Fixture.edit(volle, 0, 3, "x");
    assertEquals("", Fixture.cell(volle, 0, 3));
    assertFalse(s.actScore[4].valid);

    // Emptying the last two throws lowers the count from 4 to 2.
    Fixture.edit(volle, 0, 3, "");
    Fixture.edit(volle, 0, 2, "");
    assertFalse(s.actScore[3].valid);
    assertEquals(2, s.actThrows);

    // A fresh Score loaded from autosave.sa0 shows that the edits were saved as they happened.
    Score saved = new Score();
    saved.setFile("autosave.sa0");
    saved.load();
    assertEquals(2, saved.actThrows);
  }

  @Test
  void abraeumenFillsSkippedThrowsAndKeepsTheRunningCount()
  {
    Fixture.edit(volle, 0, 0, "4");
    // Column 2 of the Abräumen table is throw 8. Throws 2 to 5 (Volle columns 1 to 4) and throws 6
    // and 7 (Abräumen columns 0 and 1) are filled with "-".
    Fixture.edit(abr, 0, 2, "4");
    assertEquals(8, s.actThrows);
    for (int i = 2; i <= 7; i++)
      assertEquals("-", i <= 5 ? Fixture.cell(volle, 0, i - 1) : Fixture.cell(abr, 0, i - 6));
    // The running count is 4+5 = 9 and shows in row 1. The next throw, 3, starts the count over.
    Fixture.edit(abr, 0, 3, "5");
    assertEquals(9, s.actScore[9].pins);
    assertEquals("9", Fixture.cell(abr, 1, 3));
    Fixture.edit(abr, 0, 4, "3");
    assertEquals(3, s.actScore[10].pins);

    // Changing throw 8 to 2 recomputes throw 9: 2+5 = 7.
    Fixture.edit(abr, 0, 2, "2");
    assertEquals(7, s.actScore[9].pins);

    // Row 1 holds the computed count and refuses input.
    Fixture.edit(abr, 1, 0, "9");
    assertEquals("", Fixture.cell(abr, 1, 0));
  }

  @Test
  void pageSumsAndAverages()
  {
    for (String p : new String[] { "5", "0", "3", "4", "9" })
      Fixture.edit(volle, 0, s.actThrows, p);
    Fixture.edit(abr, 0, 0, "6");
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
    nf.setMaximumFractionDigits(2);
    // Volle is 21 over five throws, an average of 4.2. Abräumen is 6 over one throw. Row 1 shows
    // 27 over six throws, 4.5, with the set's values in brackets.
    assertEquals("21", Fixture.cell(volleSum, 0, 0));
    assertEquals(nf.format(4.2), Fixture.cell(volleSum, 0, 1));
    assertEquals("6", Fixture.cell(abrSum, 0, 0));
    assertEquals(nf.format(6), Fixture.cell(abrSum, 0, 1));
    assertEquals("27  (27)", Fixture.cell(abrSum, 1, 0));
    assertEquals(nf.format(4.5) + "  (" + nf.format(4.5) + ")", Fixture.cell(abrSum, 1, 1));
  }

  @Test
  void sliderShowsTheChosenPage()
  {
    Fixture.fill(s, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 2, 3);
    s.clearUpdate(true);
    alley.clear();
    // The slider starts at 1, the page of throws 11 to 20, and its first throw is 2.
    assertEquals("2", Fixture.cell(volle, 0, 0));
    JSlider slider = Fixture.find(alley, JSlider.class).get(0);
    assertEquals(1, slider.getValue());
    // dragged with the mouse: the release fires once more with the same value
    slider.setValueIsAdjusting(true);
    slider.setValue(0);
    slider.setValueIsAdjusting(false);
    assertEquals(0, slider.getValue());
    // Page 0 shows throw 1 (value 1) in the first Volle column and throw 9 (value 9) in Abräumen
    // column 3.
    assertEquals("1", Fixture.cell(volle, 0, 0));
    assertEquals("9", Fixture.cell(abr, 0, 3));
    // Edits on page 0 address its throws: column 4 is throw 5.
    Fixture.edit(volle, 0, 4, "8");
    assertEquals(8, s.getPins(5));
  }

  @Test
  void averagesDivideByTheThrowsOfTheirPageAndSet()
  {
    int[] threes = new int[31];
    Arrays.fill(threes, 3);
    Fixture.fill(s, threes);
    s.clearUpdate(true);
    alley.clear();
    Fixture.find(alley, JSlider.class).get(0).setValue(0);
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
    nf.setMaximumFractionDigits(2);
    String three = nf.format(3);
    assertEquals(three, Fixture.cell(volleSum, 0, 1));
    assertEquals(three, Fixture.cell(abrSum, 0, 1));
    // The page sum is 30, from ten threes. The set restarts at throw 21, so it holds throws 21 to
    // 31: eleven threes, which make 33.
    assertEquals("30  (33)", Fixture.cell(abrSum, 1, 0));
    assertEquals(three + "  (" + three + ")", Fixture.cell(abrSum, 1, 1));

    // the set still restarts at throw 21 when that throw is emptied
    Fixture.find(alley, JSlider.class).get(0).setValue(2);
    Fixture.edit(volle, 0, 0, "");
    // With throw 21 emptied, ten threes remain in throws 22 to 31.
    assertTrue(Fixture.cell(abrSum, 1, 0).endsWith("  (30)"));
  }

  @Test
  void nullstellenEmptiesTheAlley() throws Exception
  {
    Fixture.edit(volle, 0, 0, "5");
    // The first button of the alley is Nullstellen. Afterwards the autosave of the empty alley has
    // three lines.
    Fixture.find(alley, JButton.class).get(0).doClick();
    assertEquals(0, s.actThrows);
    assertFalse(s.actScore[1].valid);
    assertEquals("", Fixture.cell(volle, 0, 0));
    assertEquals("0", Fixture.cell(head, 0, 0));
    assertEquals("0", Fixture.cell(head, 0, 2));
    assertEquals(3, Files.readAllLines(Path.of("autosave.sa0")).size());
  }
}
