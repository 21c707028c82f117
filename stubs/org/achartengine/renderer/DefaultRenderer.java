// Stand-in for AChartEngine's DefaultRenderer (no public artifact): the chart's drawing settings.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {

	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private boolean zoomButtonsVisible;
	private boolean showLegend = true;
	private boolean displayValues;
	private boolean clickEnabled;
	private boolean zoomEnabled = true;
	private boolean panEnabled = true;
	private boolean inScroll;
	private float startAngle;
	private float labelsTextSize = 10;
	private int labelsColor = 0xFFCCCCCC;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public void setZoomButtonsVisible(boolean visible) {
		this.zoomButtonsVisible = visible;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public void setDisplayValues(boolean displayValues) {
		this.displayValues = displayValues;
	}

	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void setPanEnabled(boolean panEnabled) {
		this.panEnabled = panEnabled;
	}

	public void setInScroll(boolean inScroll) {
		this.inScroll = inScroll;
	}

	/** Degrees clockwise from 3 o'clock where the first slice starts. */
	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setLabelsTextSize(float size) {
		this.labelsTextSize = size;
	}

	public void setLabelsColor(int color) {
		this.labelsColor = color;
	}
}
