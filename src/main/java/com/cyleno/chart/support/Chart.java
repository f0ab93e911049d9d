package com.cyleno.chart.support;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.prefs.Preferences;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.ui.Layer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Bar chart of a table model's rows (column 0 the value, column 1 its occurrences as a Number)
 * under a toolbar. While the toolbar's {@link RangeToggle} is on, a mouse drag on the plot marks
 * a range of occurrences, which the toggle's menu saves and restores under the range id.
 */
@SuppressWarnings("serial")
public class Chart extends JPanel {

  IntervalMarker markerRanges;  // the marked range, null when none
  final Preferences prefs;  // where the toggle saves ranges

  private final String rangeId;
  private final TableModel model;
  private final CategoryPlot plot;
  private final ChartPanel chartPanel;
  private final RangeToggle toggle = new RangeToggle(this);
  private double dragStart = Double.NaN;  // occurrences where the current drag started


  /**
   * @param rangeId names the saved range, e.g. the statistic and counter shown
   * @param prefs where ranges are saved, e.g. the lottery's preferences
   */
  public Chart(String rangeId, Preferences prefs, String title, TableModel model) {
    super(new BorderLayout());
    this.rangeId = rangeId;
    this.prefs = prefs;
    this.model = model;

    JFreeChart chart = ChartFactory.createBarChart(title, null, null, null,
        PlotOrientation.VERTICAL, false, true, false);
    plot = chart.getCategoryPlot();
    plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_90);
    plot.getRenderer().setDefaultToolTipGenerator(
        new StandardCategoryToolTipGenerator("{1}: {2}", NumberFormat.getInstance()));  //NOI18N
    chartPanel = new ChartPanel(chart);
    MouseAdapter marking = new MouseAdapter() {

      @Override
      public void mousePressed(MouseEvent e) {
        dragStart = Double.NaN;
        if (toggle.isSelected() && SwingUtilities.isLeftMouseButton(e)
            && chartPanel.getScreenDataArea().contains(e.getPoint())) {
          dragStart = valueAt(e);
          setRanges(dragStart, dragStart, false);
        }
      }

      @Override
      public void mouseDragged(MouseEvent e) {
        if (!Double.isNaN(dragStart))
          setRanges(dragStart, valueAt(e), true);
      }
    };
    chartPanel.addMouseListener(marking);
    chartPanel.addMouseMotionListener(marking);

    toggle.addItemListener(e -> {
      // While on, a drag marks a range instead of zooming; off clears the range.
      chartPanel.setRangeZoomable(!toggle.isSelected());
      if (!toggle.isSelected() && null != markerRanges) {
        plot.removeRangeMarker(0, markerRanges, Layer.BACKGROUND, true);
        markerRanges = null;
      }
    });
    JToolBar toolbar = new JToolBar();
    toolbar.setFloatable(false);
    toolbar.add(toggle);

    add(toolbar, BorderLayout.NORTH);
    add(chartPanel, BorderLayout.CENTER);
    model.addTableModelListener(e -> update());
    update();
  }

  /** The id the range is saved under. */
  String getRangeId() {
    return rangeId;
  }

  /** Marks the occurrences from min to max; notify repaints the chart now. */
  void setRanges(double min, double max, boolean notify) {
    if (null != markerRanges)
      plot.removeRangeMarker(0, markerRanges, Layer.BACKGROUND, false);
    markerRanges = new IntervalMarker(Math.min(min, max), Math.max(min, max),
        new Color(255, 200, 0, 96));
    plot.addRangeMarker(0, markerRanges, Layer.BACKGROUND, notify);
  }

  /** The occurrences at the mouse's height. */
  private double valueAt(MouseEvent e) {
    Rectangle2D area = chartPanel.getScreenDataArea();
    return plot.getRangeAxis().java2DToValue(e.getY(), area, plot.getRangeAxisEdge());
  }

  /** Shows the model's rows. */
  private void update() {
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    for (int row = 0; row < model.getRowCount(); row++)
      dataset.addValue((Number) model.getValueAt(row, 1), "occurrences",  //NOI18N
          String.valueOf(model.getValueAt(row, 0)));
    plot.setDataset(dataset);
  }
}
