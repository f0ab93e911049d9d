/*
 * List selection model that ignores requests to set or add a selection interval and to move the
 * lead, so clicks and keys leave nothing selected.
 */
package com.cyleno.ui.impl;

import javax.swing.DefaultListSelectionModel;

/**
 * A selection model that never selects anything.
 */
public class NoSelectionListSelectionModel extends DefaultListSelectionModel {

    @Override
    public void setSelectionInterval(int index0, int index1) {
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
    }

    @Override
    public void setLeadSelectionIndex(int leadIndex) {
    }
}
