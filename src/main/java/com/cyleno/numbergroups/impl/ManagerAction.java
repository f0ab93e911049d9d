/*
 * An action whose label comes from the resource bundle; each time it is performed it shows the
 * number groups manager.
 */
package com.cyleno.numbergroups.impl;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;

/**
 * Opens the number groups manager.
 */
public final class ManagerAction extends AbstractAction {

	public ManagerAction() {
		super(NbBundle.getMessage(ManagerAction.class, "CTL_ManagerAction"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ManagerPanel.showManager();
	}
}
