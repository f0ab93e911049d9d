/*
 * Swing panel in the import flow that collects default values for data the imported columns do not
 * supply. These are a day of week for year-and-week dates, a number set or a mapping from raw
 * column values to each draw label, and a full-date pattern. initSettings fills the combos from
 * the schedule and then calls loadSettings, which shows or hides each control from the field
 * mapping and fills in stored values. User edits reach fireChange through listeners that stay
 * silent while adjustingValues is set. isInputValid and storeSettings act only on visible
 * controls, so visibility is the state that decides what is checked and written back to
 * ImportSettings and its FieldMapping.
 */
package com.cyleno.wn.importer;

import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.NbBundle;

/**
 * Visibility of each control doubles as its enabled flag: a hidden control is neither validated
 * nor stored.
 */
class DefaultFieldsPanel extends AbstractPanel {

	/**
	 * Eleven draw combos in fixed order; index i always stands for the schedule's draw label i, so
	 * only the first eleven labels can be given a value mapping.
	 */
	private final JComboBox[] comboDraw;
	/**
	 * Labels parallel to comboDraw, index for index.
	 */
	private final JLabel[] lblDraw;

	/**
	 * initComponents must run before any listener is attached, because the components referenced
	 * below are created there.
	 */
	public DefaultFieldsPanel(ImportData importData) {
		super(importData);
		
		initComponents();
		
		// Every edit of the date pattern text reports a change, except edits made by loadSettings
		// while adjustingValues is true.
		txtDatePattern.getDocument().addDocumentListener(new DocumentListener() {

			@Override public void insertUpdate(DocumentEvent e) {
				if (!adjustingValues) 
					fireChange();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				if (!adjustingValues) 
					fireChange();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				if (!adjustingValues) 
					fireChange();
			}
		});
		
		// Swing sends a DESELECTED event for the old item and a SELECTED event for the new one;
		// ignoring DESELECTED makes one user selection fire a single change.
		ItemListener il = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (ItemEvent.DESELECTED==e.getStateChange() || adjustingValues)
					return;
				
				fireChange();
			}
		};
		comboDayOfWeek.addItemListener(il);
		comboNumberSet.addItemListener(il);
		
		// The order here fixes the index-to-draw-label correspondence used by isInputValid,
		// loadSettings and storeSettings.
		comboDraw = new JComboBox[]{comboDraw1, comboDraw2, comboDraw3, comboDraw4, comboDraw5, comboDraw6, comboDraw7, comboDraw8, comboDraw9, comboDraw10, comboDraw11};
		lblDraw = new JLabel[]{lblDraw1, lblDraw2, lblDraw3, lblDraw4, lblDraw5, lblDraw6, lblDraw7, lblDraw8, lblDraw9, lblDraw10, lblDraw11};
		for (JComboBox combo : comboDraw)
			combo.addItemListener(il);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		lblDayOfWeek = new JLabel();
		comboDayOfWeek = new JComboBox<>();
		lblNumberSet = new JLabel();
		comboNumberSet = new JComboBox<>();
		lblDraw1 = new JLabel();
		comboDraw1 = new JComboBox<>();
		lblDraw2 = new JLabel();
		comboDraw2 = new JComboBox<>();
		lblDraw3 = new JLabel();
		comboDraw3 = new JComboBox<>();
		lblDraw4 = new JLabel();
		comboDraw4 = new JComboBox<>();
		lblDraw5 = new JLabel();
		comboDraw5 = new JComboBox<>();
		lblDatePattern = new JLabel();
		txtDatePattern = new JTextField();
		lblDraw6 = new JLabel();
		comboDraw6 = new JComboBox<>();
		lblDraw7 = new JLabel();
		comboDraw7 = new JComboBox<>();
		lblDraw8 = new JLabel();
		comboDraw8 = new JComboBox<>();
		lblDraw9 = new JLabel();
		comboDraw9 = new JComboBox<>();
		lblDraw10 = new JLabel();
		comboDraw10 = new JComboBox<>();
		lblDraw11 = new JLabel();
		comboDraw11 = new JComboBox<>();

		// Two-column grid: labels anchored east in column 0, inputs anchored west in column 1,
		// five-pixel gaps between rows and columns.
		setLayout(new GridBagLayout());

		lblDayOfWeek.setLabelFor(comboDayOfWeek);
		lblDayOfWeek.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDayOfWeek.text")); // NOI18N
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		add(lblDayOfWeek, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		add(comboDayOfWeek, gridBagConstraints);

		lblNumberSet.setLabelFor(comboNumberSet);
		lblNumberSet.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblNumberSet.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblNumberSet, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboNumberSet, gridBagConstraints);

		lblDraw1.setLabelFor(comboDraw1);
		lblDraw1.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw1.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		// Draw combos fill the column width so long raw values stay readable, while the day and
		// number-set combos keep their preferred size.
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw1, gridBagConstraints);

		lblDraw2.setLabelFor(comboDraw2);
		lblDraw2.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw2.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw2, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw2, gridBagConstraints);

		lblDraw3.setLabelFor(comboDraw3);
		lblDraw3.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw3.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw3, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw3, gridBagConstraints);

		lblDraw4.setLabelFor(comboDraw4);
		lblDraw4.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw4.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw4, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw4, gridBagConstraints);

		lblDraw5.setLabelFor(comboDraw5);
		lblDraw5.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw5.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw5, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw5, gridBagConstraints);

		lblDatePattern.setLabelFor(txtDatePattern);
		lblDatePattern.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDatePattern.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Row 13 puts the date pattern below the eleven draw rows (rows 2 to 12), even though it
		// is added to the panel before them.
		gridBagConstraints.gridy = 13;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDatePattern, gridBagConstraints);

		// The bundle text is only an initial value; loadSettings replaces it whenever the pattern
		// field is shown.
		txtDatePattern.setColumns(15);
		txtDatePattern.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.txtDatePattern.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 13;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(txtDatePattern, gridBagConstraints);

		lblDraw6.setLabelFor(comboDraw6);
		lblDraw6.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw6.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw6, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw6, gridBagConstraints);

		lblDraw7.setLabelFor(comboDraw7);
		lblDraw7.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw7.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw7, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw7, gridBagConstraints);

		lblDraw8.setLabelFor(comboDraw8);
		lblDraw8.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw8.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw8, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw8, gridBagConstraints);

		lblDraw9.setLabelFor(comboDraw9);
		lblDraw9.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw9.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw9, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw9, gridBagConstraints);

		lblDraw10.setLabelFor(comboDraw10);
		lblDraw10.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw10.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw10, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw10, gridBagConstraints);

		lblDraw11.setLabelFor(comboDraw11);
		lblDraw11.setText(NbBundle.getMessage(DefaultFieldsPanel.class, "DefaultFieldsPanel.lblDraw11.text")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		add(lblDraw11, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		add(comboDraw11, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration//GEN-BEGIN:variables
	private JComboBox comboDayOfWeek;
	private JComboBox comboDraw1;
	private JComboBox comboDraw10;
	private JComboBox comboDraw11;
	private JComboBox comboDraw2;
	private JComboBox comboDraw3;
	private JComboBox comboDraw4;
	private JComboBox comboDraw5;
	private JComboBox comboDraw6;
	private JComboBox comboDraw7;
	private JComboBox comboDraw8;
	private JComboBox comboDraw9;
	private JComboBox comboNumberSet;
	private JLabel lblDatePattern;
	private JLabel lblDayOfWeek;
	private JLabel lblDraw1;
	private JLabel lblDraw10;
	private JLabel lblDraw11;
	private JLabel lblDraw2;
	private JLabel lblDraw3;
	private JLabel lblDraw4;
	private JLabel lblDraw5;
	private JLabel lblDraw6;
	private JLabel lblDraw7;
	private JLabel lblDraw8;
	private JLabel lblDraw9;
	private JLabel lblNumberSet;
	private JTextField txtDatePattern;
	// End of variables declaration//GEN-END:variables

	@Override
	protected boolean isInputValid() {
		// The pattern is converted exactly as storeSettings converts it, so the check applies to
		// the string that will be saved. SimpleDateFormat throws IllegalArgumentException for
		// unknown unquoted letters; after conversion "YYYYMMDD" becomes "yyyyMMdd" and passes.
		if (txtDatePattern.isVisible()) {
			String pattern = txtDatePattern.getText();
			pattern = convertPattern(pattern);
			try {
				new SimpleDateFormat(pattern);
			} catch (Exception e) {
				setHint(NbBundle.getMessage(DefaultFieldsPanel.class, "Err_EnterDatePattern"));
				return false;
			}
		}

		// Checks run in a fixed order and stop at the first failure, so the hint always describes
		// the topmost problem.
		if (comboDayOfWeek.isVisible() && (comboDayOfWeek.getSelectedIndex() < 0)) {
			setHint(NbBundle.getMessage(DefaultFieldsPanel.class, "Err_SelectDayOfWeek"));
			return false;
		}

		if (comboNumberSet.isVisible() && (comboNumberSet.getSelectedIndex() < 0)) {
			setHint(NbBundle.getMessage(DefaultFieldsPanel.class, "Err_SelectNumberSet"));
			return false;
		}

		for (int i = 0; i < comboDraw.length; i++) {
			// A draw row fails when nothing is selected or the selection is the empty placeholder
			// that collectUniqueValues returns for a column without usable values; the hint names
			// the draw label at the same index.
			if (comboDraw[i].isVisible() && ((comboDraw[i].getSelectedIndex() < 0) || comboDraw[i].getSelectedItem().toString().isEmpty())) {
				setHint(NbBundle.getMessage(DefaultFieldsPanel.class, "Err_SelectValueForNumberSet", schedule.getDrawLabel(i)));
				return false;
			}
		}

		// A null hint clears any earlier error message once every visible control passes.
		setHint(null);
		return true;
	}
	
	
	@Override
	protected void initSettings() {
		// week[0] requires the schedule to return at least one day. The visibility set here is
		// only a starting point, because loadSettings, called at the end, sets the day-of-week and
		// date-pattern controls again from the field mapping.
		DayOfWeek[] week = schedule.getDaysOfWeek();
		comboDayOfWeek.setModel(new DefaultComboBoxModel<>(week));
		comboDayOfWeek.setSelectedItem(week[0]);
		comboDayOfWeek.setVisible(week.length > 1);

		String[] labels = schedule.getDrawLabels();
		comboNumberSet.setModel(new DefaultComboBoxModel<>(labels));
		// With no draw labels the selection is null instead of indexing an empty array.
		comboNumberSet.setSelectedItem(labels.length > 0 ? labels[0] : null);
		// A choice of number set only makes sense when the schedule has more than one draw label,
		// so with zero or one label the number-set and draw rows stay hidden.
		comboNumberSet.setVisible(schedule.getDrawLabelCount() > 1);
		lblNumberSet.setVisible(schedule.getDrawLabelCount() > 1);

		for (JComboBox combo : comboDraw)
			combo.setVisible(schedule.getDrawLabelCount() > 1);

		for (JLabel lbl : lblDraw)
			lbl.setVisible(schedule.getDrawLabelCount() > 1);

		// Must come after the models are set above, since loadSettings selects items within them.
		loadSettings();
	}

	@Override
	protected void loadSettings() {
		// Suppresses fireChange from the listeners while the selections and text below are set
		// programmatically; cleared again on the last line.
		adjustingValues = true;

		FieldMapping fm = getFieldMapping();
		
		// A year-and-week date lacks the day, so a default day is asked for only when no column is
		// mapped to the day of week. Checking the label's visibility just below is then the same
		// test.
		boolean showDayCombo = !fm.hasMapping(FieldType.Date_DayOfWeek) && fm.getDrawDateType() ==DateType.YearAndWeek;
		comboDayOfWeek.setVisible(showDayCombo);
		lblDayOfWeek.setVisible(showDayCombo);
		if (lblDayOfWeek.isVisible()) {
			String dayOfWeek = fm.getDefaultValue(FieldType.Date_DayOfWeek);
			// The stored default is matched by its string form against a Monday-first week; when
			// nothing matches, the combo keeps the selection made by initSettings.
			DayOfWeek[] week = DayOfWeek.week(DayOfWeek.Mon);
			for (DayOfWeek day : week) {
				if (day.toString().equals(dayOfWeek)) {
					comboDayOfWeek.setSelectedItem(day);
					break;
				}
			}
		}

		// With one draw label or none this block is skipped, leaving the number-set and draw rows
		// hidden as initSettings left them.
		int drawLabelCount = schedule.getDrawLabelCount();
		if (drawLabelCount > 1) {
			// A column supplies the number set, so each draw label gets a combo listing that
			// column's distinct values, and the user picks which raw value means that label. With
			// 3 labels, rows 0 to 2 are shown and rows 3 to 10 are hidden.
			if (fm.hasMapping(FieldType.NumberSet)) {
				lblNumberSet.setVisible(false);
				comboNumberSet.setVisible(false);

				for (int i = 0; i < comboDraw.length; i++) {
					comboDraw[i].setVisible(i < drawLabelCount);
					lblDraw[i].setVisible(i < drawLabelCount);
					if (i < drawLabelCount) {
						lblDraw[i].setText(NbBundle.getMessage(DefaultFieldsPanel.class, "Lbl_NUMBER_SETIS", schedule.getDrawLabel(i)));

						// Recomputed for each row; every visible draw combo gets a list built from
						// the same column.
						String[] values = collectUniqueValues(fm.getFirstColumn(FieldType.NumberSet));
						comboDraw[i].setModel(new DefaultComboBoxModel<>(values));
						// A new DefaultComboBoxModel already selects its first value. The list
						// holds lower-cased values, so a stored label replaces that choice only
						// when it appears in the list exactly.
						comboDraw[i].setSelectedItem(fm.getDrawLabel(i));
					}
				}
			} else {
				// No column supplies the number set, so one combo picks the single draw label
				// applied to every imported row, and the per-value rows are hidden.
				lblNumberSet.setVisible(true);
				comboNumberSet.setVisible(true);

				for (int i = 0; i < comboDraw.length; i++) {
					comboDraw[i].setVisible(false);
					lblDraw[i].setVisible(false);
				}
			}
		}

		// A pattern is needed only when a column holds full dates. It is shown as stored, or as
		// "YYYYMMDD" when none is stored, and converted only on validation and storing.
		if (fm.hasMapping(FieldType.Date_YearMonthDay)) {
			lblDatePattern.setVisible(true);
			txtDatePattern.setVisible(true);
			String pattern = getImportSettings().getFullDatePattern();
			if (null == pattern)
				pattern = "YYYYMMDD";
			txtDatePattern.setText(pattern);
		} else {
			lblDatePattern.setVisible(false);
			txtDatePattern.setVisible(false);
		}

		adjustingValues = false;
	}
	

	@Override
	protected void storeSettings() {
		// Only visible controls are written back; values for hidden controls keep whatever the
		// settings already held.
		ImportSettings settings = getImportSettings();

		if (txtDatePattern.isVisible()) {
			settings.setFullDatePattern(convertPattern(txtDatePattern.getText()));
		}

		FieldMapping fm = settings.getFieldMapping();

		if (comboDayOfWeek.isVisible())
			fm.setDefaultValue(FieldType.Date_DayOfWeek, comboDayOfWeek.getSelectedItem().toString());

		// Stores the chosen label both as the number-set default and as the draw label at its own
		// index.
		if (comboNumberSet.isVisible()) {
			fm.setDefaultValue(FieldType.NumberSet, comboNumberSet.getSelectedItem().toString());
			fm.setDrawLabel(comboNumberSet.getSelectedIndex(), comboNumberSet.getSelectedItem().toString());
		}
		// Each visible draw row maps draw label i to the raw value chosen for it.
		for (int i = 0; i < comboDraw.length; i++) {
			if (comboDraw[i].isVisible())
				fm.setDrawLabel(i, comboDraw[i].getSelectedItem().toString());
		}
	}
	

	@Override
	protected boolean doValidate() {
		// Validation of the whole import is left to importData.toDraws, whose result is returned
		// unchanged.
		return importData.toDraws();
	}
	

	/**
	 * Gathers distinct values of one column across all imported rows, for the draw-value combos.
	 * Rows too short for the column, null cells and blank cells are skipped; values are trimmed
	 * and lower-cased before comparing, so " A", "a" and "B" yield ["a", "b"].
	 */
	private String[] collectUniqueValues(int columnIndex) {
		String[][] fields = importData.getFields();
		// Only checked when assertions are enabled; a negative index would otherwise throw in the
		// array access below.
		assert(columnIndex >= 0);
		ArrayList<String> res = new ArrayList<>(fields.length);
		for (int row = 0; row < fields.length; row++) {
			if (columnIndex < fields[row].length) {
				String value = fields[row][columnIndex];
				if (null != value) {
					value = value.trim();
					if (!value.isEmpty()) {
						value = value.toLowerCase();
						if (!res.contains(value)) {
							res.add(value);
							// Stops once the list exceeds 100 entries, so the result holds at most
							// 101 values.
							if (res.size() > 100)
								break;
						}
					}
				}
			}
		}
		// An empty column still yields a one-item list with the empty string, which isInputValid
		// rejects as a selection.
		if (res.isEmpty())
			res.add("");
		
		return res.toArray(new String[res.size()]);
	}
	

	/**
	 * Lets users type patterns in any case. Null becomes empty, the text is trimmed and
	 * lower-cased, then every m becomes M so it reads as month. "DD.MM.YYYY" becomes "dd.MM.yyyy",
	 * but "HH:mm" becomes "hh:MM" and every other letter ends up lower-case.
	 */
	private String convertPattern(String pattern) {
		if (null == pattern)
			pattern = "";
		pattern = pattern.trim();
		pattern = pattern.toLowerCase();
		pattern = pattern.replaceAll("m", "M");
		return pattern;
	}

	/**
	 * Set only for the duration of loadSettings; both listeners read it to skip changes made by
	 * the code itself.
	 */
	private boolean adjustingValues = false;
}
