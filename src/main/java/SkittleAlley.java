/*
 * Shows and edits the throws of one alley in Swing tables backed by a shared Score. A header row
 * shows the throw count, the last throw's pins, the total and the player. Below it, a vertical
 * slider picks a page of 2*ThrowsVA throws, split over two tables with sums and averages beside
 * them. User edits reach tableChanged, which writes into score.actScore and actThrows and then
 * calls display(); display() fills every table from the score and saves it. Slider moves reach
 * stateChanged, which redraws through clear() and display(), and setScore must run before any
 * handler because each one dereferences score.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Listens to the clear button, the header model, both throw models and the slider. The summary
 * tables table3 and table4 have no listener, and display() rewrites their arrays on every call.
 */
class SkittleAlley extends JPanel 
    implements ActionListener, TableModelListener, ChangeListener
{
    private JPanel detail, pagePanel, tablePanel, tablePanel2, fullPanel, clearPanel, admin;
    private JButton bClear;
    private JSlider pageSlider;
    /**
     * One row backing tableH: throw number, pins of that throw, grand total, player name and
     * player number.
     */
    private Object[][] dataH;
    private String[] columnNamesH;
    private JTable tableH;
    private TableModel modelH;
    private JScrollPane scrollPaneH;
    /**
     * data holds the first ThrowsVA throws of the shown page. In data2, row 0 holds the next
     * ThrowsVA throws and row 1 shows the pins field where it equals 9.
     */
    private Object[][] data, data2;
    private String[] columnNames, columnNames2;
    private JTable table, table2;
    private TableModel model, model2;
    private JScrollPane scrollPane, scrollPane2;
    /**
     * data3 holds the first half's pins and average. data4 row 0 holds the second half's; row 1
     * holds the page total and average, each followed by the set figure in parentheses.
     */
    private Object[][] data3, data4;
    private String[] columnNames3, columnNames4;
    private JTable table3, table4;
    private JScrollPane scrollPane3, scrollPane4;
    private Score score;
    private PlayerAdmin playerAdmin;
    private NumberFormat nf;
    /**
     * slide is the slider's page; lastSlide is the page display() last took from the slider, so a
     * difference means the slider moved since the last display().
     */
    private int slide = 0;
    private int lastSlide = 0;
    /**
     * Set while the latest throw is not the first of a page, so the page cells are blanked only
     * once when a new page starts.
     */
    private boolean clearLastThrows = false;
    public boolean demo = true;

    /**
     * Builds only the layout; score stays null until setScore is called.
     */
    public SkittleAlley(String alley)
    {
        playerAdmin = new PlayerAdmin();
        // Averages always show two decimals, e.g. 4.5 becomes 4.50 with the locale's separator.
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createRaisedBevelBorder());
        admin = new JPanel();
        admin.setLayout(new FlowLayout());
        JLabel bahn = new JLabel("Bahn " + alley);
        admin.add(bahn);
        JLabel gap = new JLabel("    ");
        admin.add(gap);
        bClear = new JButton("Nullstellen");
        bClear.addActionListener(this);
        admin.add(bClear);
        JLabel gap2 = new JLabel("    ");
        admin.add(gap2);
        dataH = new Object[1][5];
        columnNamesH = new String[5];
        columnNamesH[0] = "Wurf";
        columnNamesH[1] = "Kegel";
        columnNamesH[2] = "Gesamt";
        columnNamesH[3] = "Spieler";
        columnNamesH[4] = "Nr.";
        tableH = new JTable(dataH, columnNamesH);
        // The 18-pixel viewport fits the single header row.
        tableH.setPreferredScrollableViewportSize(new Dimension(360, 18));
        tableH.setRowSelectionAllowed(false);
        tableH.getTableHeader().setReorderingAllowed(false);
        TableColumn column = tableH.getColumnModel().getColumn(3);
        column.setPreferredWidth(250);
        modelH = tableH.getModel();
        modelH.addTableModelListener(this);
        scrollPaneH = new JScrollPane(tableH);
        admin.add(scrollPaneH);
        add("North", admin);
        detail = new JPanel();
        detail.setLayout(new FlowLayout());
        pagePanel = new JPanel();
        pagePanel.setLayout(new BorderLayout());
        // Pages 0 to 3; inverted so that page 0 sits at the top.
        pageSlider = new JSlider(JSlider.VERTICAL, 0, 3, 0);
        pageSlider.addChangeListener(this);
        pageSlider.setMajorTickSpacing(1);
        pageSlider.setMinorTickSpacing(1);
        pageSlider.setPaintTicks(true);
        pageSlider.setSnapToTicks(true);
        pageSlider.setInverted(true); 
        pageSlider.setPreferredSize(new Dimension(26,90));
        pagePanel.add(pageSlider, BorderLayout.CENTER);
        tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout());
        tablePanel2 = new JPanel();
        tablePanel2.setLayout(new BorderLayout());
        // Column headers are fixed: with ThrowsVA 5, table shows 1 to 5 and table2 shows 6 to 10
        // on every page.
        data = new Object[1][Option.ThrowsVA];
        columnNames = new String[Option.ThrowsVA];
        data2 = new Object[2][Option.ThrowsVA];
        columnNames2 = new String[Option.ThrowsVA];
        for (int i = 0; i < Option.ThrowsVA; i++)
        {
            columnNames[i] = String.valueOf(i + 1);
            columnNames2[i] = String.valueOf(i + 1 + Option.ThrowsVA);
        }
        table = new JTable(data, columnNames);
        // 20 pixels per throw column; table2 is 34 pixels high to fit its two rows.
        table.setPreferredScrollableViewportSize(new Dimension(20 * Option.ThrowsVA, 18));
        table.setRowSelectionAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        model = table.getModel();
        model.addTableModelListener(this);
        scrollPane = new JScrollPane(table);
        table2 = new JTable(data2, columnNames2);
        table2.setPreferredScrollableViewportSize(new Dimension(20 * Option.ThrowsVA, 34));
        table2.setRowSelectionAllowed(false);
        table2.getTableHeader().setReorderingAllowed(false);
        model2 = table2.getModel();
        model2.addTableModelListener(this);
        scrollPane2 = new JScrollPane(table2);
        data3 = new Object[1][2];
        columnNames3 = new String[2];
        data4 = new Object[2][2];
        columnNames4 = new String[2];
        columnNames3[0] = "Ins Volle";
        columnNames3[1] = "Schnitt";
        columnNames4[0] = "Abräumen ";
        columnNames4[1] = "Schnitt";

        // The tables show the arrays passed to their constructors, so writing an array cell and
        // calling updateUI repaints it without firing tableChanged.
        table3 = new JTable(data3, columnNames3);
        table3.setPreferredScrollableViewportSize(new Dimension(135, 18));
        table3.setRowSelectionAllowed(false);
        table3.getTableHeader().setReorderingAllowed(false);
        table4 = new JTable(data4, columnNames4);
        table4.setPreferredScrollableViewportSize(new Dimension(135, 34));
        table4.setRowSelectionAllowed(false);
        table4.getTableHeader().setReorderingAllowed(false);
        scrollPane3 = new JScrollPane(table3);
        scrollPane4 = new JScrollPane(table4);
        tablePanel.add(scrollPane, BorderLayout.NORTH);
        tablePanel.add(scrollPane2, BorderLayout.SOUTH);
        tablePanel2.add(scrollPane3, BorderLayout.NORTH);
        tablePanel2.add(scrollPane4, BorderLayout.SOUTH);        
        detail.add(pagePanel);
        detail.add(tablePanel);
        detail.add(tablePanel2);
        add("South", detail);
    }

    public void actionPerformed(ActionEvent ev)
    {
        // Resets the score first, so clear() then shows the emptied score.
        if (ev.getSource() == bClear)
        {
            score.clear();
            clear();
        }
    }
    
    /**
     * Passes the raw bytes to the score; nothing is redrawn here.
     */
    public void calculate(byte[] buffer)
    {
        score.calculate(buffer);
    }
    
    /**
     * Shows the score's player in the header and blanks every throw cell. display() then rewrites
     * only the throws whose update flag is set.
     */
    public void clear()
    {
        dataH[0][3] = String.valueOf(score.getPlayer());
        dataH[0][4] = String.valueOf(score.getPlayerNr());
        for(int i = 0; i < Option.ThrowsVA; i++)
        {
            data[0][i] = "";
            data2[0][i] = "";
            data2[1][i] = "";
        }
        table.updateUI();
        table2.updateUI();
        tableH.updateUI();
        display();   
    }

    public void display()
    {
        // Nothing is drawn or saved while actThrows is negative.
        if (score.actThrows < 0)
            return;

        dataH[0][0] = String.valueOf(score.actThrows);
        int pins;
        // actScore is indexed from 1, so actThrows is also the index of the latest throw.
        if (score.actScore[score.actThrows].valid)
            pins = score.actScore[score.actThrows].calcPins;
        else
            pins = 0;
        dataH[0][1] = String.valueOf(pins);

        pins = 0;
        // sum restarts after the first four pages of throws
        int set = 0;
        for (int i = 1; i <= score.actThrows; i++)
        {
            // With ThrowsVA of 5, set counts throws 21 onward, while pins keeps the grand
            // total. The restart also holds when throw 21 itself is empty.
            if (i == (Option.ThrowsVA * 4) + 1)
                set = 0;
            if (score.actScore[i].valid)
            {
                pins = pins + score.actScore[i].calcPins;
                set = set + score.actScore[i].calcPins;
            }
        }
        dataH[0][2] = String.valueOf(pins);

        boolean refT1 = false, refT2 = false;
        // get actual slide
        int actSlide = (score.actThrows - 1) / (Option.ThrowsVA * 2);
        if (lastSlide != slide)
        {
            // slider moved to an other position
            actSlide = slide;
            lastSlide = slide;
        }
        // A changed value makes Swing fire stateChanged, which stores it as slide and redraws
        // through clear().
        pageSlider.setValue(actSlide);

        // offset on this page
        int offset = actSlide * (Option.ThrowsVA * 2);
        // With ThrowsVA 5, actThrows 11 gives 10 % 10 = 0, so the previous page's cells are
        // blanked once. actThrows 0 also falls to the blanking branch.
        if ((score.actThrows - 1) % (Option.ThrowsVA * 2) != 0 && score.actThrows != 0)
        {
            clearLastThrows = true;
        }
        else if (clearLastThrows)
        {
            for(int i = 0; i < Option.ThrowsVA; i++)
            {
                data[0][i] = "";
                data2[0][i] = "";
                data2[1][i] = "";
                refT1 = true;
                refT2 = true;
            }
            clearLastThrows = false;
        }
        // Table 1
        int pins1 = 0;
        int k;
        // Only throws flagged update are rewritten, and their flag is reset. The page sum still
        // counts every valid throw. Zero shows as "-", which tableChanged reads back as 0.
        for (k = 1; k <= Option.ThrowsVA; k++)
        {
            if (score.actScore[offset + k].valid && score.actScore[offset + k].update)
            {
                if (score.actScore[offset + k].calcPins == 0)
                    data[0][k - 1] = "-";
                else
                    data[0][k - 1] = String.valueOf(score.actScore[offset + k].calcPins);
                score.actScore[offset + k].update = false;
                refT1 = true;
            }
            if (score.actScore[offset + k].valid)
                pins1 = pins1 + score.actScore[offset + k].calcPins;
        }
        data3[0][0] = String.valueOf(pins1);

        // Divisor is the number of throws entered in this half, capped at ThrowsVA: with offset 0,
        // actThrows 3 and 12 pins, the average is 4.00.
        int count = score.actThrows - offset;
        if (count > Option.ThrowsVA)
            count = Option.ThrowsVA;
        data3[0][1] = nf.format(count == 0 ? 0 : (float) pins1 / count);

        // Table 2
        int pins2 = 0;
        k = Option.ThrowsVA + 1;
        for (; k <= Option.ThrowsVA * 2; k++)
        {
            if (score.actScore[offset + k].valid && score.actScore[offset + k].update)
            {
                if (score.actScore[offset + k].calcPins == 0)
                    data2[0][k - (Option.ThrowsVA + 1)] = "-";
                else
                    data2[0][k - (Option.ThrowsVA + 1)] = String.valueOf(score.actScore[offset + k].calcPins);
                // Row 1 shows the pins field only when it is exactly 9; otherwise the cell is
                // blank.
                if (score.actScore[offset + k].pins == 9)
                    data2[1][k - (Option.ThrowsVA + 1)] = String.valueOf(score.actScore[offset + k].pins);
                else
                    data2[1][k - (Option.ThrowsVA + 1)] = "";
                score.actScore[offset + k].update = false;
                refT2 = true;
            }
            if (score.actScore[offset + k].valid)
                pins2 = pins2 + score.actScore[offset + k].calcPins;
        }
        data4[0][0] = String.valueOf(pins2);
        // The number of entered throws in the second half, clamped at 0 while the first half is
        // still filling and capped at ThrowsVA. An average over no throws shows 0.
        count = score.actThrows - offset - Option.ThrowsVA;
        if (count < 0)
            count = 0;
        if (count > Option.ThrowsVA)
            count = Option.ThrowsVA;
        data4[0][1] = nf.format(count == 0 ? 0 : (float) pins2 / count);
        // Page total with the set sum, e.g. 40 (70).
        data4[1][0] = String.valueOf(pins1 + pins2) + "  (" + 
                      String.valueOf(set) + ")";

        // Divisor for the set average: the throws of the set, which restarts after ThrowsVA*4.
        pins = score.actThrows;
        if (pins > Option.ThrowsVA * 4)
            pins = pins - Option.ThrowsVA * 4;
        // The page average over the throws on this page, capped at ThrowsVA*2, followed by the
        // set average in parentheses.
        count = score.actThrows - offset;
        if (count > Option.ThrowsVA * 2)
            count = Option.ThrowsVA * 2;
        data4[1][1] = nf.format(count == 0 ? 0 : (float) (pins1 + pins2) / count)
                      + "  (" + nf.format(pins == 0 ? 0 : (float) set / pins) + ")";

        // The throw tables are repainted only when one of their cells changed; the header and
        // summaries always are.
        if (refT1)
            table.updateUI();
        if (refT2)
            table2.updateUI();

        tableH.updateUI();
        table3.updateUI();
        table4.updateUI();

        // Every display saves the score, after taking the player name and number from the header
        // table, so the autosave file holds what the alley shows, also after a removal or
        // Nullstellen.
        score.setPlayer((String) modelH.getValueAt(0, 3));
        score.setPlayerNr((String) modelH.getValueAt(0, 4));
        score.save();
    }

    public Score getScore()
    {
        return score;
    }

    /**
     * Stores the score every handler uses and zeroes its actFifty; nothing is redrawn here.
     */
    public void setScore(Score score)
    {
        this.score = score;
        score.actFifty = 0;
    }

    /**
     * The slider picks the page to show. clear() blanks the tables and display() refills them for
     * that page. The event that the released mouse fires with an unchanged value is ignored, so
     * the chosen page stays until the next throw.
     */
    public void stateChanged(ChangeEvent cev)
    {
        // setValue from display() also lands here, and an unchanged value returns before anything
        // is redrawn.
        if (slide == ((JSlider) cev.getSource()).getValue())
            return;
        slide = ((JSlider) cev.getSource()).getValue();
        score.clearUpdate(false);
        clear();
    }

    /**
     * Handles edits from the header, table and table2 models. Each branch ends by redrawing or by
     * restoring the edited cell.
     */
    public void tableChanged(TableModelEvent tev)
    {
        Object source = tev.getSource();
        if (source == modelH)
        {
            int nRow = tev.getFirstRow();
            int nCol = tev.getColumn();
            if (nCol == 0)
            {
                int nActThrows;
                try {
                    // Text that is not a number becomes -1 and is rejected below.
                    nActThrows = Integer.parseInt((String) modelH.getValueAt(nRow, nCol));
                }
                catch (NumberFormatException e)
                {
                    nActThrows = -1;
                }
                // Accepts 0 up to the smaller of 45 and 2*ThrowsVA, so with ThrowsVA 5 only 0 to
                // 10, a count on the first page.
                if (nActThrows >= 0 && nActThrows <=  45 && nActThrows <= Option.ThrowsVA * 2)
                {
                    // The score is emptied and drawn once, then the count is set and drawn again.
                    // actFifty is the remainder, e.g. 7 % 10 = 7.
                    score.clear();
                    display();
                    score.actThrows = nActThrows;
                    score.actFifty = score.actThrows % (Option.ThrowsVA * 2);
                    display();
                }
                else
                {
                    // A rejected entry is replaced by the current count.
                    dataH[0][0] = String.valueOf(score.actThrows);
                    tableH.updateUI();
                }
            }
            if (nCol == 3)  // col 3 player name
            {
                // table - player - name
                String name = (String) modelH.getValueAt(nRow, nCol);
                // already existing player?
                if (playerAdmin.checkName(name))
                {
                    // set already saved values
                    score.setPlayer(playerAdmin.name);
                    score.setPlayerNr(playerAdmin.nr);
                    // display values
                    dataH[0][3] = String.valueOf(score.getPlayer());
                    dataH[0][4] = String.valueOf(score.getPlayerNr());
                }
                else
                    // take the entered name
                    score.setPlayer(name);
                // Saved here as well because display() does not run on a name or number edit.
                score.save();
                tableH.updateUI();
            }     
            if (nCol == 4)  // col 4 player nr
            {
                // table - player - nr
                String nr = (String) modelH.getValueAt(nRow, nCol);
                // already existing player?
                if (playerAdmin.checkNr(nr))
                {
                    // set already saved values
                    score.setPlayer(playerAdmin.name);
                    score.setPlayerNr(playerAdmin.nr);
                    // display values
                    dataH[0][3] = String.valueOf(score.getPlayer());
                    dataH[0][4] = String.valueOf(score.getPlayerNr()); 
                }
                else
                    // take the entered number
                    score.setPlayerNr(nr);
                score.save();
                tableH.updateUI();
            }     

        }   
        if (source == model)
        {
            int nRow = tev.getFirstRow();
            int nCol = tev.getColumn();
            // The throw index follows the slider page: with slide 1, ThrowsVA 5 and column 2, it
            // is 10 + 3 = 13.
            int Wurf = (slide * (Option.ThrowsVA * 2)) + (nCol + 1);
            String raw = (String) model.getValueAt(nRow, nCol);
            // "-" means 0 pins and a blank cell means removal (-2). Any other text that does not
            // parse becomes -1.
            if (raw.equals("-"))
                raw = "0";
            else
            {
                if (raw.equals(""))
                    raw = "-2";
            }
            int nAct;
            try {
                nAct = Integer.parseInt(raw);
            }
            catch (NumberFormatException e)
            {
                nAct = -1;
            }
            // 0 to 9 pins are stored as a valid throw. A removed throw gets noData in its pin
            // fields.
            if (nAct >= 0 && nAct <= 9)
            {
                score.actScore[Wurf].calcPins = nAct;
                score.actScore[Wurf].pins = nAct;
                score.actScore[Wurf].valid = true;
                score.actScore[Wurf].update = true;
            }
            else if (nAct == -2)
            {
                score.actScore[Wurf].calcPins = OneThrow.noData;
                score.actScore[Wurf].refPins = OneThrow.noData;
                score.actScore[Wurf].pins = OneThrow.noData;
                score.actScore[Wurf].valid = false;
                score.actScore[Wurf].update = true;
                // Removing the latest throw or beyond moves the count back: if throw 7 is removed
                // and 6 is valid, actThrows becomes 6. With no valid throw, it becomes 0.
                if (score.actThrows <= Wurf)
                {
                    // step back to the last valid throw
                    for (; Wurf > 0; Wurf--)
                    {
                        if (score.actScore[Wurf].valid)
                            break;
                    }
                    score.actThrows = Wurf;
                    score.clearUpdate(true);
                }
            }
            else    // nAct == -1
            {
                // Covers numbers outside 0 to 9 and text. A cell without stored data is blanked;
                // otherwise the update flag makes display() write the stored value back over the
                // typed text.
                if (score.actScore[Wurf].calcPins == OneThrow.noData)
                    data[nRow][nCol] = "";
                score.actScore[Wurf].update = true;
            }
            // A throw entered beyond the count advances actThrows to it. Skipped throws in this
            // half stay invalid.
            if (score.actThrows < Wurf)
            {
                score.actThrows = Wurf;
                score.clearUpdate(true);
            }
            display();   
        }
        if (source == model2)
        {
            int nRow = tev.getFirstRow();
            int nCol = tev.getColumn();
            // second half of the throws on this page
            int Wurf = (slide * (Option.ThrowsVA * 2)) + (Option.ThrowsVA + 1 + nCol);
            // Only row 0 holds input; row 1 is derived from the pins field.
            if (nRow == 0)
            {
                String raw = (String) model2.getValueAt(nRow, nCol);
                if (raw.equals("-"))
                    raw = "0";
                else
                {
                    if (raw.equals(""))
                        raw = "-2";
                }
                int nAct;
                try {
                    nAct = Integer.parseInt(raw);
                }
                catch (NumberFormatException e)
                {
                    nAct = -1;
                }
                if (nAct >= 0 && nAct <= 9)
                {
                    // fill skipped throws with zero pins; the count restarts on the first cell
                    // of this half, as it does for the entered throw below
                    for (int i = score.actThrows + 1; i < Wurf; i++)
                    {
                        score.actScore[i].calcPins = 0;
                        if (score.actScore[i - 1].pins == 9 || i == Wurf - nCol)
                            score.actScore[i].pins = 0;
                        else
                            score.actScore[i].pins = score.actScore[i - 1].pins;
                        score.actScore[i].valid = true;
                        score.actScore[i].update = true;
                    }
                    score.actScore[Wurf].calcPins = nAct;
                    // The pins field accumulates and restarts after reaching 9 or at the half's
                    // first cell. With entries 4, 5, 3 on throws 6 to 8, it becomes 4, 9 (shown in
                    // row 1), then 3.
                    if (score.actScore[Wurf - 1].pins == 9 || nCol == 0)
                        score.actScore[Wurf].pins = nAct;
                    else
                        score.actScore[Wurf].pins = score.actScore[Wurf - 1].pins + nAct;
                    score.actScore[Wurf].valid = true;
                    // Recalculation stops at the page end or at actThrows, whichever comes first.
                    int iEnd = (slide * (Option.ThrowsVA * 2)) + (Option.ThrowsVA * 2);
                    if (iEnd > score.actThrows)
                        iEnd = score.actThrows;
                    // recalculate the fallen pins of the following throws
                    for (int i = Wurf; i <= iEnd; i++)
                    {
                        if (i > Wurf)
                        {
                            if (score.actScore[i - 1].pins == 9)
                                score.actScore[i].pins = score.actScore[i].calcPins;
                            else
                                score.actScore[i].pins = score.actScore[i - 1].pins + score.actScore[i].calcPins;
                        }
                        score.actScore[i].update = true;
                    } 
                }
                else
                {
                    // Removal works as in the first table, stepping the count back to the last
                    // valid throw.
                    if (nAct == -2)
                    {
                        score.actScore[Wurf].calcPins = OneThrow.noData;
                        score.actScore[Wurf].refPins = OneThrow.noData;
                        score.actScore[Wurf].pins = OneThrow.noData;
                        score.actScore[Wurf].valid = false;
                        score.actScore[Wurf].update = true;
                        if (score.actThrows <= Wurf)
                        {
                            // step back to the last valid throw
                            for (; Wurf > 0; Wurf--)
                            {
                                if (score.actScore[Wurf].valid)
                                    break;
                            }
                            score.actThrows = Wurf;
                            score.clearUpdate(true);
                        }
                    }
                    else    // nAct == -1
                    {
                        // Invalid text is blanked or overwritten with the stored value, as in the
                        // first table.
                        if (score.actScore[Wurf].calcPins == OneThrow.noData)
                            data2[nRow][nCol] = "";
                        score.actScore[Wurf].update = true;
                    }
                }
            }
            else
            {
                // Edits in row 1 are discarded; the update flag lets display() restore its derived
                // value.
                data2[nRow][nCol] = "";
                score.actScore[Wurf].update = true;
            }
            // Only a row-0 entry moves the count forward.
            if (score.actThrows < Wurf && nRow == 0)
            {
                score.actThrows = Wurf;
                score.clearUpdate(true);
            }
            display();
        }
    }
}
