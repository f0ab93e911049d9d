/*
 * The wizard's single panel: a name field, a two-column table of group names and number texts, and
 * three display checkboxes. A new set starts from a range template taken from the repository; a
 * set being customized starts from its own groups. format turns a group into table text and parse
 * reads it back. Every change to the name or the table fires a change event so the wizard asks
 * isValid again. isValid runs check and shows its message, and createSet parses every row once
 * more after Finish.
 */
package com.cyleno.numbergroups.impl;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.numbergroups.api.NumberGroup;
import com.cyleno.numbergroups.api.NumberGroupSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The wizard's step: the set's name, its groups as names and numbers (such as 1-10 or 3, 7, 12-15)
 * and where the set is shown.
 */
class WizardGroupsPanel implements WizardDescriptor.Panel<WizardDescriptor> {
	/**
	 * Supplies the templates, the existing sets for the name check, and the lists that decide the
	 * initial checkbox states.
	 */
	private final Repository repository = Repository.getDefault();
	/**
	 * Read once when the panel is made; format, parse and check all measure numbers against this
	 * config.
	 */
	private final TicketConfig config = Lottery.getCurrent().getTicketConfig();
	/**
	 * Null for a new set; check uses it so a customized set does not clash with its own name.
	 */
	private final NumberGroupSet oldSet;
	private final JPanel component = new JPanel(new BorderLayout(6, 6));
	private final ChangeSupport changeSupport = new ChangeSupport(this);
	private final JTextField txtName = new JTextField(20);
	/**
	 * Column 0 holds a group's name and column 1 its numbers as text, one row per group in order.
	 */
	private final DefaultTableModel groupsModel = new DefaultTableModel(new Object[]{
		NbBundle.getMessage(WizardGroupsPanel.class, "Col_GROUP"), NbBundle.getMessage(WizardGroupsPanel.class, "Col_NUMBERS")}, 0);
	/**
	 * Package-visible so WizardIterator can read the choices after Finish.
	 */
	final JCheckBox chkAnalyzer = new JCheckBox();
	final JCheckBox chkProperties = new JCheckBox();
	final JCheckBox chkMatrix = new JCheckBox();
	/**
	 * Null until readSettings runs; until then isValid validates but shows no message.
	 */
	private WizardDescriptor wizard;

	/** @param oldSet the set to customize, or null for a new set */
	WizardGroupsPanel(NumberGroupSet oldSet) {
		this.oldSet = oldSet;
		component.setName(NbBundle.getMessage(WizardGroupsPanel.class, "Step_GROUPS"));
		component.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		component.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, new String[]{component.getName()});
		component.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, 0);

		JPanel top = new JPanel(new GridLayout(0, 2, 6, 6));
		top.add(label("Lbl_NAME", txtName));
		top.add(txtName);
		if (null == oldSet) {
			// a new set starts from ranges or from empty groups
			final JComboBox<String> comboTemplate = new JComboBox<String>(new String[]{
				NbBundle.getMessage(WizardGroupsPanel.class, "Lbl_TEMPLATE_RANGES"),
				NbBundle.getMessage(WizardGroupsPanel.class, "Lbl_TEMPLATE_DISCRETE")});
			// Choosing a template replaces every row, dropping any edits, and builds the groups
			// from the current name text.
			comboTemplate.addActionListener(e -> fill(0 == comboTemplate.getSelectedIndex()
					? repository.createRangeGroups(txtName.getText()) : repository.createDiscreteGroups(txtName.getText())));
			top.add(label("Lbl_TEMPLATE", comboTemplate));
			top.add(comboTemplate);
			// The name is set first because the initial template is built from that text.
			txtName.setText(NbBundle.getMessage(WizardGroupsPanel.class, "Lbl_NEW_NAME"));
			fill(repository.createRangeGroups(txtName.getText()));
		} else {
			txtName.setText(oldSet.getDisplayName());
			fill(oldSet);
		}
		component.add(top, BorderLayout.NORTH);

		final JTable table = new JTable(groupsModel);
		// an edit in progress is kept when the user presses Finish
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); //NOI18N
		component.add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 6));
		JButton btnAdd = new JButton();
		Mnemonics.setLocalizedText(btnAdd, NbBundle.getMessage(WizardGroupsPanel.class, "Btn_ADD_GROUP"));
		// The new row is named after its position, for example "Group 4" when three rows exist.
		// Its number text is empty, which parse rejects, so check fails until numbers are typed
		// in.
		btnAdd.addActionListener(e -> groupsModel.addRow(new Object[]{
			NbBundle.getMessage(Repository.class, "Lbl_GROUP", groupsModel.getRowCount() + 1), ""})); //NOI18N
		JButton btnRemove = new JButton();
		Mnemonics.setLocalizedText(btnRemove, NbBundle.getMessage(WizardGroupsPanel.class, "Btn_REMOVE_GROUP"));
		btnRemove.addActionListener(e -> {
			// A pending edit is dropped so it is not written back to a row that the removal moves
			// or deletes.
			if (table.isEditing()) {
				table.getCellEditor().cancelCellEditing();
			}
			int[] rows = table.getSelectedRows();
			// Rows are removed from the highest index down so that earlier removals do not shift
			// the rows still to go. With rows 1 and 3 selected, row 3 goes first and row 1 stays
			// at index 1.
			for (int i = rows.length - 1; i >= 0; i--) {
				groupsModel.removeRow(rows[i]);
			}
		});
		buttons.add(btnAdd);
		buttons.add(btnRemove);
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		component.add(east, BorderLayout.EAST);

		JPanel south = new JPanel(new GridLayout(0, 1));
		Mnemonics.setLocalizedText(chkAnalyzer, NbBundle.getMessage(WizardGroupsPanel.class, "Chk_ANALYZER"));
		Mnemonics.setLocalizedText(chkProperties, NbBundle.getMessage(WizardGroupsPanel.class, "Chk_PROPERTIES"));
		Mnemonics.setLocalizedText(chkMatrix, NbBundle.getMessage(WizardGroupsPanel.class, "Chk_MATRIX"));
		// A new set starts shown in the analyzer and properties but not the matrix. An existing
		// set starts with the state of its entry in each repository list, which is found through
		// equals on name and groups.
		chkAnalyzer.setSelected(null == oldSet || repository.getAnalyzerGroups().contains(oldSet));
		chkProperties.setSelected(null == oldSet || repository.getEvaluatorGroups().contains(oldSet));
		chkMatrix.setSelected(null != oldSet && repository.getMatrixGroups().contains(oldSet));
		south.add(chkAnalyzer);
		south.add(chkProperties);
		south.add(chkMatrix);
		component.add(south, BorderLayout.SOUTH);

		// Every edit of the name fires a change, so an empty or duplicate name is reported as it
		// is typed.
		txtName.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				changeSupport.fireChange();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				changeSupport.fireChange();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				changeSupport.fireChange();
			}
		});
		// Every table change fires as well, including the rows written by fill and rows added or
		// removed.
		groupsModel.addTableModelListener(e -> changeSupport.fireChange());
	}

	private static JLabel label(String key, Component target) {
		JLabel label = new JLabel();
		Mnemonics.setLocalizedText(label, NbBundle.getMessage(WizardGroupsPanel.class, key));
		// Linking the label lets its mnemonic move focus to the target field.
		label.setLabelFor(target);
		return label;
	}

	private void fill(NumberGroupSet set) {
		// The old rows are cleared first so a template replaces the table instead of adding to it.
		groupsModel.setRowCount(0);
		for (NumberGroup group : set.getGroups()) {
			groupsModel.addRow(new Object[]{group.getDisplayName(), format(group, config)});
		}
	}

	/** The group's numbers as runs: 1-10, or 3, 7, 12-15. */
	static String format(NumberGroup group, TicketConfig config) {
		String pool = config.getMainNumberPoolId(0);
		StringBuilder sb = new StringBuilder();
		// For a group holding 3, 7 and 12 to 15 in 1..20: 3 has no follower and gives "3"; 7 gives
		// ", 7"; 12 extends end to 15 and gives ", 12-15". n then jumps to 15, so the loop resumes
		// at 16. An empty group gives "".
		for (int n = config.getMinNumber(); n <= config.getMaxNumber(); n++) {
			if (group.contains(n, pool)) {
				int end = n;
				// The bound check stops a run at the top of the range.
				while (end < config.getMaxNumber() && group.contains(end + 1, pool)) {
					end++;
				}
				sb.append(sb.length() > 0 ? ", " : "").append(n).append(n == end ? "" : "-" + end); //NOI18N
				n = end;
			}
		}
		return sb.toString();
	}

	/**
	 * Reads numbers written as {@link #format} writes them: one range gives a range group, anything
	 * else a group of the numbers. Null when a number is missing, malformed or off the ticket.
	 */
	static NumberGroup parse(String name, String spec, TicketConfig config) {
		List<Integer> numbers = new ArrayList<Integer>();
		// Limit -1 keeps trailing empty parts, so "1-5," fails on its empty part instead of
		// silently dropping it.
		String[] parts = spec.split(",", -1); //NOI18N
		for (String part : parts) {
			// Spaces around the hyphen are allowed; "12 - 15" splits into "12" and "15".
			String[] ends = part.trim().split("\\s*-\\s*", -1); //NOI18N
			int start;
			int end;
			try {
				start = Integer.parseInt(ends[0]);
				// A single number is a range of one. For "1-2-3" only the first end is parsed
				// here, and the length test below then rejects it.
				end = ends.length == 2 ? Integer.parseInt(ends[1]) : start;
			} catch (NumberFormatException ex) {
				return null;
			}
			// This rejects more than one hyphen, reversed ends such as "9-5", and numbers outside
			// min..max.
			if (ends.length > 2 || start > end || start < config.getMinNumber() || end > config.getMaxNumber()) {
				return null;
			}
			// Only a spec that is exactly one range becomes a range group, so "5-5" is a range,
			// while "7" or "1-3, 5" becomes a listed group.
			if (parts.length == 1 && ends.length == 2) {
				return new RangeNumberGroup(name, start, end);
			}
			for (int n = start; n <= end; n++) {
				numbers.add(n);
			}
		}
		// Overlaps such as "1-3, 2-4" add repeats here; the DiscreteNumberGroup constructor drops
		// them.
		return new DiscreteNumberGroup(name, numbers.stream().mapToInt(Integer::intValue).toArray());
	}

	/** What is wrong with the input, or null. */
	private String check() {
		String name = txtName.getText().trim();
		if (name.isEmpty()) {
			return NbBundle.getMessage(WizardGroupsPanel.class, "Err_NO_NAME");
		}
		for (NumberGroupSet set : repository.list()) {
			// With no old set, equals(null) is false, so any set with the same name is a clash.
			// When customizing, only the entry equal to the old set is exempt.
			if (set.getDisplayName().equals(name) && !set.equals(oldSet)) {
				return NbBundle.getMessage(WizardGroupsPanel.class, "Err_NAME_USED", name);
			}
		}
		if (groupsModel.getRowCount() == 0) {
			return NbBundle.getMessage(WizardGroupsPanel.class, "Err_NO_GROUPS");
		}
		for (int row = 0; row < groupsModel.getRowCount(); row++) {
			String group = String.valueOf(groupsModel.getValueAt(row, 0)).trim();
			if (group.isEmpty()) {
				return NbBundle.getMessage(WizardGroupsPanel.class, "Err_NO_GROUP_NAME", row + 1);
			}
			if (null == parse(group, String.valueOf(groupsModel.getValueAt(row, 1)), config)) {
				return NbBundle.getMessage(WizardGroupsPanel.class, "Err_NUMBERS", group,
						config.getMinNumber(), config.getMaxNumber());
			}
		}
		return null;
	}

	/** The set as entered; call when {@link #isValid()}. */
	NumberGroupSet createSet() {
		List<NumberGroup> groups = new ArrayList<NumberGroup>();
		for (int row = 0; row < groupsModel.getRowCount(); row++) {
			// Rows are parsed again; without a prior successful isValid, parse may return null and
			// a null group would go into the set.
			groups.add(parse(String.valueOf(groupsModel.getValueAt(row, 0)).trim(),
					String.valueOf(groupsModel.getValueAt(row, 1)), config));
		}
		// The name is trimmed the same way check trimmed it, so the stored name is the one that
		// was validated.
		return Accessor.DEFAULT.createNumberGroupSet(txtName.getText().trim(), groups);
	}

	@Override
	public Component getComponent() {
		return component;
	}

	@Override
	public HelpCtx getHelp() {
		return HelpCtx.DEFAULT_HELP;
	}

	@Override
	public void readSettings(WizardDescriptor settings) {
		// The descriptor is kept so isValid can post error messages.
		wizard = settings;
	}

	/**
	 * Nothing is stored here; WizardIterator calls createSet after Finish.
	 */
	@Override
	public void storeSettings(WizardDescriptor settings) {
	}

	@Override
	public boolean isValid() {
		String error = check();
		if (null != wizard) {
			// A null error clears the message, so fixing the input also removes the text shown.
			wizard.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, error);
		}
		return null == error;
	}

	@Override
	public void addChangeListener(ChangeListener l) {
		// The wizard's listeners are told through the document and table listeners set up in the
		// constructor.
		changeSupport.addChangeListener(l);
	}

	@Override
	public void removeChangeListener(ChangeListener l) {
		changeSupport.removeChangeListener(l);
	}
}
