/*
 * Shows a modal dialog for adding, copying, editing and removing the number group sets held in the
 * shared Repository. The sets are listed on the left, and the selected set's groups appear as a
 * table on the right. Each toolbar action changes the repository, rebuilds the list from
 * repository.list(), reselects the affected set by the index the repository returns, and then
 * calls refresh, which redraws the matrix, asks evaluator users to refresh and saves the
 * repository. Selecting cells in the details table turns their pool numbers into the current
 * NumberColoring, and MyDecorator paints table cells from that coloring.
 */
package com.cyleno.numbergroups.impl;

import com.cyleno.core.api.Lottery;
import com.cyleno.numbergroups.api.NumberGroupSet;
import com.cyleno.stats.api.EvaluatorFactory;
import com.cyleno.ui.api.ControlsFactory;
import com.cyleno.ui.api.NumberColoring;
import com.cyleno.ui.api.PreferencesMapper;
import com.cyleno.ui.impl.ExtendedTable;
import com.cyleno.ui.impl.ExtendedTableModel;
import com.cyleno.ui.impl.NumberMatrixLayoutManager;
import com.cyleno.ui.impl.TableCellDecorator;
import com.cyleno.ui.impl.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.Mnemonics;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The shared manager panel for number groups.
 */
class ManagerPanel extends JPanel {
	private final Repository repository = Repository.getDefault();
	private boolean modified = false;             // whether to refresh other components

	/** Creates new form ManagerPanel */
	ManagerPanel() {
		// initComponents must come first because every component field used below is created
		// there.
		initComponents();
		// Passing each button's text back through Mnemonics turns an ampersand marker in it into
		// the button's mnemonic key instead of a visible character.
		Mnemonics.setLocalizedText(btnAdd, btnAdd.getText());
		Mnemonics.setLocalizedText(btnDuplicate, btnDuplicate.getText());
		Mnemonics.setLocalizedText(btnCustomize, btnCustomize.getText());
		Mnemonics.setLocalizedText(btnRemove, btnRemove.getText());
		toolbar.setBorder(Utilities.getToolbarBorder());

		// Placeholder shown until a set is selected; showDetails removes it and adds either this
		// placeholder again or a table.
		panelDetails.add(ControlsFactory.createNoSelectionComponent(), BorderLayout.CENTER);
		// The list is filled before the selection listener is attached, so building the model here
		// fires no button or details update.
		populateList();

		// enable/disable buttons when list selection changes
		listGroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Any selection change runs this listener, including the clearing that populateList causes
		// by replacing the model. Single selection lets every action read exactly one index.
		listGroups.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				enableButtons();
				showDetails();
			}
		});

		// toolbar button actions
		btnAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addGroup();
			}
		});

		btnDuplicate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				duplicateGroup();
			}
		});

		btnCustomize.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				customizeGroup();
			}
		});

		btnRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeGroup();
			}
		});
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// No selection event has fired when the panel is first shown, so this call sets the
		// initial button states: Duplicate, Customize and Remove start disabled while nothing is
		// selected.
		enableButtons();
	}

	/**
	 * Show the dialog.
	 */
	static void showManager() {
		ManagerPanel panel = new ManagerPanel();
		// close button
		JButton btnClose = new JButton(NbBundle.getMessage(ManagerPanel.class, "Btn_CLOSE"));
		// The dialog is modal and has one Close button that is both its only option and its
		// default.
		DialogDescriptor dd = new DialogDescriptor(panel,
				NbBundle.getMessage(ManagerPanel.class,
				"Title_NUMBER_GROUPS_MANAGER"), true, new Object[]{btnClose}, btnClose,
				DialogDescriptor.DEFAULT_ALIGN, new HelpCtx("com.cyleno.numbergroups.impl.ManagerPanel"), null);
		Dialog dlg = DialogDisplayer.getDefault().createDialog(dd);
		// Ties the dialog to the "window" key in the current lottery's preferences. store() runs
		// after the modal setVisible returns, so it writes that state only once the dialog has
		// closed.
		PreferencesMapper prefsMapper = PreferencesMapper.forClass(ManagerPanel.class, Lottery.getCurrent().getPreferences());
		prefsMapper.map("window", dlg);
		dlg.setVisible(true);
		prefsMapper.store();
		// refresh components
		if (panel.modified) {
			refresh();
		}
	}

	/**
	 * Every action that changes the repository calls this. Saving is the last step, so each change
	 * is persisted immediately rather than when the dialog closes.
	 */
	private static void refresh() {
		// refresh combination groups in panel
		NumberMatrixLayoutManager.getDefault().refresh();
		// refresh components that use evaluator groups
		EvaluatorFactory.fireRefreshRequest();
		// save evaluator numbergroups to storage system
		Repository.getDefault().save();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        splitPane = ControlsFactory.createSplitPane(JSplitPane.HORIZONTAL_SPLIT, "NumberGroupsManager");
        panelMaster = new JPanel();
        toolbar = new JToolBar();
        btnAdd = new JButton();
        btnAddHC = new JButton();
        btnDuplicate = new JButton();
        btnCustomize = new JButton();
        btnRemove = new JButton();
        scrollList = new JScrollPane();
        listGroups = new JList<NumberGroupSet>();
        panelDetails = new JPanel();

        setLayout(new BorderLayout());

        splitPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // A weight of 0.5 divides extra width equally between the list and the details pane.
        splitPane.setResizeWeight(0.5);

        panelMaster.setLayout(new BorderLayout());

        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        toolbar.setFocusable(false);

        btnAdd.setIcon(new ImageIcon(getClass().getResource("/com/cyleno/numbergroups/resources/add.png"))); // NOI18N
        btnAdd.setToolTipText(NbBundle.getMessage(ManagerPanel.class, "ManagerPanel.btnAdd.toolTipText")); // NOI18N
        btnAdd.setFocusable(false);
        btnAdd.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAdd.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(btnAdd);

        btnAddHC.setIcon(new ImageIcon(getClass().getResource("/com/cyleno/numbergroups/resources/add_hc.png"))); // NOI18N
        btnAddHC.setText(NbBundle.getMessage(ManagerPanel.class, "ManagerPanel.btnAddHC.text")); // NOI18N
        btnAddHC.setToolTipText(NbBundle.getMessage(ManagerPanel.class, "ManagerPanel.btnAddHC.toolTipText")); // NOI18N
        btnAddHC.setFocusable(false);
        // Unlike the other toolbar buttons, whose listeners are added in the constructor, this
        // button is wired here. enableButtons never changes its state.
        btnAddHC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddHCActionPerformed(evt);
            }
        });
        toolbar.add(btnAddHC);

        btnDuplicate.setIcon(new ImageIcon(getClass().getResource("/com/cyleno/numbergroups/resources/copy.png"))); // NOI18N
        btnDuplicate.setToolTipText(NbBundle.getMessage(ManagerPanel.class, "ManagerPanel.btnDuplicate.toolTipText")); // NOI18N
        btnDuplicate.setFocusable(false);
        btnDuplicate.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDuplicate.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(btnDuplicate);

        btnCustomize.setIcon(new ImageIcon(getClass().getResource("/com/cyleno/numbergroups/resources/edit.png"))); // NOI18N
        btnCustomize.setToolTipText(NbBundle.getMessage(ManagerPanel.class, "ManagerPanel.btnCustomize.toolTipText")); // NOI18N
        btnCustomize.setFocusable(false);
        btnCustomize.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCustomize.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(btnCustomize);

        btnRemove.setIcon(new ImageIcon(getClass().getResource("/com/cyleno/numbergroups/resources/remove.png"))); // NOI18N
        btnRemove.setToolTipText(NbBundle.getMessage(ManagerPanel.class, "ManagerPanel.btnRemove.toolTipText")); // NOI18N
        btnRemove.setFocusable(false);
        btnRemove.setHorizontalTextPosition(SwingConstants.CENTER);
        btnRemove.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(btnRemove);

        panelMaster.add(toolbar, BorderLayout.NORTH);

        scrollList.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollList.setViewportView(listGroups);

        panelMaster.add(scrollList, BorderLayout.CENTER);

        splitPane.setLeftComponent(panelMaster);

        panelDetails.setLayout(new BorderLayout());
        splitPane.setRightComponent(panelDetails);

        add(splitPane, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * A null set from HCPanel means there is nothing to add, so the method returns with no change.
	 * Otherwise the set is added with all three visibility flags on.
	 */
	private void btnAddHCActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddHCActionPerformed
		HCPanel hcPanel = new HCPanel();
		hcPanel.showDialog();
		NumberGroupSet newSet = hcPanel.getNumberGroupSet();
		if (null == newSet) {
			return;
		}
		// Repository.add returns -1 when the repository already contains an equal set. Otherwise
		// it returns the set's position after the list is sorted by display name, which matches
		// its row in the rebuilt list.
		int index = repository.add(newSet, true, true, true);
		populateList();
		if (index >= 0) {
			listGroups.setSelectedIndex(index);
		}
		refresh();
	}//GEN-LAST:event_btnAddHCActionPerformed

	private void populateList() {
		// Each call builds a new model. JList.setModel clears the selection, which disables the
		// selection buttons and shows the placeholder until the caller reselects a row.
		DefaultListModel model = new DefaultListModel();
		for (NumberGroupSet set : repository.list()) {
			model.addElement(set);
		}
		listGroups.setModel(model);
	}

	private void enableButtons() {
		int selIndex = listGroups.getSelectedIndex();
		btnAdd.setEnabled(true);
		btnDuplicate.setEnabled(selIndex >= 0);
		btnCustomize.setEnabled(selIndex >= 0);
		// Removal needs at least two sets, so the repository is never emptied from this dialog.
		// For example, with one set list().length is 1 and Remove stays disabled.
		btnRemove.setEnabled(selIndex >= 0 && repository.list().length > 1);
	}

	private void addGroup() {
		// A null argument starts the wizard for a new set. show() is true only when the wizard
		// produced a set to store.
		WizardIterator wizard = new WizardIterator(null);
		if (wizard.show()) {
			NumberGroupSet newSet = wizard.getNumberGroupSet();
			// The wizard's properties choice is passed in the evaluator position of
			// Repository.add.
			int index = repository.add(newSet, wizard.isShowInAnalyzer(), wizard.isShowInProperties(), wizard.isShowInMatrix());
			populateList();
			if (index >= 0) {
				listGroups.setSelectedIndex(index);
			}
			refresh();
		}
	}

	private void duplicateGroup() {
		int selIndex = listGroups.getSelectedIndex();
		if (selIndex < 0) {
			return;
		}
		NumberGroupSet set = (NumberGroupSet)listGroups.getModel().getElementAt(selIndex);
		// The copy keeps the original's visibility by checking its membership in each of the three
		// repository lists.
		boolean analyzer = repository.getAnalyzerGroups().contains(set);
		boolean evaluator = repository.getEvaluatorGroups().contains(set);
		boolean matrix = repository.getMatrixGroups().contains(set);
		// The copy gets a new ArrayList, so its group list is a separate object, but it holds the
		// same NumberGroup references as the original. Its name is the bundle's copy label applied
		// to the original display name.
		NumberGroupSet newSet = Accessor.DEFAULT.createNumberGroupSet(
				NbBundle.getMessage(ManagerPanel.class, "Lbl_COPY_OF",  set.getDisplayName()),
				new ArrayList<>(set.getGroups()));
		int index = repository.add(newSet, analyzer, evaluator, matrix);
		populateList();
		if (index >= 0) {
			listGroups.setSelectedIndex(index);
		}
		refresh();
	}

	private void customizeGroup() {
		int selIndex = listGroups.getSelectedIndex();
		if (selIndex < 0) {
			return;
		}
		NumberGroupSet oldSet = (NumberGroupSet)listGroups.getModel().getElementAt(selIndex);
		// The wizard starts from the selected set. replace removes the old set before adding the
		// new one, and the returned index is the new set's sorted position.
		WizardIterator wizard = new WizardIterator(oldSet);
		if (wizard.show()) {
			NumberGroupSet newSet = wizard.getNumberGroupSet();
			int index = repository.replace(oldSet, newSet, wizard.isShowInAnalyzer(), wizard.isShowInProperties(), wizard.isShowInMatrix());
			populateList();
			if (index >= 0) {
				listGroups.setSelectedIndex(index);
			}
			refresh();
		}
	}

	private void removeGroup() {
		int selIndex = listGroups.getSelectedIndex();
		if (selIndex < 0) {
			return;
		}
		NumberGroupSet set = (NumberGroupSet)listGroups.getModel().getElementAt(selIndex);
		if (repository.remove(set)) {
			populateList();
			// Selects the row above the removed one, or row 0 when the first row was removed. For
			// example, removing index 3 selects 2, and removing index 0 selects the set that moved
			// up into row 0.
			listGroups.setSelectedIndex(Math.max(selIndex - 1, 0));
			refresh();
		}
	}

	private void showDetails() {
		panelDetails.removeAll();
		int selIndex = listGroups.getSelectedIndex();
		// Clears the coloring first so a highlight made from the previously shown set does not
		// remain.
		changeColoring(null);
		if (selIndex < 0) {
			panelDetails.add(ControlsFactory.createNoSelectionComponent(), BorderLayout.CENTER);
		} else {
			NumberGroupSet set = (NumberGroupSet)listGroups.getModel().getElementAt(selIndex);
			TableModelImpl model = new TableModelImpl(set);
			ExtendedTable table = createTable(model);
			NumberColoring.register(table);

			JScrollPane scroll = new JScrollPane(table);
			scroll.setBorder(BorderFactory.createEmptyBorder());

			panelDetails.add(scroll, BorderLayout.CENTER);
		}
		// The details pane's children changed after it may already be visible, so layout and
		// painting must be redone.
		invalidate();
		revalidate();
		repaint();
	}
	
	/**
	 * Both the row and the column selection models are watched. With column selection allowed,
	 * moving to another cell in the same row changes only the column selection.
	 */
	private ExtendedTable createTable(ExtendedTableModel model) {
		ExtendedTable table = new ExtendedTable(model);
		table.setCellDecorators(new TableCellDecorator[]{new MyDecorator()});
		table.setColumnSelectionAllowed(true);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				changeColoring(table);
			}
		});
		table.getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				changeColoring(table);
			}
		});
		return table;
	}

	/**
	 * Builds a coloring from the distinct PoolNumber values in the selected cells. A null table,
	 * no selected rows or no list selection reset the coloring to NONE.
	 */
	private void changeColoring(JTable detailsTable) {
		int selIndex = listGroups.getSelectedIndex();
		if (selIndex >= 0 && 
			null != detailsTable && 
			detailsTable.getSelectedRowCount() != 0) {
			// The HashSet keeps each value once by equals, so a value in several selected cells is
			// counted once. The scan checks every cell, rows times columns, on each selection
			// event.
			Set<PoolNumber> poolNumbers = new HashSet<PoolNumber>(100);
			for (int row = 0; row < detailsTable.getRowCount(); row++) {
				for (int col = 0; col < detailsTable.getColumnCount(); col++) {
					if (detailsTable.isCellSelected(row, col)) {
						Object value = detailsTable.getValueAt(row, col);
						if (value instanceof PoolNumber) {
							poolNumbers.add((PoolNumber)value);
						}
					}
				}
			}
			// The arrays are filled in the set's iteration order. Only the pairing matters:
			// pools[i] and numbers[i] come from the same PoolNumber.
			String[] pools = new String[poolNumbers.size()];
			int[] numbers = new int[poolNumbers.size()];
			int index = 0;
			for (PoolNumber pn : poolNumbers) {
				pools[index] = pn.getPoolId();
				numbers[index] = pn.getNumber();
				index++;
			}
			NumberGroupSet set = (NumberGroupSet)listGroups.getModel().getElementAt(selIndex);
			String displayName = NbBundle.getMessage(ManagerPanel.class, "ColoringLabel", set.getDisplayName());
			NumberColoring coloring = NumberColoring.create(displayName, pools, numbers);
			// The coloring is registered with this panel as its owner.
			NumberColoring.setCurrent(this, coloring);
		} else {
			NumberColoring.setCurrent(this, NumberColoring.NONE);
		}
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAdd;
    private JButton btnAddHC;
    private JButton btnCustomize;
    private JButton btnDuplicate;
    private JButton btnRemove;
    /**
     * The field is a raw JList although it is created as JList<NumberGroupSet>, so elements read
     * from its model are cast.
     */
    private JList listGroups;
    private JPanel panelDetails;
    private JPanel panelMaster;
    private JScrollPane scrollList;
    private JSplitPane splitPane;
    private JToolBar toolbar;
    // End of variables declaration//GEN-END:variables
	

	private static class MyDecorator extends TableCellDecorator {
		/**
		 * Read once from a fresh JPanel when the class loads, so it is the look-and-feel panel
		 * background at that time.
		 */
		private static final Color defaultBackground = new JPanel().getBackground();

		/**
		 * Selected cells keep their selection colors. Non-null values that are not PoolNumber are
		 * left untouched, and a PoolNumber for which the coloring returns no color keeps whatever
		 * background the renderer already has.
		 */
		public void decorate(JComponent renderer, Object value, int modelRow, int modelCol, ExtendedTableModel model, boolean focused, boolean selected) {
			// reset the background for null values - this keeps the cells readable when there is no coloring
			if (null == value && !selected) {
				renderer.setBackground(defaultBackground);
			}
			if (value instanceof PoolNumber && !selected) {
				NumberColoring nc =  NumberColoring.getCurrent();
				if (null != nc) {
					PoolNumber pn = (PoolNumber)value;
					Color bkColor = nc.getColor(pn.getNumber(), pn.getPoolId());
					if (null != bkColor) {
						renderer.setBackground(bkColor);
					}
				}
			}
		}
	};

}
