/*
 * Tests RangeToggle on a Chart over a two-row table, with all settings stored in a scratch
 * Preferences node. Popup item 0 saves the marked range and item 1 restores it. Saved data is
 * keyed by the chart's id, and item 1's tooltip tells how long ago the range was saved.
 */
package com.cyleno.chart.support;

import static org.junit.Assert.*;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JMenuItem;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;

public class RangeToggleTest {

  private final Preferences prefs = Preferences.userRoot().node("com/cyleno/test/chart");  //NOI18N

  @After
  public void tearDown() throws Exception {
    // Removing the node keeps saved ranges and dates from leaking into the next test or run.
    prefs.removeNode();
  }

  private Chart chart(String rangeId) {
    DefaultTableModel model = new DefaultTableModel(new Object[][]{{1, 4}, {2, 9}}, new Object[]{"v", "n"});
    return new Chart(rangeId, prefs, "t", model);
  }

  private static JMenuItem item(RangeToggle toggle, int index) {
    return (JMenuItem) toggle.getPopupMenu().getComponent(index);
  }

  @Test
  public void restoreBringsBackTheSavedRangeOfItsIdOnly() {
    Chart chart = chart("a");
    RangeToggle toggle = new RangeToggle(chart);
    assertFalse("nothing marked, nothing to save", item(toggle, 0).isEnabled());
    toggle.setSelected(true);
    // Passing the ends as 7, 3 and getting back start 3 and end 7 shows that the restored range
    // comes out in ascending order.
    chart.setRanges(7, 3, true);
    item(toggle, 0).doClick();  // save
    chart.setRanges(1, 2, true);
    toggle.setSelected(false);

    item(toggle, 1).doClick();  // restore
    assertTrue(toggle.isSelected());
    assertEquals(3, chart.markerRanges.getStartValue(), 0);
    assertEquals(7, chart.markerRanges.getEndValue(), 0);

    Chart other = chart("b");
    RangeToggle otherToggle = new RangeToggle(other);
    assertFalse(item(otherToggle, 1).isEnabled());
    // The disabled action is invoked directly to show that, for an id with nothing saved, it
    // leaves the chart unmarked.
    item(otherToggle, 1).getAction().actionPerformed(null);
    assertNull(other.markerRanges);
    assertFalse(otherToggle.isSelected());
  }

  @Test
  public void restoreTellsHowLongAgoTheRangeWasSaved() {
    RangeToggle toggle = new RangeToggle(chart("a"));
    long now = System.currentTimeMillis();
    // Twenty days is past the relative wording, so the tooltip falls back to a short date.
    long old = now - TimeUnit.DAYS.toMillis(20);
    String date = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(old));
    Object[][] cases = {
      {TimeUnit.SECONDS.toMillis(10), "Range saved a minute ago"},
      {TimeUnit.MINUTES.toMillis(5), "Range saved 5 minutes ago"},
      {TimeUnit.MINUTES.toMillis(61), "Range saved an hour ago"},
      {TimeUnit.HOURS.toMillis(5), "Range saved 5 hours ago"},
      {TimeUnit.HOURS.toMillis(30), "Range saved yesterday"},
      {TimeUnit.DAYS.toMillis(7), "Range saved 7 days ago"},
      {now - old, "Range saved on " + date},
    };
    for (Object[] c : cases) {
      // The key "date-a" follows the chart id "a". The tooltip is read again after each write, so
      // it reflects the stored time at the moment it is read. For example, 10 seconds is shown as
      // "a minute ago".
      prefs.node("range").putLong("date-a", now - (Long) c[0]);
      assertEquals(c[1], item(toggle, 1).getToolTipText());
    }
  }
}
