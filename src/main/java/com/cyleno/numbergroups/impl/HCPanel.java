package com.cyleno.numbergroups.impl;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.numbergroups.api.NumberGroup;
import com.cyleno.numbergroups.api.NumberGroupSet;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Asks how many of the latest draws to count and how many numbers a group holds, then makes a set
 * of the most drawn (hot) and the least drawn (cold) main numbers.
 */
class HCPanel extends JPanel {
	private final List<Draw> draws = WinningNumbersImpl.getInstance().getDraws();
	private final JSpinner spinDraws;
	private final JSpinner spinSize;
	private NumberGroupSet set;

	HCPanel() {
		super(new GridLayout(2, 2, 12, 6));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		TicketConfig config = Lottery.getCurrent().getTicketConfig();
		int count = draws.size();
		int maxSize = Math.max(1, config.getNumberRange() / 2);
		spinDraws = new JSpinner(new SpinnerNumberModel(Math.min(count, 50), Math.min(count, 1), count, 1));
		spinSize = new JSpinner(new SpinnerNumberModel(Math.min(config.getMainNumberCount(), maxSize), 1, maxSize, 1));
		add(new JLabel(NbBundle.getMessage(HCPanel.class, "Lbl_HC_DRAWS")));
		add(spinDraws);
		add(new JLabel(NbBundle.getMessage(HCPanel.class, "Lbl_HC_SIZE")));
		add(spinSize);
	}

	/** Shows the dialog; without draws it only says so. */
	void showDialog() {
		if (draws.isEmpty()) {
			DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(HCPanel.class, "Msg_NO_DRAWS")));
			return;
		}
		DialogDescriptor dd = new DialogDescriptor(this, NbBundle.getMessage(HCPanel.class, "Title_HOT_COLD"));
		if (DialogDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dd))) {
			set = createSet((Integer) spinDraws.getValue(), (Integer) spinSize.getValue());
		}
	}

	/** The set made when the dialog was closed with OK, else null. */
	NumberGroupSet getNumberGroupSet() {
		return set;
	}

	/**
	 * Counts the main numbers of the latest drawCount draws. Hot are the size numbers drawn most,
	 * cold the size numbers drawn least; equal counts go to the lower number first.
	 */
	NumberGroupSet createSet(int drawCount, int size) {
		TicketConfig config = Lottery.getCurrent().getTicketConfig();
		final int min = config.getMinNumber();
		final int[] counts = new int[config.getNumberRange()];
		List<Draw> used = draws.subList(draws.size() - drawCount, draws.size());
		for (Draw d : used) {
			for (int n : d.getMainNumbers()) {
				if (n >= min && n <= config.getMaxNumber()) {
					counts[n - min]++;
				}
			}
		}
		Comparator<Integer> byCount = Comparator.comparingInt(n -> counts[n - min]);
		int[] hot = IntStream.rangeClosed(min, config.getMaxNumber()).boxed()
				.sorted(byCount.reversed().thenComparing(Comparator.naturalOrder()))
				.limit(size).mapToInt(Integer::intValue).toArray();
		int[] cold = IntStream.rangeClosed(min, config.getMaxNumber()).boxed()
				.sorted(byCount.thenComparing(Comparator.naturalOrder()))
				.limit(size).mapToInt(Integer::intValue).toArray();
		List<NumberGroup> groups = new ArrayList<NumberGroup>(Arrays.asList(
				new DiscreteNumberGroup(NbBundle.getMessage(HCPanel.class, "Lbl_HOT"), hot),
				new DiscreteNumberGroup(NbBundle.getMessage(HCPanel.class, "Lbl_COLD"), cold)));
		String name = NbBundle.getMessage(HCPanel.class, "Lbl_HC_SET", drawCount, used.get(used.size() - 1).getDate());
		return Accessor.DEFAULT.createNumberGroupSet(name, groups);
	}
}
