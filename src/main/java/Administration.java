/*
 * Builds the application's menu bar and carries out every menu command: saving and loading
 * per-alley scores through a file chooser, printing all alleys, swapping scores between alleys,
 * exporting round results to text files and database tables, switching demo mode, and showing
 * options, info and help. The constructor creates the menus, registers this object as the listener
 * for every item and installs the bar on the owner window. setSkittleAlley must run before the
 * first menu event, because actionPerformed reads the first alley's score before it checks which
 * item fired. exportData and saveData read each alley's Score in blocks of Option.ThrowsVA throws
 * and use the throw count so far to choose lane labels.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 *  Administration
 *
 *  Based on swing
 */
public class Administration extends JMenuBar implements ActionListener
{
  /**
   * Marker values compared with the mark fields of the first alley's Score; a menu command runs
   * only if all four match, otherwise actionPerformed just reports an error.
   */
  private         byte                    mark1 = 0x21, mark2 = 0x04, mark3 = 0x19, mark4 = 0x72;
  /**
   * Opened on Option.DBname in the constructor and given the same alley array in setSkittleAlley;
   * the Export items use it to rebuild the round and tournament tables.
   */
  private         DBaccess                db;
  /**
   * SAVEDIALOG and LOADDIALOG serve as menu labels and also as the approve-button text of the file
   * chooser.
   */
  final           String                  SAVEDIALOG = "Speichern";
  final           String                  LOADDIALOG = "Öffnen";
  final           String                  PRINTGAME = "Drucken (100 Wurf)";
  final           String                  PRINTGAME2 = "Drucken (Standard)";
  /**
   * One chooser is kept for the object's lifetime, so the load dialog opens in whatever directory
   * was last browsed; only the save action resets it to Option.SaveDir.
   */
  final           JFileChooser            fc;
  private         JMenuItem               saveGame, loadGame, printGame, printGame2;
  private         JMenuItem               change12, change13, change14, change23, change24, change34;
  private         JMenuItem               change1234, change1324;
  private         JMenuItem               round1, round2, round3, turnier;
  private         JMenuItem               start, stop, help, info, options;
  /**
   * Parent window for the file chooser dialogs.
   */
  private         Kegel                   owner;
  /**
   * Indexed 0 to Receiver.nrSkittleAlleys - 1 and null until setSkittleAlley is called.
   */
  private         SkittleAlley[]          skittleAlley;
  private         Option                  option;
  private         Help                    helpWin;


   /**
    *  constructor
    */
  public Administration(Kegel kegel)
  {
    JMenuBar  menuBar;
    JMenu     menu, menuHelp;

    owner = kegel;
    option = new Option( kegel );
    // Settings are loaded once here; the Optionen menu item later only shows this same object
    // again.
    option.load();
    helpWin = new Help( kegel );

    // The menus go onto this new bar, which is installed on the owner window further down, not
    // onto this object.
    menuBar = new JMenuBar();
    menu = new JMenu( "Spiel" );
    saveGame = new JMenuItem( SAVEDIALOG );
    saveGame.addActionListener( this );
    loadGame = new JMenuItem( LOADDIALOG );
    loadGame.addActionListener( this );
    printGame = new JMenuItem( PRINTGAME );
    printGame.addActionListener( this );
    printGame2 = new JMenuItem( PRINTGAME2 );
    printGame2.addActionListener( this );
    menu.add( saveGame );
    menu.add( loadGame );
    menu.add( printGame );
    menu.add( printGame2 );
    menuBar.add( menu );

    menu = new JMenu( "Bahnwechsel" );
    change1234 = new JMenuItem( "1 <-> 2 und 3 <-> 4" );
    change1234.addActionListener( this );
    menu.add( change1234 );
    change1324 = new JMenuItem( "1 <-> 3 und 2 <-> 4" );
    change1324.addActionListener( this );
    menu.add( change1324 );
    change12 = new JMenuItem( "1 <-> 2" );
    change12.addActionListener( this );
    menu.add( change12 );
    change13 = new JMenuItem( "1 <-> 3" );
    change13.addActionListener( this );
    menu.add( change13 );
    change14 = new JMenuItem( "1 <-> 4" );
    change14.addActionListener( this );
    menu.add( change14 );
    change23 = new JMenuItem( "2 <-> 3" );
    change23.addActionListener( this );
    menu.add( change23 );
    change24 = new JMenuItem( "2 <-> 4" );
    change24.addActionListener( this );
    menu.add( change24 );
    change34 = new JMenuItem( "3 <-> 4" );
    change34.addActionListener( this );
    menu.add( change34 );
    menuBar.add( menu );

    menu = new JMenu( "Export" );
    round1 = new JMenuItem( "1. Runde" );
    round1.addActionListener( this );
    menu.add( round1 );
    round2 = new JMenuItem( "2. Runde" );
    round2.addActionListener( this );
    menu.add( round2 );
    round3 = new JMenuItem( "3. Runde" );
    round3.addActionListener( this );
    menu.add( round3 );
    turnier = new JMenuItem( "Turnier" );
    turnier.addActionListener( this );
    menu.add( turnier );
    menuBar.add( menu );

    menu = new JMenu( "Extras" );
    options = new JMenuItem( "Optionen" );
    options.addActionListener( this );
    menu.add( options );
    menuBar.add( menu );

    menu = new JMenu( "Demo" );
    start = new JMenuItem( "Start" );
    start.addActionListener( this );
    menu.add( start );
    stop = new JMenuItem( "Stop" );
    stop.addActionListener( this );
    menu.add( stop );
    menuBar.add( menu );

    // The glue takes up the free width, so the "?" menu added after it sits at the right end of
    // the bar.
    menuBar.add( Box.createHorizontalGlue() );

    menuHelp = new JMenu( "?" );
    info = new JMenuItem( "Info" );
    info.addActionListener( this );
    menuHelp.add( info );
    help = new JMenuItem( "Hilfe" );
    help.addActionListener( this );
    menuHelp.add( help );
    menuBar.add( menuHelp );

    kegel.setJMenuBar(menuBar);

    fc = new JFileChooser();
    fc.setCurrentDirectory(new File(Option.SaveDir) );
    // Set as the current filter, so the chooser opens listing folders and saved games only.
    fc.setFileFilter( new ExtensionFilter() );

    db = new DBaccess( Option.DBname );
  }


  /**
   *  user menu events
   *  
   */
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    // Read before any branch, so a menu event arriving before setSkittleAlley fails here.
    Score  score = skittleAlley[0].getScore();

    // Each command below runs only while the first alley's score carries the same four marker
    // bytes as this object.
    if( score.mark1 == mark1 && score.mark2 == mark2 && score.mark3 == mark3 && score.mark4 == mark4 )
    {
      if( source == options )     option.show();
      if( source == info )        new Info();
      if( source == help )        helpWin.show();

      // Start turns on demo mode for every alley and resets each score's actFifty counter to 0.
      if( source == start )       for( int i=0; i<Receiver.nrSkittleAlleys; i++ )
                                  {
                                    skittleAlley[i].demo = true;
                                    skittleAlley[i].getScore().actFifty=0;
                                  }

      // Stop only clears the demo flag and leaves actFifty as it is.
      if( source == stop )        for( int i=0; i<Receiver.nrSkittleAlleys; i++ )
                                  {
                                    skittleAlley[i].demo = false;
                                  }

      // Each round item first writes its text export and then drops, recreates and fills the
      // database table of the same name. The Turnier item writes no text file and drops nothing;
      // it only calls createTable2 and updateTable2.
      if( source == round1 )      { exportData("export/exrnd1.txt");
                                    db.dropTable("round1");
                                    db.createTable("round1");    db.updateTable("round1"); }
      if( source == round2 )      { exportData("export/exrnd2.txt");
                                    db.dropTable("round2");
                                    db.createTable("round2");    db.updateTable("round2"); }
      if( source == round3 )      { exportData("export/exrnd3.txt");
                                    db.dropTable("round3");
                                    db.createTable("round3");    db.updateTable("round3"); }
      if( source == turnier )     { db.createTable2("turnier"); db.updateTable2("turnier"); }

      if( source == saveGame )    {
                                    // The directory is reset and rescanned so that files saved
                                    // since the last dialog show up.
                                    fc.setCurrentDirectory(new File(Option.SaveDir));
                                    fc.rescanCurrentDirectory();

                                    if( fc.showDialog( owner, SAVEDIALOG ) == JFileChooser.APPROVE_OPTION  )
                                    {
                                      // Each alley is written to its own file named after the
                                      // chosen path plus ".ba" and the 1-based alley number. For
                                      // example, the name "game" with four alleys gives game.ba1
                                      // to game.ba4, which the load action maps back to indices 0
                                      // to 3. A copy takes the new file name, so the live score
                                      // keeps its own file name.
                                      for( int i=0; i<Receiver.nrSkittleAlleys; i++ )
                                      {
                                        Score gameScore = skittleAlley[i].getScore().copy();
                                        gameScore.setFile( fc.getSelectedFile().getPath()+".ba" + (i+1) );
                                        gameScore.save();
                                      }
                                    }
                                  }

      if( source == loadGame )    {
                                    // Unlike save, load does not reset the directory; the dialog
                                    // opens wherever the chooser was left.
                                    fc.rescanCurrentDirectory();

                                    if( fc.showDialog( owner, LOADDIALOG ) == JFileChooser.APPROVE_OPTION  )
                                    {
                                      // the alley number is taken from the last character of the file name
                                      String fname  = fc.getSelectedFile().getPath();
                                      // The selected file name must end in a digit from 1 to the
                                      // number of alleys. For example, "game.ba3" loads into index
                                      // 2, matching the 1-based ".ba" suffixes written by the save
                                      // action. Any other name loads nothing.
                                      int    index  = Character.digit( fname.charAt( fname.length()-1 ), 10 ) - 1;
                                      if( index >= 0 && index < Receiver.nrSkittleAlleys )
                                      {
                                        // The game is loaded into the live score object in place.
                                        // Its file name is then set back to the 0-based autosave
                                        // name, for example "autosave.sa2" for "game.ba3", so that
                                        // later saves of this score do not overwrite the loaded
                                        // game file. Clear and display then redraw the alley.
                                        Score  loaded = skittleAlley[index].getScore();
                                        loaded.setFile( fname );
                                        loaded.load();
                                        loaded.setFile( "autosave.sa" + index );
                                        skittleAlley[index].clear();
                                        skittleAlley[index].display();
                                      }
                                    }
                                  }

      // Builds a Book with one Print page per alley on the default page format. This item and
      // printGame2 differ only in the third Print argument, false here and true there. Cancelling
      // the print dialog prints nothing, and a print failure is printed and logged rather than
      // passed on.
      if( source == printGame )   {
                                    PrinterJob prnJob = PrinterJob.getPrinterJob();
                                    Book skittleBook  = new Book();

                                    for( int i=0; i<Receiver.nrSkittleAlleys; i++ )
                                    {
                                      skittleBook.append( new Print(skittleAlley[i], i, false ), prnJob.defaultPage() );
                                    }

                                    prnJob.setPageable(skittleBook);

                                    if( prnJob.printDialog() )
                                    {
                                      try {
                                            prnJob.print();
                                          }
                                      catch(Exception printException)
                                      {
                                        printException.printStackTrace();
                                        Log.append(printException.getMessage());
                                      }
                                    }
                                  }

      if( source == printGame2 )  {
                                    PrinterJob prnJob = PrinterJob.getPrinterJob();
                                    Book skittleBook  = new Book();

                                    for( int i=0; i<Receiver.nrSkittleAlleys; i++ )
                                    {
                                      skittleBook.append( new Print(skittleAlley[i], i, true ), prnJob.defaultPage() );
                                    }

                                    prnJob.setPageable(skittleBook);

                                    if( prnJob.printDialog() )
                                    {
                                      try {
                                            prnJob.print();
                                          }
                                      catch(Exception printException)
                                      {
                                        printException.printStackTrace();
                                        Log.append(printException.getMessage());
                                      }
                                    }
                                  }

      // The from and to indices pick the alleys to swap; -1 means no swap. Single-pair items fill
      // only the first pair, while the two four-alley items fill both pairs with disjoint indices.
      int  from1 = -1, to1 = -1;
      int  from2 = -1, to2 = -1;
      if( source == change12 )    { from1 = 0; to1 = 1; }
      if( source == change13 )    { from1 = 0; to1 = 2; }
      if( source == change14 )    { from1 = 0; to1 = 3; }
      if( source == change23 )    { from1 = 1; to1 = 2; }
      if( source == change24 )    { from1 = 1; to1 = 3; }
      if( source == change34 )    { from1 = 2; to1 = 3; }
      if( source == change1234 )  { from1 = 0; to1 = 1; from2 = 2; to2 = 3; }
      if( source == change1324 )  { from1 = 0; to1 = 2; from2 = 1; to2 = 3; }

      // Each score takes the autosave name of the alley it moves to. For example, 1 <-> 3 uses
      // indices 0 and 2, so alley 0's score is renamed "autosave.sa2" and alley 2's score
      // "autosave.sa0". Both scores then get clearUpdate(true) before the exchange.
      if( from1 >= 0 && to1 >= 0 )
      {
        Score sc1 = skittleAlley[from1].getScore();
        sc1.setFile("autosave.sa" + to1 );
        sc1.clearUpdate(true);
        Score sc2 = skittleAlley[to1].getScore();
        sc2.setFile("autosave.sa" + from1 );
        sc2.clearUpdate(true);

        // sc2 must be read before this line, because after it the to-alley no longer holds its old
        // score. getScore on the from-alley still returns sc1 at this point.
        skittleAlley[to1].setScore( skittleAlley[from1].getScore() );
        skittleAlley[to1].clear();
        skittleAlley[to1].display();

        skittleAlley[from1].setScore( sc2 );
        skittleAlley[from1].clear();
        skittleAlley[from1].display();
      }

      // The same exchange for the second pair, used only by the "1 <-> 2 und 3 <-> 4" and "1 <-> 3
      // und 2 <-> 4" items.
      if( from2 >= 0 && to2 >= 0 )
      {
        Score sc1 = skittleAlley[from2].getScore();
        sc1.setFile("autosave.sa" + to2 );
        sc1.clearUpdate(true);
        Score sc2 = skittleAlley[to2].getScore();
        sc2.setFile("autosave.sa" + from2 );
        sc2.clearUpdate(true);

        skittleAlley[to2].setScore( skittleAlley[from2].getScore() );
        skittleAlley[to2].clear();
        skittleAlley[to2].display();

        skittleAlley[from2].setScore( sc2 );
        skittleAlley[from2].clear();
        skittleAlley[from2].display();
      }
    }
    else
    {
      // Reached when the marker bytes do not match; no menu command is carried out.
      System.out.println("Error occurred in Administration! \n" );
      Log.append("Error occurred in Administration!" );
    }
  }


  /**
   *  export data
   *  
   */
  public void exportData(String filename)
  {
    try
    {
      // FileOutputStream replaces any existing file. The path is relative to the working
      // directory, so a missing "export" folder raises an IOException, which is logged below.
      BufferedWriter  out = new BufferedWriter(new OutputStreamWriter ( new BufferedOutputStream( new FileOutputStream(filename))));
      // erg holds the lane label printed for each of an alley's up to four lane sessions. Each
      // session is ThrowsVA full throws followed by ThrowsVA clear-off throws.
      String erg[] = new String[Receiver.nrSkittleAlleys];

      out.write("Spieler; Nr; Bahn; Volle; Abräumen; Fehlwurf");
      out.newLine();

      for(int a=0; a<Receiver.nrSkittleAlleys; a++)
      {
        Score  score = skittleAlley[a].getScore();

        // Reset for every alley, so sessions with no label print a blank Bahn column.
        for( int i=0; i<Receiver.nrSkittleAlleys; i++ )
        {
          erg[i] = " ";
        }

        // The label set depends on how many throws this alley has made so far. For example, with
        // ThrowsVA 25 and actThrows 120, the first two ranges end at 50 and 100, so 120 falls in
        // the third range and alley 0 gets 4, 3, 1, 2. With more than ThrowsVA*8 throws, or an
        // alley index above 3, every label stays blank.
        if(score.actThrows <= Option.ThrowsVA*2)
        {
          switch(a)
          {
            case 0: { erg[0] = "1"; erg[1] = "2"; } break;
            case 1: { erg[0] = "2"; erg[1] = "1"; } break;
            case 2: { erg[0] = "3"; erg[1] = "4"; } break;
            case 3: { erg[0] = "4"; erg[1] = "3"; } break;
          }
        }
        else if(score.actThrows <= Option.ThrowsVA*4)
        {
          switch(a)
          {
            case 0: { erg[0] = "2"; erg[1] = "1"; } break;
            case 1: { erg[0] = "1"; erg[1] = "2"; } break;
            case 2: { erg[0] = "4"; erg[1] = "3"; } break;
            case 3: { erg[0] = "3"; erg[1] = "4"; } break;
          }
        }
        else if(score.actThrows <= Option.ThrowsVA*6)
        {
          switch(a)
          {
            case 0: { erg[0] = "4"; erg[1] = "3"; erg[2] = "1"; erg[3] = "2"; } break;
            case 1: { erg[0] = "3"; erg[1] = "4"; erg[2] = "2"; erg[3] = "1"; } break;
            case 2: { erg[0] = "2"; erg[1] = "1"; erg[2] = "3"; erg[3] = "4"; } break;
            case 3: { erg[0] = "1"; erg[1] = "2"; erg[2] = "4"; erg[3] = "3"; } break;
          }
        }
        else if(score.actThrows <= Option.ThrowsVA*8)
        {
          switch(a)
          {
            case 0: { erg[0] = "3"; erg[1] = "4"; erg[2] = "2"; erg[3] = "1"; } break;
            case 1: { erg[0] = "4"; erg[1] = "3"; erg[2] = "1"; erg[3] = "2"; } break;
            case 2: { erg[0] = "1"; erg[1] = "2"; erg[2] = "4"; erg[3] = "3"; } break;
            case 3: { erg[0] = "2"; erg[1] = "1"; erg[2] = "3"; erg[3] = "4"; } break;
          }
        }

        // The first lane session reads throws 1 to 2*ThrowsVA and the second reads 2*ThrowsVA+1 to
        // 4*ThrowsVA. A throw with 0 pins counts as a Fehlwurf for its own session.
        int volle   = 0;
        int abraum  = 0;
        int fehlwurf = 0;
        int volle2   = 0;
        int abraum2  = 0;
        int fehlwurf2 = 0;

        // Throw indices are 1-based. For example, with ThrowsVA 25, i = 1 reads throws 1, 26, 51
        // and 76, one from each block of the first two sessions.
        for(int i=1; i<=Option.ThrowsVA; i++)
        {
          int pins = score.getPins(i);

          if( pins == 0 )  fehlwurf++;
          volle += pins;

          pins = score.getPins( i + Option.ThrowsVA );

          if( pins == 0 )  fehlwurf++;
          abraum += pins;

          pins = score.getPins( i + Option.ThrowsVA * 2 );

          if( pins == 0 )  fehlwurf2++;
          volle2 += pins;

          pins = score.getPins( i + Option.ThrowsVA * 3 );

          if( pins == 0 )  fehlwurf2++;
          abraum2 += pins;
        }

        // The first two sessions always produce two semicolon-separated rows per alley, even when
        // they hold no throws yet.
        out.write(score.getPlayer() +"; "+ score.getPlayerNr() +";");
        out.write(" "+ erg[0] +"; "+ volle +"; "+ abraum +"; "+ fehlwurf );
        out.newLine();
        out.write(score.getPlayer() +"; "+ score.getPlayerNr() +";");
        out.write(" "+ erg[1] +"; "+ volle2 +"; "+ abraum2 +"; "+ fehlwurf2 );
        out.newLine();

        // Sessions three and four are summed and written only after more than 4*ThrowsVA throws.
        // Otherwise two placeholder rows are written, so every alley takes four rows.
        if(score.actThrows > Option.ThrowsVA*4)
        {
          int volle3   = 0;
          int abraum3  = 0;
          int fehlwurf3 = 0;
          int volle4   = 0;
          int abraum4  = 0;
          int fehlwurf4 = 0;

          for(int i=1; i<=Option.ThrowsVA; i++)
          {
            int pins = score.getPins( i + Option.ThrowsVA*4 );

            if( pins == 0 )  fehlwurf3++;
            volle3 += pins;

            pins = score.getPins( i + Option.ThrowsVA*5 );

            if( pins == 0 )  fehlwurf3++;
            abraum3 += pins;

            pins = score.getPins( i + Option.ThrowsVA*6 );

            if( pins == 0 )  fehlwurf4++;
            volle4 += pins;

            pins = score.getPins( i + Option.ThrowsVA*7 );

            if( pins == 0 )  fehlwurf4++;
            abraum4 += pins;
          }

          out.write(score.getPlayer() +"; "+ score.getPlayerNr() +";");
          out.write(" "+ erg[2] +"; "+ volle3 +"; "+ abraum3 +"; "+ fehlwurf3 );
          out.newLine();
          out.write(score.getPlayer() +"; "+ score.getPlayerNr() +";");
          out.write(" "+ erg[3] +"; "+ volle4 +"; "+ abraum4 +"; "+ fehlwurf4 );
          out.newLine();
        }
        else
        {
          out.write(" ; ; ; ; ; " );
          out.newLine();
          out.write(" ; ; ; ; ; " );
          out.newLine();
        }
      }

      // Reached only without an exception; if a write fails, the stream is left to the catch
      // block, which only logs.
      out.close();
    }
    catch (IOException e)
    {
     System.err.println("Caught IOException: " +  e.getMessage());
     Log.append("Caught IOException: " +  e.getMessage());
    }
  }

  /**
   *  save data
   *  
   */
  public void saveData(String filename)
  {
    String  erg = "";

    try
    {
      // The time stamp is formatted once, so all alley reports written by this call carry the same
      // date and time.
      SimpleDateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy  HH:mm");
      Date                currentTime = new Date();
      String              dateString = formatter.format(currentTime);

      for(int a=0; a<Receiver.nrSkittleAlleys; a++)
      {
        // Writes one text report per alley, named after the given path plus ".sa" and the 0-based
        // alley index, replacing any existing file.
        BufferedWriter  out = new BufferedWriter(new OutputStreamWriter ( new BufferedOutputStream( new FileOutputStream( filename +".sa" + a))));
        Score           score = skittleAlley[a].getScore();

        out.write( dateString );

        out.newLine();
        out.write("Spieler  : "+ score.getPlayer() );
        out.newLine();

        // The same lane rotation as in exportData, written as "from/to" text. Past ThrowsVA*6
        // throws, two pairs joined by "und" are written. erg is not reset between alleys, so an
        // alley matching no range repeats the previous alley's text.
        if(score.actThrows <= Option.ThrowsVA*2)
        {
          switch(a)
          {
            case 0: erg = "1/2"; break;
            case 1: erg = "2/1"; break;
            case 2: erg = "3/4"; break;
            case 3: erg = "4/3"; break;
          }
        }
        else if(score.actThrows <= Option.ThrowsVA*4)
        {
          switch(a)
          {
            case 0: erg = "2/1"; break;
            case 1: erg = "1/2"; break;
            case 2: erg = "4/3"; break;
            case 3: erg = "3/4"; break;
          }
        }
        else if(score.actThrows <= Option.ThrowsVA*6)
        {
          switch(a)
          {
            case 0: erg = "4/3 und 1/2"; break;
            case 1: erg = "3/4 und 2/1"; break;
            case 2: erg = "2/1 und 3/4"; break;
            case 3: erg = "1/2 und 4/3"; break;
          }
        }
        else if(score.actThrows <= Option.ThrowsVA*8)
        {
          switch(a)
          {
            case 0: erg = "3/4 und 2/1"; break;
            case 1: erg = "4/3 und 1/2"; break;
            case 2: erg = "1/2 und 4/3"; break;
            case 3: erg = "2/1 und 3/4"; break;
          }
        }

        out.write("Kegelbahn: "+ erg );
        out.newLine();
        out.newLine();

        int volle   = 0;
        int abraum  = 0;
        int sum1   = 0;
        int sum2   = 0;
        int sum3   = 0;
        int sum4   = 0;
        int fehlwurf = 0;
        int pins;
        String pinStr;

        // The first table has one row per i, with four columns: full throws, clear-off throws,
        // full throws, and clear-off throws of the second session.
        out.write("Wurf   Kegel  |  Wurf   Kegel  |  " );
        out.write("Wurf   Kegel  |  Wurf   Kegel" );
        out.newLine();

        for(int i=1; i<=Option.ThrowsVA; i++)
        {
          pins = score.getPins(i);
          pinStr = score.getPinsAsString(i);

          if( pinStr == "-" )  fehlwurf++;
          sum1 += pins;

          // Single-digit throw numbers get one extra leading space so the columns stay aligned.
          if( i < 10 ) out.write("  "+ i +"      "+ pinStr +"    |  " );
          else         out.write(" "+ i +"      "+ pinStr +"    |  " );

          pins = score.getPins( i + Option.ThrowsVA );
          pinStr = score.getPinsAsString( i + Option.ThrowsVA );

          if( pinStr == "-" )  fehlwurf++;
          sum2 += pins;

          // When a clear-off throw's stored pin value is 9, " 9" is written after its string in
          // place of the padding spaces.
          if( score.actScore[ i + Option.ThrowsVA ].pins == 9 )
          {
            out.write(" "+ ( i + Option.ThrowsVA ) +"      "+ pinStr +" 9  |  " );
          }
          else
          {
            out.write(" "+ ( i + Option.ThrowsVA ) +"      "+ pinStr +"    |  " );
          }

          pins = score.getPins( i + Option.ThrowsVA * 2 );
          pinStr = score.getPinsAsString( i + Option.ThrowsVA * 2 );

          if( pinStr == "-" )  fehlwurf++;
          sum3 += pins;

          out.write(" "+ ( i + Option.ThrowsVA * 2 ) +"      "+ pinStr +"    |  " );

          pins = score.getPins( i + Option.ThrowsVA * 3 );
          pinStr = score.getPinsAsString( i + Option.ThrowsVA * 3 );

          if( pinStr == "-" )  fehlwurf++;
          sum4 += pins;

          if( score.actScore[ i + Option.ThrowsVA * 3 ].pins == 9 )
          {
            // On the last row the fourth column's number is written without a leading space. For
            // example, with ThrowsVA 25 that number is 100, one digit wider than the others.
            if( i == Option.ThrowsVA ) out.write(( i + Option.ThrowsVA * 3 ) +"      "+ pinStr +" 9" );
            else                       out.write(" "+ ( i + Option.ThrowsVA * 3 ) +"      "+ pinStr +" 9" );
          }
          else
          {
            if( i == Option.ThrowsVA ) out.write(( i + Option.ThrowsVA * 3 ) +"      "+ pinStr );
            else                       out.write(" "+ ( i + Option.ThrowsVA * 3 ) +"      "+ pinStr );
          }

          out.newLine();
        }

        out.write("----   -----  |  ----   -----  |  " );
        out.write("----   -----  |  ----   -----" );
        out.newLine();

        out.write("       "+ sum1 +"    |          "+ sum2 +"    |  " );
        out.write("       "+ sum3 +"    |          "+ sum4 );
        out.newLine();
        out.newLine();
        out.newLine();

        // Ins Volle adds the full-throw columns, one and three; Abräumen adds the clear-off
        // columns, two and four.
        volle += sum1 + sum3;
        abraum += sum2 + sum4;

        // sum5 to sum8 stay 0 when the second table is skipped, so the Gesamt line can add all
        // eight sums in every case.
        int sum5 = 0;
        int sum6 = 0;
        int sum7 = 0;
        int sum8 = 0;

        // The second table is written only after more than 4*ThrowsVA throws and covers throws
        // 4*ThrowsVA+1 to 8*ThrowsVA.
        if(score.actThrows > Option.ThrowsVA*4)
        {
          out.write("Wurf   Kegel  |  Wurf   Kegel  |  " );
          out.write("Wurf   Kegel  |  Wurf   Kegel" );
          out.newLine();

          for(int i=1; i<=Option.ThrowsVA; i++)
          {
            pins = score.getPins( i + Option.ThrowsVA * 4 );
            pinStr  = score.getPinsAsString( i + Option.ThrowsVA * 4 );

            if( pinStr == "-" )  fehlwurf++;
            sum5 += pins;
            // No padding is used in this table; its numbers start at 4*ThrowsVA+1, for example 101
            // with ThrowsVA 25.
            out.write(( i + Option.ThrowsVA * 4 ) +"      "+ pinStr +"    |  " );

            pins = score.getPins( i + Option.ThrowsVA * 5 );
            pinStr  = score.getPinsAsString( i + Option.ThrowsVA * 5 );

            if( pinStr == "-" )  fehlwurf++;
            sum6 += pins;

            if( score.actScore[ i + Option.ThrowsVA * 5 ].pins == 9 )
            {
              out.write(( i + Option.ThrowsVA * 5 ) +"      "+ pinStr +" 9  |  " );
            }
            else
            {
              out.write(( i + Option.ThrowsVA * 5 ) +"      "+ pinStr +"    |  " );
            }

            pins = score.getPins( i + Option.ThrowsVA * 6 );
            pinStr  = score.getPinsAsString( i + Option.ThrowsVA * 6 );

            if( pinStr == "-" )  fehlwurf++;
            sum7 += pins;

            out.write(( i + Option.ThrowsVA * 6 ) +"      "+ pinStr +"    |  " );

            pins = score.getPins( i + Option.ThrowsVA * 7 );
            pinStr  = score.getPinsAsString( i + Option.ThrowsVA * 7 );

            if( pinStr == "-" )  fehlwurf++;
            sum8 += pins;

            if( score.actScore[ i + Option.ThrowsVA * 7 ].pins == 9 )
            {
              out.write(( i + Option.ThrowsVA * 7 ) +"      "+ pinStr +" 9" );
            }
            else
            {
              out.write(( i + Option.ThrowsVA * 7 ) +"      "+ pinStr );
            }

            out.newLine();
          }

          out.write("----   -----  |  ----   -----  |  " );
          out.write("----   -----  |  ----   -----" );
          out.newLine();

          out.write("       "+ sum5 +"    |          "+ sum6 +"    |  " );
          out.write("       "+ sum7 +"    |          "+ sum8 );
          out.newLine();
          out.newLine();
          out.newLine();

          volle += sum5 + sum7;
          abraum += sum6 + sum8;
        }

        // The closing summary uses totals over both tables; Gesamt, the sum of the eight column
        // sums, equals Ins Volle plus Abräumen.
        out.write("Wurf     :  "+ score.actThrows );
        out.newLine();
        out.write("Fehlwurf :  "+ fehlwurf );
        out.newLine();
        out.write("Ins Volle:  "+ volle );
        out.newLine();
        out.write("Abräumen :  "+ abraum );
        out.newLine();
        out.write("Gesamt   :  "+ ( sum1 + sum2 + sum3 + sum4 + sum5 + sum6 + sum7 + sum8 ) );
        out.newLine();

        out.close();
      }
    }
    catch (IOException e)
    {
     System.err.println("Caught IOException: " +  e.getMessage());
     Log.append("Caught IOException: " +  e.getMessage());
    }
  }

  /**
   *  set skittle alleys
   *  
   */
  public void setSkittleAlley( SkittleAlley[] skittleAlley )
  {
    // Stores the array and hands the same array to the database helper. Swaps and loads change the
    // scores inside the array, so both objects see the same alleys. This must be called before the
    // first menu event.
    this.skittleAlley = skittleAlley;
    db.setSkittleAlley( skittleAlley );
  }
}
