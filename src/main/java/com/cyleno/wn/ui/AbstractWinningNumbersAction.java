package com.cyleno.wn.ui;

import com.cyleno.core.api.Lottery;
import com.cyleno.wn.WinningNumbersImpl;

import javax.swing.AbstractAction;

/**
 * An action on the current lottery's draws, enabled while {@link #_isEnabled()} holds.
 */
public abstract class AbstractWinningNumbersAction extends AbstractAction {

    protected AbstractWinningNumbersAction(String name) {
        super(name);
    }

    /** True while a lottery is open. */
    protected boolean _isEnabled() {
        return null != Lottery.getCurrent();
    }

    @Override
    public boolean isEnabled() {
        return _isEnabled();
    }

    protected WinningNumbersImpl getWinningNumbersImpl() {
        return WinningNumbersImpl.getInstance();
    }
}
