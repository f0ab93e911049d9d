package com.cyleno.chart.support;

import com.cyleno.ui.support.DropDownIconToggleButton;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/**
 * Toggle to show that the ranges are set.
 * <p>
 * Provide also a popup menu to offer saving/restoring ranges.
 */
@SuppressWarnings("serial")
class RangeToggle extends DropDownIconToggleButton {

  private final Chart chart;  // parent chart
  private final JPopupMenu popupMenu = new JPopupMenu();  // the menu to show


  public RangeToggle(Chart chart) {
    super(ImageUtilities.loadImageIcon("com/cyleno/chart/resources/chart_ranges.png", true));
    setToolTipText(NbBundle.getMessage(RangeToggle.class, "Tip_Toggle_Range"));
    setFocusable(false);

    this.chart = chart;
  }

  @Override
  protected JPopupMenu getPopupMenu() {
    // The menu is rebuilt on every open because each action fixes its enabled state and tooltip in
    // its constructor, so both must reflect the current selection and saved date.
    popupMenu.removeAll();

    popupMenu.add(new SaveAction());
    popupMenu.add(new RestoreAction());

    return popupMenu;
  }

  @Override
  protected boolean isPopupMenuEnabled() {
    return true;
  }

  
  /** Persist the ranges, overwriting any existing ones. */
  private void saveRanges() {
    Preferences prefs = getPreferences();
    // Without marker ranges nothing is written and any earlier save stays.
    if (null == chart.markerRanges)
      return;
    double min = chart.markerRanges.getStartValue();
    double max = chart.markerRanges.getEndValue();
    String rangeId = chart.getRangeId();
    prefs.putDouble("min-" + rangeId, min);
    prefs.putDouble("max-" + rangeId, max);
    // The date is written last and serves as the marker restoreRanges and RestoreAction check.
    prefs.putLong("date-" + rangeId, System.currentTimeMillis());
  }
  

  /** Restore persisted ranges and show them in the chart. */
  private void restoreRanges() {
    Preferences prefs = getPreferences();
    
    String rangeId = chart.getRangeId();
    // The date key marks that ranges were saved; a negative value means nothing was stored for
    // this range id, so nothing changes.
    long timeMillis = prefs.getLong("date-" + rangeId, -1);
    if (timeMillis < 0)
      return;
    
    setSelected(true);
    
    // saveRanges writes min and max together with the date, so these defaults are only used if the
    // keys were removed separately.
    double min = prefs.getDouble("min-" + rangeId, 0.0);
    double max = prefs.getDouble("max-" + rangeId, 0.0);
    chart.setRanges(min, max, true);
  }

  /** Where to store the range settings. */
  private Preferences getPreferences() {
    // Keys in this node carry the range id as suffix, so each range id keeps its own saved values.
    return chart.prefs.node("range");
  }

  // ---------------------------------------------------------------------------
  // inner classes

  /** 
   * The action to save the current ranges (start/end marker values)
   * together with the date they were recorded.
   */
  private class SaveAction extends AbstractAction {

    public SaveAction() {
      super(NbBundle.getMessage(RangeToggle.class, "Menu_SAVE_Ranges"));
      // Saving needs the toggle selected and markers present.
      setEnabled(isSelected() && null != chart.markerRanges);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      saveRanges();
    }
  }

  /** 
   * The action to restore the ranges and render them.
   * The tooltip shows when the ranges have been saved
   * that the user may decide if these are still usable.
   */
  @SuppressWarnings("LeakingThisInConstructor")
  private class RestoreAction extends AbstractAction {

    public RestoreAction() {
      super(NbBundle.getMessage(RangeToggle.class, "Menu_RECALL_Ranges"));

      String rangeId = chart.getRangeId();
      // With no saved date the action is disabled; otherwise the tooltip tells how old the save
      // is.
      long timeMillis = getPreferences().getLong("date-" + rangeId, -1);
      if (timeMillis < 0)
        setEnabled(false);
      else
        putValue(AbstractAction.SHORT_DESCRIPTION, formatTime(timeMillis));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      restoreRanges();
    }
  }


  /** Describe when the ranges were saved, relative to now or as a local date. */
  private static String formatTime(long timeMillis) {
    long elapsed = System.currentTimeMillis() - timeMillis;
    // A save time later than now yields no text.
    if (elapsed < 0)
      return null;
    
    String prefix = NbBundle.getMessage(RangeToggle.class, "Msg_RANGES_SAVED") + " ";

    // minutes?
    long minutes = Math.max(1, TimeUnit.MILLISECONDS.toMinutes(elapsed));
    if (minutes < 60) { 
      if (minutes > 1)
        return prefix + NbBundle.getMessage(RangeToggle.class, "Msg_MINUTES_AGO", minutes);
      return prefix + NbBundle.getMessage(RangeToggle.class, "Msg_ONE_MINUTE_AGO");
    }

    // hours?
    long  hours = Math.max(1, TimeUnit.MILLISECONDS.toHours(elapsed));
    if (hours < 24) {
      if (hours > 1)
        return prefix + NbBundle.getMessage(RangeToggle.class, "Msg_HOURS_AGO", hours);
      return prefix + NbBundle.getMessage(RangeToggle.class, "Msg_AN_HOUR_AGO");
    }

    // days?
    long days = Math.max(1, TimeUnit.MILLISECONDS.toDays(elapsed));
    // Inclusive: 7 days still reads as days ago, 8 days falls through to the date.
    if (days <= 7) {
      if (days > 1)
        return prefix + NbBundle.getMessage(RangeToggle.class, "Msg_DAYS_AGO", days);
      return prefix + NbBundle.getMessage(RangeToggle.class, "Msg_YESTERDAY");
    }

   // fall back to a date format
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(timeMillis);
    String date = DateFormat.getDateInstance(DateFormat.SHORT).format(c.getTime());
    return prefix + NbBundle.getMessage(RangeToggle.class, "Msg_DATE", date);
  }
}
