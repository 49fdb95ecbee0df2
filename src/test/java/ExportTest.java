/*
 * Checks the Export menu against the database reached as jdbc:odbc:default and against the text
 * files in export/. Before each test, every alley gets a player "SpielerN" and a number 20+N.
 * Alley 0 gets ten throws and alley 1 gets twenty-two. The tests check three things. A round
 * export run twice leaves one table and file with the same rows. Failing inserts leave no server
 * connection behind. The Turnier table grows by one row per alley for each export.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Needs the database that db.sh starts. */
class ExportTest
{
  SerialPortDisplay port;
  SkittleAlley[] alleys;

  @BeforeEach
  void open() throws Exception
  {
    port = Fixture.open(5);
    alleys = Fixture.alleys(port);
    for (int a = 0; a < 4; a++)
    {
      Score s = alleys[a].getScore();
      s.setPlayer("Spieler" + a);
      s.setPlayerNr("" + (20 + a));
    }
    // For alley 0, Volle is 5+0+3+4+9 = 21 and Abräumen is 1+2+3+3+0 = 9. The two zeros count 2,
    // which gives the row "21; 9; 2".
    Fixture.fill(alleys[0].getScore(), 5, 0, 3, 4, 9, 1, 2, 3, 3, 0);
    // Throws 11 to 20 are all nines, so each of their halves sums to 45.
    Fixture.fill(alleys[1].getScore(), 5, 0, 3, 4, 9, 1, 2, 3, 3, 0, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 2, 2);
  }

  @AfterEach
  void close()
  {
    Fixture.close(port);
  }

  static List<String> rows(String sql) throws Exception
  {
    // Each call opens and closes its own connection, so the processlist count below sees no
    // leftover from here.
    try (Connection c = DriverManager.getConnection("jdbc:odbc:default");
         Statement s = c.createStatement();
         ResultSet r = s.executeQuery(sql))
    {
      List<String> rows = new java.util.ArrayList<>();
      int n = r.getMetaData().getColumnCount();
      while (r.next())
      {
        StringBuilder b = new StringBuilder();
        for (int i = 1; i <= n; i++)
          b.append(i > 1 ? "; " : "").append(r.getString(i));
        rows.add(b.toString());
      }
      return rows;
    }
  }

  @Test
  void roundExportReplacesTableAndFile() throws Exception
  {
    // Two clicks still leave 16 rows, so the second export replaces the table instead of adding to
    // it.
    Fixture.click("Export", "1. Runde");
    Fixture.click("Export", "1. Runde");
    List<String> rows = rows("select * from round1");
    assertEquals(16, rows.size());
    assertEquals(List.of("Spieler0; 20; 1; 21; 9; 2", "Spieler0; 20; 2; 0; 0; 10", " ;  ; 0; 0; 0; 0", " ;  ; 0; 0; 0; 0"),
                 rows.subList(0, 4));
    assertEquals("Spieler1; 21; 4; 45; 45; 0", rows.get(5));

    List<String> file = Files.readAllLines(Path.of("export/exrnd1.txt"));
    // The file holds one line more than the table, and table row k appears as file line k+1.
    assertEquals(17, file.size());
    assertEquals("Spieler0; 20; 1; 21; 9; 2", file.get(1));
    assertEquals("Spieler1; 21; 4; 45; 45; 0", file.get(6));
    assertEquals("Spieler1; 21; 2; 4; 0; 8", file.get(7));
  }

  @Test
  void failedInsertsLeaveNoConnectionOpen() throws Exception
  {
    // Counts the server threads of user kegel before and after the failing exports.
    String open = "select count(*) from information_schema.processlist where user = 'kegel'";
    String before = rows(open).get(0);
    // Seven digits exceed the Nr column, so the inserts for this alley fail.
    alleys[2].getScore().setPlayerNr("1234567");  // longer than the Nr column
    Fixture.click("Export", "1. Runde");
    Fixture.click("Export", "Turnier");
    // Waits up to ten times 50 ms for the count to fall back.
    for (int i = 0; i < 10 && !rows(open).get(0).equals(before); i++)
      Thread.sleep(50);  // the server ends a closed connection's thread a moment later
    assertEquals(before, rows(open).get(0));
  }

  @Test
  void tournamentExportAddsOneRowAnAlley() throws Exception
  {
    try (Connection c = DriverManager.getConnection("jdbc:odbc:default");
         Statement s = c.createStatement())
    {
      // The table is dropped first, so only the two exports below are counted: 4 alleys times 2
      // clicks = 8 rows.
      s.executeUpdate("drop table if exists turnier");
    }
    Fixture.click("Export", "Turnier");
    Fixture.click("Export", "Turnier");
    List<String> rows = rows("select * from turnier");
    assertEquals(8, rows.size());
    assertEquals("Spieler0; 20; 1; 21; 9; 2; 2; 0; 0; 10;  ; 0; 0; 10;  ; 0; 0; 10", rows.get(0));
    // Row 4 repeats row 0: the second click appends alley 0's row again.
    assertEquals(rows.get(0), rows.get(4));
  }
}
