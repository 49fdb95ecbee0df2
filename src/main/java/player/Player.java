/*
 * Shows one player's slot of a shared Score: a name field, round, pins and total fields, and a
 * Graph below them. idx selects which entry of Score's per-player arrays this panel reads and
 * writes, and the same idx is passed to the Graph. setScore must run before clear, display,
 * undisplay or a name entry, since each of these uses score. display copies values from score into
 * the fields and the name back into score, while undisplay blanks and disables the fields.
 */
package player;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//-------------------------------------------------------------------------------------------

class Player extends JPanel implements ActionListener
{
	private Graph		graph;
	private JPanel		detail;
	private JTextField 	tfPlayer;
	private JTextField	tfRound;
	private JTextField	tfPins;
	private JTextField	tfSum;
	private Score		score;
	/**
	 * Index of this player in Score's per-player arrays, such as player, actThrows and actScore.
	 */
	private int			idx;

	public Player(int idx)
	{
		super();

		this.idx = idx;

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createRaisedBevelBorder());

		// panel with score details
		detail = new JPanel();
			detail.setLayout(new BorderLayout());
			// player name
			JPanel pd = new JPanel();
				pd.setLayout(new FlowLayout());
				JLabel labelD1 = new JLabel("Spieler");
					pd.add(labelD1);
				tfPlayer = new JTextField(16);
					tfPlayer.addActionListener(this);
					pd.add(tfPlayer);
				detail.add(BorderLayout.NORTH, pd);
			// rest
			pd = new JPanel();
				pd.setLayout(new FlowLayout());
				JLabel labelD2R = new JLabel("Runde");
					pd.add(labelD2R);
				tfRound = new JTextField(3);
					pd.add(tfRound);
				JLabel labelD2K = new JLabel("Kegel");
					pd.add(labelD2K);
				tfPins = new JTextField(2);
					pd.add(tfPins);
				JLabel labelD2S = new JLabel("Gesamt");
					pd.add(labelD2S);
				tfSum = new JTextField(3);
					pd.add(tfSum);
				detail.add(BorderLayout.SOUTH, pd);
			add(BorderLayout.NORTH, detail);

		// add graph
		graph = new Graph(idx);
		add(BorderLayout.SOUTH, graph);
	}

	//-------------------------------------------------------------------------------------------
	 public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		// Pressing Enter in the name field stores the typed name in this player's slot.
		if (source == tfPlayer) { score.setPlayer(tfPlayer.getText(), idx); }
	}
		
	//--------------------------------------------------------------------------------------------

    public void clear()
	{
    	// The name comes from score, and the other fields are emptied; display then fills them
    	// again from score's current values for this slot.
    	tfPlayer.setText(score.player[idx]);
		tfRound.setText("");
		tfPins.setText("");
		tfSum.setText("");
		display();
	}

	//--------------------------------------------------------------------------------------------

	public void display()
	{
		// The fields are re-enabled here because undisplay disables them.
		tfRound.setEnabled(true);
		tfRound.setText(String.valueOf(score.actThrows[idx]));
		tfPins.setEnabled( true );
		tfPins.setText(String.valueOf(score.actPins[idx]));
		tfSum.setEnabled( true );
		tfSum.setText(String.valueOf(score.actSum[idx]));
		tfPlayer.setEnabled(true);
		// Writes the name field's current text back to score, so after display the text in the
		// field and score's stored name agree.
		score.setPlayer(tfPlayer.getText(), idx);
		graph.display();
	}

	//--------------------------------------------------------------------------------------------

	public Score getScore()
	{
		return score;
	}

	//--------------------------------------------------------------------------------------------
	
	public void setScore(Score sc)
	{
		score = sc;
		// The graph receives the same Score object, so the panel and its graph read the same data.
		graph.setScore(sc);
    }

	//--------------------------------------------------------------------------------------------

    public void undisplay()
	{
		tfPlayer.setText("");
		tfPlayer.setEnabled(false);
		tfRound.setText("");
		tfRound.setEnabled(false);
		tfPins.setText("");
		tfPins.setEnabled(false);
		tfSum.setText("");
		tfSum.setEnabled(false);
		// Sets every entry of this player's actScore row, Score.maxNumbers in all, to 10 before
		// the graph is redrawn.
		for(int cnt=0; cnt<Score.maxNumbers; cnt++) { score.actScore[idx][cnt] = 10; }
		graph.display();
	}

	//--------------------------------------------------------------------------------------------
}
