/*
 * Stores skittle results in a database reached through a JDBC-ODBC URL built from the given name.
 * The constructor loads the bridge driver. createTable or createTable2 then lays out a table, and
 * updateTable or updateTable2 fills it from the Score of each alley passed in through
 * setSkittleAlley, which must be called first. For each alley the update methods pick a lane label
 * for every block pair from actThrows, sum the pins of each block of Option.ThrowsVA throws and
 * count the zero-pin throws. They then pass an INSERT to insertRow, which binds the player's name
 * and number.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/** Klasse, die die Daten erzeugt uns in die Datenbank schreibt
 */
public class DBaccess
{
 private byte mark1 = 33;
 private byte mark2 = 4;
 private byte mark3 = 25;
 private byte mark4 = 114;
 /** Referenz auf die Bahnen
  */
 private SkittleAlley[] skittleAlley;
 /** JDBC-URL der Datenbank
  */
 String dbUrl;

 /**
  * The URL is jdbc:odbc: followed by dbName, so "Kegeln" gives jdbc:odbc:Kegeln. If the driver
  * class cannot be loaded, the error is printed and logged but the object is still built. Later
  * getConnection calls then depend on some other registered driver accepting the URL.
  */
 public DBaccess(String dbName)
 {
  dbUrl = new StringBuffer("jdbc:odbc:")
     .append(dbName).toString();

  try {
     // Loading the class by name lets the driver register itself with DriverManager, which
     // getConnection relies on.
     Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
  } catch (ClassNotFoundException e) {
     System.err.print("ClassNotFoundException: ");
     System.err.println(e.getMessage());
	    Log.append(new StringBuffer("ClassNotFoundException: ")
	        .append(e.getMessage()).toString());
  }
 }

 /** Erzeugt eine neue Tabelle
  * @param tableName Name der Tabelle in der Datenbank
  */
 public void createTable(String tableName)
 {
  // Closes the statement and connection also when a statement fails.
  try (Connection con = DriverManager.getConnection(dbUrl);
       Statement s = con.createStatement()) {

     // Six columns, in the order updateTable inserts them: Spieler and Nr get the bound player
     // name and number, Bahn the lane label, Volle and Abräumen the two block sums, and Fehlwurf
     // the zero-pin count. The table name is added as plain text, so it must already be a valid
     // SQL identifier.
     s.executeUpdate(new StringBuffer("create table ")
                     .append(tableName)
                     .append(" (Spieler VARCHAR(64), Nr VARCHAR(6), ")
                     .append("Bahn VARCHAR(6), Volle INTEGER, ")
                     .append("Abr\u00e4umen INTEGER, Fehlwurf INTEGER)").toString());
     s.close ();

     con.close();
  } catch (SQLException e) {
     // Any database error, such as an existing table, is only printed and logged, and the method
     // returns normally.
     System.err.println(new StringBuffer("SQLException: ")
                        .append(e.getMessage()).toString());
     Log.append(new StringBuffer("SQLException: ")
        .append(e.getMessage()).toString());
  }
 }

 /** Erzeugt eine neue Tabelle
  * @param tableName Name der Tabelle in der Datenbank
  */
 public void createTable2(String tableName)
 {
  // Closes the statement and connection also when a statement fails.
  try (Connection con = DriverManager.getConnection(dbUrl);
       Statement s = con.createStatement()) {

     // The 18-column layout that updateTable2 fills in one row: player and number, then four
     // groups prefixed 1_ to 4_. Each group holds a lane label, two block sums and a zero-pin
     // count, for blocks 1-2, 3-4, 5-6 and 7-8.
     s.executeUpdate(new StringBuffer("create table ")
                     .append(tableName)
                     .append(" (Spieler VARCHAR(64), Nr VARCHAR(6), ")
                     .append("1_Bahn VARCHAR(6), 1_Volle INTEGER, ")
                     .append("1_Abr\u00e4umen INTEGER, 1_Fehlwurf INTEGER, ")
                     .append("2_Bahn VARCHAR(6), 2_Volle INTEGER, ")
                     .append("2_Abr\u00e4umen INTEGER, 2_Fehlwurf INTEGER, ")
                     .append("3_Bahn VARCHAR(6), 3_Volle INTEGER, ")
                     .append("3_Abr\u00e4umen INTEGER, 3_Fehlwurf INTEGER, ")
                     .append("4_Bahn VARCHAR(6), 4_Volle INTEGER, ")
                     .append("4_Abr\u00e4umen INTEGER, 4_Fehlwurf INTEGER)")
                     .toString());
     s.close ();

     con.close();
  } catch (SQLException e) {
  }
 }

 /** Löscht eine Tabelle
  * @param tableName Name der Tabelle in der Datenbank
  */
 public void dropTable(String tableName)
 {

  // Closes the statement and connection also when a statement fails.
  try (Connection con = DriverManager.getConnection(dbUrl);
       Statement s = con.createStatement()) {

     // Removes the table with all its rows. A missing table raises a SQLException that is caught
     // here without a message, so this can run whether or not the table exists.
     s.executeUpdate(new StringBuffer("drop table ")
                     .append(tableName)
                     .toString());

     s.close ();
     con.close();
  } catch (SQLException e) {
  }
 }


 /** Referenz auf die Bahnen setzen
  * @param sA SkittleAlley[]
  */
 public void setSkittleAlley(SkittleAlley[] sA)
 {
  // Keeps the caller's array itself. The update methods read one Score per index from 0 to
  // Receiver.nrSkittleAlleys - 1, so the array needs that many entries and must be set before they
  // run.
  skittleAlley = sA;
 }

 /** Führt ein Insert aus, bei dem Spielername und -nummer als
  * Parameter (1. und 2. Platzhalter) übergeben werden
  * @param con Verbindung zur Datenbank
  * @param sql SQL-Anweisung mit zwei Platzhaltern
  * @param score Spielstand mit Spielerdaten
  */
 private void insertRow(Connection con, String sql, Score score)
   throws SQLException
 {
  // A SQLException from prepare or execute propagates to the calling update method, which then
  // stops writing further rows.
  try (PreparedStatement ps = con.prepareStatement(sql)) {
   // Only placeholders 1 and 2 are bound, so sql must hold exactly two question marks and carry
   // every other value as literal text.
   ps.setString(1, String.valueOf(score.getPlayer()));
   ps.setString(2, String.valueOf(score.getPlayerNr()));
   ps.executeUpdate();
   ps.close();
  }
 }

 /** Trägt den Datensatz in die Tabelle ein
  * @param tableName Name der Tabelle in der Datenbank
  */
 public void updateTable(String tableName)
 {
  // Closes the statement and connection also when a statement fails.
  try (Connection con = DriverManager.getConnection(dbUrl);
       Statement s = con.createStatement()) {

     Score score = null;

     // One lane label per block pair. The switches write up to index 3, so this relies on
     // Receiver.nrSkittleAlleys being at least four.
     String[] bahnX = new String[Receiver.nrSkittleAlleys];

     for (int nrSA = 0; nrSA < Receiver.nrSkittleAlleys;
          nrSA++) {

      score = skittleAlley[nrSA].getScore();

      // Reset for every alley so that labels from the previous alley do not carry over. Entries
      // that no branch sets stay a single space.
      for (int i = 0; i < Receiver.nrSkittleAlleys; i++)
        bahnX[i] = " ";

      // Picks the labels by how far the alley has got. With ThrowsVA = 5, actThrows 7 takes this
      // branch, 17 the second, 23 the third and 38 the fourth. Above 40 no branch matches and
      // every label stays blank. In the first two ranges only bahnX[0] and bahnX[1] are set.
      if (score.actThrows <= Option.ThrowsVA * 2) {

       // Alleys 0 and 1 share labels 1 and 2, and alleys 2 and 3 share labels 3 and 4. At each
       // index the four alleys get four different labels.
       switch (nrSA) {
       case 0:
        bahnX[0] = "1";
        bahnX[1] = "2";
        break;
       case 1:
        bahnX[0] = "2";
        bahnX[1] = "1";
        break;
       case 2:
        bahnX[0] = "3";
        bahnX[1] = "4";
        break;
       case 3:
        bahnX[0] = "4";
        bahnX[1] = "3";
        break;
       }
      }
      else if (score.actThrows <= Option.ThrowsVA * 4) {

       // The first range's pairs with the two labels swapped, so alley 0 goes from 1, 2 to 2, 1.
       switch (nrSA) {
       case 0:
        bahnX[0] = "2";
        bahnX[1] = "1";
        break;
       case 1:
        bahnX[0] = "1";
        bahnX[1] = "2";
        break;
       case 2:
        bahnX[0] = "4";
        bahnX[1] = "3";
        break;
       case 3:
        bahnX[0] = "3";
        bahnX[1] = "4";
        break;
       }
      }
      else if (score.actThrows <= Option.ThrowsVA * 6) {

       // From here all four labels are set. bahnX[0] and bahnX[1] are replaced as well, so the
       // first two rows carry these labels once actThrows passes ThrowsVA * 4. Alley 0 gets 4, 3,
       // 1, 2.
       switch (nrSA) {
       case 0:
        bahnX[0] = "4";
        bahnX[1] = "3";
        bahnX[2] = "1";
        bahnX[3] = "2";
        break;
       case 1:
        bahnX[0] = "3";
        bahnX[1] = "4";
        bahnX[2] = "2";
        bahnX[3] = "1";
        break;
       case 2:
        bahnX[0] = "2";
        bahnX[1] = "1";
        bahnX[2] = "3";
        bahnX[3] = "4";
        break;
       case 3:
        bahnX[0] = "1";
        bahnX[1] = "2";
        bahnX[2] = "4";
        bahnX[3] = "3";
        break;
       }
      }
      else if (score.actThrows <= Option.ThrowsVA * 8) {

       // Each pair from the third range swapped, so alley 0 goes from 4, 3, 1, 2 to 3, 4, 2, 1.
       switch (nrSA) {
       case 0:
        bahnX[0] = "3";
        bahnX[1] = "4";
        bahnX[2] = "2";
        bahnX[3] = "1";
        break;
       case 1:
        bahnX[0] = "4";
        bahnX[1] = "3";
        bahnX[2] = "1";
        bahnX[3] = "2";
        break;
       case 2:
        bahnX[0] = "1";
        bahnX[1] = "2";
        bahnX[2] = "4";
        bahnX[3] = "3";
        break;
       case 3:
        bahnX[0] = "2";
        bahnX[1] = "1";
        bahnX[2] = "3";
        bahnX[3] = "4";
        break;
       }
      }


        // Blocks 1 and 2 feed the alley's first row and blocks 3 and 4 its second. A zero from
        // getPins counts toward that row's miss count.
        int sum1 = 0;
        int sum2 = 0;
        int sum3 = 0;
        int sum4 = 0;
        int fehlwurf12 = 0;
        int fehlwurf34 = 0;
      // Throws are numbered from 1. Block k covers throws (k-1)*ThrowsVA+1 to k*ThrowsVA. Example
      // with ThrowsVA = 2 and pins 5, 0, 3, 4: sum1 = 5, sum2 = 7, fehlwurf12 = 1, since throw 2
      // scored zero.
      for (int i = 1; i <= Option.ThrowsVA; i++) {
       int pins = score.getPins(i);
       if (pins == 0)
         fehlwurf12++;
       sum1 += pins;

       pins = score.getPins(i + Option.ThrowsVA);
       if (pins == 0)
         fehlwurf12++;
       sum2 += pins;

       pins = score.getPins(i + Option.ThrowsVA * 2);
       if (pins == 0)
         fehlwurf34++;
       sum3 += pins;

       pins = score.getPins(i + Option.ThrowsVA * 3);
       if (pins == 0)
         fehlwurf34++;
       sum4 += pins;
      }
      // With the example below, alley 0 in the first range gives values (?, ?, '1', 5, 7, 1).
      // insertRow then fills the two question marks with the player's name and number.
      insertRow(con, new StringBuffer("Insert into ")
                      .append(tableName)
                      .append(" values (?, ?, '")
                      .append(bahnX[0])
                      .append("', ")
                      .append(sum1)
                      .append(", ")
                      .append(sum2)
                      .append(", ")
                      .append(fehlwurf12)
                      .append(")").toString(), score);


      // Second row: blocks 3 and 4 under the label in bahnX[1].
      insertRow(con, new StringBuffer("Insert into ")
                      .append(tableName)
                      .append(" values (?, ?, '")
                      .append(bahnX[1])
                      .append("', ")
                      .append(sum3)
                      .append(", ")
                      .append(sum4)
                      .append(", ")
                      .append(fehlwurf34)
                      .append(")").toString(), score);

      // Blocks 5 to 8 are written only after more than ThrowsVA * 4 throws. Otherwise two filler
      // rows take their place, so each alley adds exactly four rows per call.
      if (score.actThrows > Option.ThrowsVA * 4) {
        int sum5 = 0;
        int sum6 = 0;
        int sum7 = 0;
        int sum8 = 0;
        int fehlwurf56 = 0;
        int fehlwurf78 = 0;
       // The same scheme shifted by four blocks. With ThrowsVA = 2, sum5 covers throws 9 and 10
       // and sum8 covers throws 15 and 16.
       for (int i = 1; i <= Option.ThrowsVA; i++) {
        int pins = score.getPins(i + Option.ThrowsVA * 4);
        if (pins == 0)
          fehlwurf56++;
        sum5 += pins;

        pins = score.getPins(i + Option.ThrowsVA * 5);
        if (pins == 0)
          fehlwurf56++;
        sum6 += pins;

        pins = score.getPins(i + Option.ThrowsVA * 6);
        if (pins == 0)
          fehlwurf78++;
        sum7 += pins;

        pins = score.getPins(i + Option.ThrowsVA * 7);
        if (pins == 0)
          fehlwurf78++;
        sum8 += pins;
       }

       // Third row: blocks 5 and 6 under bahnX[2].
       insertRow(con, new StringBuffer("Insert into ")
                       .append(tableName)
                       .append(" values (?, ?, '")
                       .append(bahnX[2])
                       .append("', ")
                       .append(sum5)
                       .append(", ")
                       .append(sum6)
                       .append(", ")
                       .append(fehlwurf56)
                       .append(")").toString(), score);

       // Fourth row: blocks 7 and 8 under bahnX[3].
       insertRow(con, new StringBuffer("Insert into ")
                       .append(tableName)
                       .append(" values (?, ?, '")
                       .append(bahnX[3])
                       .append("', ")
                       .append(sum7)
                       .append(", ")
                       .append(sum8)
                       .append(", ")
                       .append(fehlwurf78)
                       .append(")").toString(), score);
     }
      else {
       // Filler row with blank player and number, lane '0' and zeros. It binds no values, so the
       // plain Statement runs it.
       s.executeUpdate(new StringBuffer("Insert into ")
                       .append(tableName)
                       .append(" values (' ', ' ', '0', 0, 0, 0)")
                       .toString());
       s.executeUpdate(new StringBuffer("Insert into ")
                       .append(tableName)
                       .append(" values (' ', ' ', '0', 0, 0, 0)")
                       .toString());
     }
    }


     s.close ();

     con.close();
  } catch (SQLException e) {
   // A failure ends the loop, so later alleys get no rows. Under JDBC's default auto-commit, rows
   // already inserted stay in the table.
   System.err.println(new StringBuffer("SQLException: ")
                      .append(e.getMessage()).toString());
   Log.append(new StringBuffer("SQLException: ")
      .append(e.getMessage()).toString());
  }
 }

 /** Trägt den Datensatz in die Tabelle ein
  * @param tableName Name der Tabelle in der Datenbank
  */
 public void updateTable2(String tableName)
 {
  // Same lane labels and block sums as updateTable, but one 18-column row per alley. All eight
  // blocks are summed regardless of actThrows, and bahnX[2] and bahnX[3] stay " " until actThrows
  // exceeds ThrowsVA * 4.
  // Closes the statement and connection also when a statement fails.
  try (Connection con = DriverManager.getConnection(dbUrl);
       Statement s = con.createStatement()) {

     Score score = null;

     // Same label array and four-alley requirement as in updateTable.
     String[] bahnX = new String[Receiver.nrSkittleAlleys];

     for (int nrSA = 0; nrSA < Receiver.nrSkittleAlleys;
          nrSA++) {

      // Like updateTable, this needs setSkittleAlley to have been called with enough alleys.
      score = skittleAlley[nrSA].getScore();

      for (int i = 0; i < Receiver.nrSkittleAlleys; i++)
        bahnX[i] = " ";

      // Label choice matches updateTable: ThrowsVA = 5 and actThrows 23 give alley 0 the labels 4,
      // 3, 1, 2.
      if (score.actThrows <= Option.ThrowsVA * 2) {

       switch (nrSA) {
       case 0:
        bahnX[0] = "1";
        bahnX[1] = "2";
        break;
       case 1:
        bahnX[0] = "2";
        bahnX[1] = "1";
        break;
       case 2:
        bahnX[0] = "3";
        bahnX[1] = "4";
        break;
       case 3:
        bahnX[0] = "4";
        bahnX[1] = "3";
        break;
       }
      }
      else if (score.actThrows <= Option.ThrowsVA * 4) {

       switch (nrSA) {
       case 0:
        bahnX[0] = "2";
        bahnX[1] = "1";
        break;
       case 1:
        bahnX[0] = "1";
        bahnX[1] = "2";
        break;
       case 2:
        bahnX[0] = "4";
        bahnX[1] = "3";
        break;
       case 3:
        bahnX[0] = "3";
        bahnX[1] = "4";
        break;
       }
      }
      else if (score.actThrows <= Option.ThrowsVA * 6) {

       switch (nrSA) {
       case 0:
        bahnX[0] = "4";
        bahnX[1] = "3";
        bahnX[2] = "1";
        bahnX[3] = "2";
        break;
       case 1:
        bahnX[0] = "3";
        bahnX[1] = "4";
        bahnX[2] = "2";
        bahnX[3] = "1";
        break;
       case 2:
        bahnX[0] = "2";
        bahnX[1] = "1";
        bahnX[2] = "3";
        bahnX[3] = "4";
        break;
       case 3:
        bahnX[0] = "1";
        bahnX[1] = "2";
        bahnX[2] = "4";
        bahnX[3] = "3";
        break;
       }
      }
      else if (score.actThrows <= Option.ThrowsVA * 8) {

       switch (nrSA) {
       case 0:
        bahnX[0] = "3";
        bahnX[1] = "4";
        bahnX[2] = "2";
        bahnX[3] = "1";
        break;
       case 1:
        bahnX[0] = "4";
        bahnX[1] = "3";
        bahnX[2] = "1";
        bahnX[3] = "2";
        break;
       case 2:
        bahnX[0] = "1";
        bahnX[1] = "2";
        bahnX[2] = "4";
        bahnX[3] = "3";
        break;
       case 3:
        bahnX[0] = "2";
        bahnX[1] = "1";
        bahnX[2] = "3";
        bahnX[3] = "4";
        break;
       }
      }


        // Blocks 1 to 4 are summed as in updateTable, with misses of blocks 1-2 and 3-4 counted
        // apart.
        int sum1 = 0;
        int sum2 = 0;
        int sum3 = 0;
        int sum4 = 0;
        int fehlwurf12 = 0;
        int fehlwurf34 = 0;
      for (int i = 1; i <= Option.ThrowsVA; i++) {
       int pins = score.getPins(i);
       if (pins == 0)
         fehlwurf12++;
       sum1 += pins;

       pins = score.getPins(i + Option.ThrowsVA);
       if (pins == 0)
         fehlwurf12++;
       sum2 += pins;

       pins = score.getPins(i + Option.ThrowsVA * 2);
       if (pins == 0)
         fehlwurf34++;
       sum3 += pins;

       pins = score.getPins(i + Option.ThrowsVA * 3);
       if (pins == 0)
         fehlwurf34++;
       sum4 += pins;
      }
        int sum5 = 0;
        int sum6 = 0;
        int sum7 = 0;
        int sum8 = 0;
        int fehlwurf56 = 0;
        int fehlwurf78 = 0;
       // Blocks 5 to 8 use the same throw offsets as in updateTable.
       for (int i = 1; i <= Option.ThrowsVA; i++) {
        int pins = score.getPins(i + Option.ThrowsVA * 4);
        if (pins == 0)
          fehlwurf56++;
        sum5 += pins;

        pins = score.getPins(i + Option.ThrowsVA * 5);
        if (pins == 0)
          fehlwurf56++;
        sum6 += pins;

        pins = score.getPins(i + Option.ThrowsVA * 6);
        if (pins == 0)
          fehlwurf78++;
        sum7 += pins;

        pins = score.getPins(i + Option.ThrowsVA * 7);
        if (pins == 0)
          fehlwurf78++;
        sum8 += pins;
       }

      // One row per alley, with values in createTable2 column order: two bound placeholders, then
      // four groups of quoted label, two sums and miss count, 18 values in all.
      insertRow(con, new StringBuffer("Insert into ")
                      .append(tableName)
                      .append(" values (?, ?, '")
                      .append(bahnX[0])
                      .append("', ")
                      .append(sum1)
                      .append(", ")
                      .append(sum2)
                      .append(", ")
                      .append(fehlwurf12)
                      .append(", '")
                      .append(bahnX[1])
                      .append("', ")
                      .append(sum3)
                      .append(", ")
                      .append(sum4)
                      .append(", ")
                      .append(fehlwurf34)
                      .append(", '")
                      .append(bahnX[2])
                      .append("', ")
                      .append(sum5)
                      .append(", ")
                      .append(sum6)
                      .append(", ")
                      .append(fehlwurf56)
                      .append(", '")
                      .append(bahnX[3])
                      .append("', ")
                      .append(sum7)
                      .append(", ")
                      .append(sum8)
                      .append(", ")
                      .append(fehlwurf78)
                      .append(")")
                      .toString(), score);
    }


     s.close ();

     con.close();
  } catch (SQLException e) {
   // As in updateTable, a failure stops the remaining alleys and is printed and logged.
   System.err.println(new StringBuffer("SQLException: ")
      .append(e.getMessage()).toString());
   Log.append(new StringBuffer("SQLException: ")
      .append(e.getMessage()).toString());
  }
 }
}
