/*
 * Wizard step in which the user picks analyzer factories for the ticket config held in
 * AnalyzerInputImpl. readSettings creates or reuses the visual panel's FactorySelectionPanel and
 * preselects the stored factories, and storeSettings copies the current selection back into the
 * setup. Change events from the selector are forwarded to the wizard's listeners, so the wizard
 * checks isValid again, which requires a loaded selector with a non-empty selection.
 */
package com.cyleno.stats.impl.analyzer;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.stats.api.AnalyzerFactory;
import com.cyleno.stats.impl.FactorySelectionPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

class WizardDetailsPanel implements WizardDescriptor.FinishablePanel<AnalyzerInputImpl> {    
    /**
     * Created lazily by getComponent; storeSettings reads component.factorySelector without that
     * call, so it expects readSettings to have run first.
     */
    private VisualPanel component;
    private final AnalyzerInputImpl input;
    private final String[] steps;
    
    public WizardDetailsPanel(final AnalyzerInputImpl input, final String[] steps) {
    	this.input = input;
    	this.steps = steps;
    }

    @Override
    public Component getComponent() {
        if (component == null) {
            component = new VisualPanel();
        }
        return component;
    }    

    @Override
    public HelpCtx getHelp() {
        return new HelpCtx("com.cyleno.stats.impl.analyzer.WizardIterator");
    }    

    @Override
    public boolean isValid() {
        getComponent();
        // False until select has created the selector, the selector reports loaded, and at least
        // one factory is chosen.
        return component!=null && 
        	null != component.factorySelector && component.factorySelector.isLoaded() &&
        	!component.factorySelector.getSelection().isEmpty();
    }        

    private final Set<ChangeListener> listeners = new HashSet<ChangeListener>(1);
    
    @Override
    public final void addChangeListener(final ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    @Override
    public final void removeChangeListener(final ChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }
    
    /**
     * Listeners are copied under the lock and notified outside it, so a listener may add or remove
     * listeners during notification without holding the lock.
     */
    protected final void fireChangeEvent() {
        Iterator<ChangeListener> it;
        synchronized (listeners) {
            it = new HashSet<ChangeListener>(listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext()) {
            it.next().stateChanged(ev);
        }
    }

    @Override
    public void readSettings(final AnalyzerInputImpl settings) {
        getComponent();
        final AnalyzerInputImpl.AnalyzerSetup setup = settings.getAnalyzerSetup();
		component.select(settings.getTicketConfig(), setup.getFactories());
    }
    
    @Override
    public void storeSettings(final AnalyzerInputImpl settings) {
    	final AnalyzerInputImpl.AnalyzerSetup setup = settings.getAnalyzerSetup();
    	setup.setFactories(new ArrayList<AnalyzerFactory>(
    			component.factorySelector.getSelection()));
    }

	/**
	 * Finish is offered on this step, gated by isValid like Next.
	 */
	@Override
	public boolean isFinishPanel() {
		return true;
	}

    @SuppressWarnings("serial")
	private class VisualPanel extends JPanel {
    	
        private FactorySelectionPanel<AnalyzerFactory> factorySelector;
        private TicketConfig config;
        private final ChangeListener factorySelectorListener;

		public VisualPanel() {
			super();
			setLayout(new BorderLayout(5,5));
			
			this.factorySelectorListener = new ChangeListener() {

				@Override
				public void stateChanged(final ChangeEvent e) {
					// forward to wizard listeners
					fireChangeEvent();
				}
				
			};
	    	// Index 2 highlights the third entry of the steps list in the wizard's content pane.
	    	putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, 2);
			putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
            putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
	    	putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, Boolean.TRUE);
	    	putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, Boolean.FALSE);
		}
		
        @Override
        public String getName() {
            return NbBundle.getMessage(WizardDetailsPanel.class, "Title_SELECT_STATISTICS");
        }

        /**
         * Selects ticket configuration.
         * @param config Ticket configuration. Must not be <code>null</code>.
         * @param factories Analyzer factories. Must not be <code>null</code>.
         */
		private void select(final TicketConfig config, final List<? extends AnalyzerFactory> factories) {
			// Compares by reference: a new selector is built only for a different config instance,
			// and the old one's listener is removed first so it stops firing; the same instance
			// only updates the selection.
			if (config!=this.config) {
				if (null != factorySelector) {
					factorySelector.removeChangeListener(factorySelectorListener);
					remove(factorySelector);
				}
				this.config = config;
				this.factorySelector = FactorySelectionPanel.create(config, 
						"Statistics/Analyzers", AnalyzerFactory.class);
				this.factorySelector.addChangeListener(factorySelectorListener);
		        add(factorySelector, BorderLayout.CENTER);
		        invalidate();
		        revalidate();
		        repaint();
			}
			factorySelector.select(factories);
		}
    }
}
