package com.cyleno.stats.impl.analyzer;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A view of an analyzer's results in the results window, with its options shown beside it.
 */
@SuppressWarnings("serial")
abstract class AbstractPresenterComponent extends JPanel {

	private final String displayName;

	protected AbstractPresenterComponent(LayoutManager layout, String displayName) {
		super(layout);
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The controls of this view (e.g. a toolbar), or null. */
	public abstract Component getOptions();

	/** Releases what the view holds; called when the results window closes. */
	public abstract void dispose();
}
