/*
 * Feeds a RecyclerView of workout analysis cards, one per graph configuration handed to init.
 * Binding a card either shows a premium upsell overlay, when the configuration needs premium and
 * the feature is off, or shows a spinner and asks LineGraphHelper for data asynchronously. The
 * MyGraphParseListener callback then renders a two-axis line chart, a single line chart or a
 * heart-rate-zone bar chart into the card, or removes the card when the data comes back null.
 * Charts are MPAndroidChart views with custom axis renderers, and maxYLabel is shared across
 * combined charts so their label counts stay uniform.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.graphs.line.CustomLineDataSet;
import com.velvadex.android.graphs.line.CustomXAxisRenderer;
import com.velvadex.android.graphs.line.CustomYAxisRenderer;
import com.velvadex.android.graphs.line.LineGraphData;
import com.velvadex.android.graphs.line.LineGraphDisplay;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.ua.zenvenix.heartrate.HeartRateZone;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class WorkoutAnalysisAdapter extends RecyclerView.Adapter<WorkoutAnalysisAdapter.AnalysisViewHolder> {

	/**
	 * Lower bound on the left-axis label count of a single line chart; a chart whose axis computed
	 * fewer entries is still given six labels.
	 */
	private static final int MIN_Y_LABEL = 6;

	/**
	 * Application context assigned by the generated Dagger binding's injectMembers; every chart
	 * view, drawable, color and string in this adapter is resolved through it.
	 */
	@SuppressWarnings("WeakerAccess")
	@Inject
	@ForApplication
	Context context;

	/**
	 * Supplies the graph data (asynchronously), stat views, x-axis labels and heart-rate-zone
	 * entries that the render and construct methods consume.
	 */
	@SuppressWarnings("WeakerAccess")
	@Inject
	LineGraphHelper graphHelper;

	/**
	 * Consulted on every bind to decide between the upsell overlay and the real graph.
	 */
	@SuppressWarnings("WeakerAccess")
	@Inject
	PremiumManager premiumManager;

	/**
	 * Held by reference, not copied, so removeAt mutates the caller's list; stays null until init,
	 * which keeps getItemCount at 0.
	 */
	private List<LineGraphDisplay> configurations;
	/**
	 * Zone definitions passed to the heart-rate-zone view and bar entries when a single graph of
	 * type 3 is rendered.
	 */
	private List<HeartRateZone> heartRateZones;

	/**
	 * Only used by the upgrade button listener to reach the host activity.
	 */
	private WorkoutAnalysisFragment fragment;

    // used to keep track of max range of y axis label of current set so we can have uniform label across the graphs.
	private int maxYLabel = 0;

	/**
	 * Empty because the injected fields are filled by the binding's injectMembers after
	 * construction, not through parameters.
	 */
	@Inject
	public WorkoutAnalysisAdapter() {

	}

	/**
	 * Must run before the adapter is attached or notified; until then configurations is null and
	 * the list reports no items.
	 */
	public void init(List<LineGraphDisplay> configurations, List<HeartRateZone> heartRateZones, WorkoutAnalysisFragment fragment) {
		this.configurations = configurations;
		this.heartRateZones = heartRateZones;
		this.fragment = fragment;
	}

	/**
	 * Each holder wraps a freshly inflated card; the card's containers start empty and are filled
	 * per bind.
	 */
	@Override
	public AnalysisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(
				parent.getContext())
				.inflate(R.layout.workout_analysis_card, parent, false);

		return new AnalysisViewHolder(view);
	}

	/**
	 * Chooses the card's mode from the configuration: locked premium graphs get the overlay
	 * synchronously, everything else is loaded asynchronously and drawn by the listener.
	 */
	@Override
	public void onBindViewHolder(AnalysisViewHolder holder, final int position) {
		LineGraphDisplay config = getItemAtPosition(position);
		if (config.requiresPremium() && !premiumManager.isPremiumFeatureEnabled()) {
			renderMvpOverlay(holder, config);
		}
        else {
			holder.progressBar.setVisibility(View.VISIBLE);
			// The listener captures this holder, so rendering happens into whichever views the
			// holder has when parsing finishes; the spinner shown just before is hidden by that
			// callback.
			graphHelper.requestGraphData(config, new MyGraphParseListener(holder));
		}
	}

	/**
	 * Charts, stat views and zone views are added with addView on every bind, so they must be
	 * removed here or a reused card would stack the old content under the new.
	 */
	@Override
	public void onViewRecycled(AnalysisViewHolder holder) {
		super.onViewRecycled(holder);

		holder.chartContainer.removeAllViews();
		holder.statsContainer.removeAllViews();
		holder.hrZonesContainer.removeAllViews();
		holder.primaryGraphTitle.setText("");
		holder.secondaryGraphTitle.setText("");
		// Hiding the overlay keeps a recycled card from a locked graph from covering an unlocked
		// one.
		holder.mvpContainer.setVisibility(View.GONE);
	}

	/**
	 * Builds the locked-card view from placeholder data instead of real workout data; the list
	 * returned by the helper must hold at least one entry because get(0) is used unconditionally.
	 */
	private void renderMvpOverlay(AnalysisViewHolder holder, LineGraphDisplay config) {
		List<LineGraphData> lineGraphDataList = graphHelper.generateLineGraphDataForMvp(config);
		LineGraphData primaryGraphType = lineGraphDataList.get(0);
		WorkoutGraphStatView workoutStatView = graphHelper.getMvpStatView(primaryGraphType);

        // no title
		holder.primaryGraphTitle.setVisibility(View.GONE);

		// Set only for a single-entry list of type 2 or 3, and used below to keep the stat view
		// out of that zone-style overlay.
		boolean isHrZone = false;
		// Types 2 and 3 share the heart-rate resources and choose between the combined and zone
		// variants by list size; types 4 and 5 have their own resources; any other type only logs
		// an error and leaves the overlay text and background as they were.
		switch (primaryGraphType.getType()) {
			case 2:
			case 3:
				// Two entries means a combined graph, so the general heart-rate upsell is shown;
				// exactly one entry selects the zones upsell.
				if (lineGraphDataList.size() > 1) {
					holder.mvpOverlay.setBackground(ContextCompat.getDrawable(context, R.drawable.hr_mvp_upsell_bg));
					holder.mvpTitle.setText(context.getText(R.string.mvpHeartRateUpSaleTitle));
					holder.mvpDescription.setText(context.getText(R.string.mvpHeartRateUpSaleDescription));
				}
                else if (lineGraphDataList.size() == 1) {
					holder.mvpOverlay.setBackground(ContextCompat.getDrawable(context, R.drawable.hrzones_mvp_upsell_bg));
					holder.mvpTitle.setText(context.getText(R.string.mvpHeartRateZonesUpSaleTitle));
					holder.mvpDescription.setText(context.getText(R.string.mvpHeartRateZonesUpSaleDescription));
					isHrZone = true;
				}
				break;

			case 4:
				holder.mvpTitle.setText(R.string.mvpBikeCadenceUpSaleTitle);
				holder.mvpDescription.setText(R.string.mvpCadenceUpSaleDescription);
				holder.mvpOverlay.setBackground(ContextCompat.getDrawable(context, R.drawable.cadence_tout_bg));
				break;

			// The default label sits before case 5 but switch matching is by value, so type 5
			// still reaches its own branch.
			default:
				MmfLogger.error("Premium overlay for unknown case. This should not happen: " + primaryGraphType);
				break;

			case 5:
				holder.mvpTitle.setText(context.getText(R.string.mvpPowerUpSaleTitle));
				holder.mvpDescription.setText(context.getText(R.string.mvpPowerUpSaleDescription));
				holder.mvpOverlay.setBackground(ContextCompat.getDrawable(context, R.drawable.power_mvp_upsell_bg));
				break;
		}


        // if combined graph, hide 2nd title
        if (lineGraphDataList.size() > 1) {
			// A combined overlay shows neither title; a single-entry overlay leaves the second
			// title's visibility unchanged.
			holder.secondaryGraphTitle.setVisibility(View.GONE);
		}

		// add stats if combined chart or if chart is not hr_zones graph
		if (workoutStatView != null && !isHrZone) {
			// The stat view is kept only when the helper returned one and the overlay is not the
			// zone variant; otherwise the whole stats area is collapsed.
			holder.statsContainer.addView(workoutStatView);
		}
        else {
			holder.statsContainer.setVisibility(View.GONE);
		}

		holder.mvpContainer.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.GONE);
		// A new listener is set on each bind, replacing any earlier one on this reused button.
		holder.upgradeButton.setOnClickListener(new MyPremiumButtonListener());
	}

	/**
	 * Expects a non-empty list (index 0 is read before the size check); a list of two draws a
	 * combined chart, one draws a line or zone chart, and any other size adds nothing.
	 */
	public void renderGraph(List<LineGraphData> lineGraphData, AnalysisViewHolder holder) {

		holder.progressBar.setVisibility(View.VISIBLE);
		// The stat view is always built from the first graph, including for the combined case, and
		// is left unused by the zone branch.
		WorkoutGraphStatView workoutStatView = graphHelper.getWorkoutGraphStatView(lineGraphData.get(0));

        // render combined graph
		if (lineGraphData.size() == 2) {
			// Combined path: the first entry supplies the colored left axis and title color, the
			// second the grey right axis and the secondary title.
			holder.statsContainer.addView(workoutStatView);
			LineChart lineChart = constructCombinedLineChart(lineGraphData);
			// The chart is animated along x over 1000 ms before being attached, so the sweep plays
			// once the view is drawn.
			lineChart.animateX(1000, Easing.EasingOption.EaseInOutQuart);
			holder.chartContainer.addView(lineChart);

			holder.primaryGraphTitle.setVisibility(View.VISIBLE);
			holder.primaryGraphTitle.setText(lineGraphData.get(0).getGraphTitle());
			holder.primaryGraphTitle.setTextColor(getColor(lineGraphData.get(0).getLineColor()));
			holder.secondaryGraphTitle.setVisibility(View.VISIBLE);
			holder.secondaryGraphTitle.setText(lineGraphData.get(1).getGraphTitle());

			// Zone views never appear on a combined card.
			holder.hrZonesContainer.setVisibility(View.GONE);
			holder.statsContainer.setVisibility(View.VISIBLE);
		}
        else if (lineGraphData.size() == 1) {  // render single LineGraph
			LineGraphData lineGraphData1 = lineGraphData.get(0);
			holder.primaryGraphTitle.setVisibility(View.VISIBLE);

			// Type 3 replaces the line chart with a zone bar chart and its own title; every other
			// single type gets a line chart plus stats.
			if (lineGraphData1.getType() == 3) {
				// display hr zone graph
				renderHrZone(holder, lineGraphData1, heartRateZones);
			}
            else {
				// remove zone container and add stat view
				holder.hrZonesContainer.setVisibility(View.GONE);
				holder.statsContainer.addView(workoutStatView);

				// render line chart
				LineChart lineChart = constructLineChart(lineGraphData1);
				lineChart.animateX(1000, Easing.EasingOption.EaseInOutQuart);
				holder.chartContainer.addView(lineChart);
				holder.statsContainer.setVisibility(View.VISIBLE);
				holder.primaryGraphTitle.setText(lineGraphData1.getGraphTitle());
				holder.primaryGraphTitle.setTextColor(getColor(lineGraphData.get(0).getLineColor()));
			}
			// A single graph never uses the secondary title.
			holder.secondaryGraphTitle.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		// Null-guarded so the RecyclerView can query the adapter before init without binding any
		// card.
		return configurations != null ? configurations.size() : 0;
	}

	/**
	 * Shows the zone summary view in place of the stats area, adds the zone bar chart and sets a
	 * fixed title; it also hides the spinner itself rather than relying on the callback.
	 */
	private void renderHrZone(AnalysisViewHolder viewHolder, LineGraphData lineGraphData, List<HeartRateZone> HRZones) {
		View hrZoneView = graphHelper.generateHeartRateZonesView(HRZones);

		viewHolder.progressBar.setVisibility(View.GONE);
		viewHolder.statsContainer.setVisibility(View.GONE);
		viewHolder.hrZonesContainer.setVisibility(View.VISIBLE);
		viewHolder.hrZonesContainer.addView(hrZoneView);

		// The bar chart is animated vertically, unlike the horizontal sweep of the line charts.
		BarChart barChart = constructBarChartData(lineGraphData, HRZones);
		barChart.animateY(1000, Easing.EasingOption.EaseInOutQuart);
		viewHolder.chartContainer.addView(barChart);

		viewHolder.primaryGraphTitle.setText(R.string.heartRateZoneGraphTitle);
		viewHolder.primaryGraphTitle.setTextColor(getColor(R.color.graphTextColor));
	}

	/**
	 * Throws on an index outside the current list, so positions must match the list after any
	 * removeAt.
	 */
	public LineGraphDisplay getItemAtPosition(int position) {
		return configurations.get(position);
	}

	/**
	 * On API 23 and later ContextCompat resolves the color; older levels read it from Resources
	 * directly.
	 */
	private int getColor(int id) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.getColor(context, id) :
				context.getResources().getColor(id);
	}

	/**
	 * Draws two series on independent y axes: index 0 on the left in its own color with a
	 * maximum-value marker, index 1 on the right in grey with a gradient fill. Both axis ranges
	 * come from adjustAxisMinMax, and the label count is widened to the running maxYLabel so every
	 * combined chart lines up.
	 */
	private LineChart constructCombinedLineChart(List<LineGraphData> lineGraphData) {
		LineGraphData leftGraphData = lineGraphData.get(0);
		LineGraphData rightGraphData = lineGraphData.get(1);

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		// Fetched once and used only as the right series' fill on API 18 and later.
		Drawable gradient = ContextCompat.getDrawable(context, R.drawable.wo_analysis_gradient_fill_grey);

		LineChart lineChart;

		// init right data set (grey graph)
		CustomLineDataSet rightDataSet = new CustomLineDataSet(rightGraphData.getPoints(),
				context.getString(rightGraphData.getGraphTitle()));
		rightDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
		rightDataSet.setColor(getColor(R.color.graphGridColor));
		rightDataSet.setLineWidth(1.5f);
		rightDataSet.setDrawCircles(false);

		// Below API 18 a flat grey fill color is set instead of the gradient drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			rightDataSet.setFillDrawable(gradient);
		}
		else {
			rightDataSet.setFillColor(getColor(R.color.graphFillColorGrey));
		}

		rightDataSet.setDrawFilled(true);
		rightDataSet.setDrawValues(false);

		// init left dataset
		CustomLineDataSet leftDataSet = new CustomLineDataSet(leftGraphData.getPoints(),
				context.getString(leftGraphData.getGraphTitle()));
		leftDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
		leftDataSet.setLineWidth(1.5f);
		leftDataSet.setDrawCircles(false);

		// Type 2 ignores the data's own line color and uses the hrZone5 color for the left line.
		if (leftGraphData.getType() == 2) {
			leftDataSet.setColor(getColor(R.color.hrZone5));
		}
        else {
			leftDataSet.setColor(getColor(leftGraphData.getLineColor()));
		}

		leftDataSet.setDrawValues(false);

		// Computes padded y bounds per series, which are copied onto the matching axis further
		// down.
		rightDataSet = adjustAxisMinMax(rightDataSet, rightGraphData.getMinRange());
		leftDataSet = adjustAxisMinMax(leftDataSet, leftGraphData.getMinRange());

		// init max data set
		LineDataSet maxSet = new LineDataSet(leftGraphData.getMaxEntry(), context.getString(R.string.maximum));
		// A separate set built from the left graph's maximum entry, drawn as a 6-radius circle
		// with the fill color outside and the line color inside; it has no explicit axis
		// dependency.
		maxSet.setColor(getColor(leftGraphData.getLineColor()));
		maxSet.setDrawCircles(true);
		maxSet.setCircleRadius(6);
		maxSet.setCircleColor(getColor(leftGraphData.getFillColor()));
		maxSet.setCircleColorHole(getColor(leftGraphData.getLineColor()));
		maxSet.setDrawValues(false);

		// The grey right series is added first so it is drawn before, and therefore under, the
		// left line and the max marker.
		dataSets.add(rightDataSet);
		dataSets.add(leftDataSet);
		dataSets.add(maxSet);

		// X labels come from the helper rather than the graph data, so both series share the same
		// x positions.
		LineData lineData = new LineData(graphHelper.getXAxisLabels(), dataSets);
		lineChart = new LineChart(context);
		lineChart.setData(lineData);
		lineChart.getLegend().setEnabled(false);
		lineChart.setDescription("");
		lineChart.setDrawBorders(false);
		lineChart.setDrawGridBackground(false);
		// Touch is off, so the chart is display-only with no highlight or zoom.
		lineChart.setTouchEnabled(false);

		// adjust x axis setting
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setDrawAxisLine(false);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextColor(getColor(R.color.black));
		xAxis.setTypeface(TypefaceHelper.getDefaultRegular(context));

		// adjust right axis (grey axis)
		YAxis rightAxis = lineChart.getAxisRight();
		rightAxis.setTypeface(TypefaceHelper.getDefaultRegular(context));
		rightAxis.setDrawAxisLine(false);
		rightAxis.setDrawGridLines(false);
		// Fixing both bounds stops the chart from auto-scaling the axis and keeps the padding from
		// adjustAxisMinMax.
		rightAxis.setAxisMaxValue(rightDataSet.getCustomMax());
		rightAxis.setAxisMinValue(rightDataSet.getCustomMin());
		rightAxis.setGridColor(getColor(R.color.graphGridColor));
		rightAxis.setTextColor(getColor(R.color.graphGridColor));
		rightAxis.setValueFormatter(new MyYAxisValueRightFormatter(rightGraphData));

		// adjust left axis
		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setTypeface(TypefaceHelper.getDefaultRegular(context));
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(true);
		leftAxis.setAxisMaxValue(leftDataSet.getCustomMax());
		leftAxis.setAxisMinValue(leftDataSet.getCustomMin());
		leftAxis.setGridColor(getColor(R.color.graphGridColor));
		leftAxis.setTextColor(getColor(leftGraphData.getLineColor()));
		// A granularity of 2 keeps the interval between left-axis labels at 2 or more.
		leftAxis.setGranularity(2f);
		leftAxis.setGranularityEnabled(true);
		leftAxis.setValueFormatter(new MyYAxisValueLeftFormatter(leftGraphData, false));

        // get max value of label count of left or right axis and set it to maximum label count
		maxYLabel = Math.max(Math.max(leftAxis.mEntryCount, rightAxis.mEntryCount), maxYLabel);
		// Forcing the same count on both axes makes the left and right labels fall on the same
		// horizontal grid lines.
		leftAxis.setLabelCount(maxYLabel, true);
		rightAxis.setLabelCount(maxYLabel, true);

		ViewPortHandler viewPortHandler = lineChart.getViewPortHandler();
		// Widens the left offset by half and adds 55 to the bottom; for example a left offset of
		// 40 becomes 60, leaving room for the left labels and the x labels.
		lineChart.setViewPortOffsets(viewPortHandler.offsetLeft() * 1.5f, viewPortHandler.offsetTop(),
				viewPortHandler.offsetRight(), viewPortHandler.offsetBottom() + 55);

		// adjust renderer for custom spacing
		CustomYAxisRenderer leftAxisRenderer = new CustomYAxisRenderer(viewPortHandler,
				lineChart.getAxisLeft(),
				lineChart.getTransformer(YAxis.AxisDependency.LEFT), maxYLabel);

		// The custom renderers receive maxYLabel so their label spacing matches the forced label
		// count.
		lineChart.setRendererLeftYAxis(leftAxisRenderer);

		// add padding for 2nd axis value to it's on divider
		CustomYAxisRenderer rightAxisRenderer = new CustomYAxisRenderer(viewPortHandler,
				lineChart.getAxisRight(),
				lineChart.getTransformer(YAxis.AxisDependency.RIGHT), maxYLabel);

		// center x label on every divider
		CustomXAxisRenderer xAxisRenderer = new CustomXAxisRenderer(viewPortHandler,
				lineChart.getXAxis(),
				lineChart.getTransformer(YAxis.AxisDependency.LEFT), context);

		// Both renderers are built on the left transformer's view-port handler captured after the
		// offsets were changed.
		lineChart.setXAxisRenderer(xAxisRenderer);
		lineChart.setRendererRightYAxis(rightAxisRenderer);

		return lineChart;
	}

	/**
	 * Builds a single-series chart on the left axis only: the right axis stays hidden, the range
	 * is padded by adjustAxisMinMax, and the label count is at least MIN_Y_LABEL.
	 */
	public LineChart constructLineChart(LineGraphData graphData) {
		LineChart lineChart = new LineChart(context);

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		CustomLineDataSet lineDataSet = new CustomLineDataSet(graphData.getPoints(), context.getString(graphData.getGraphTitle()));

		Drawable gradient;
		// Type 2 uses the heart-rate gradient and the hrZone5 line color; every other type uses
		// the generic gradient and its own line color.
		if (graphData.getType() == 2) {
			gradient = ContextCompat.getDrawable(context, R.drawable.wo_analysis_gradient_fill_hr);
			lineDataSet.setColor(getColor(R.color.hrZone5));
		}
        else {
			gradient = ContextCompat.getDrawable(context, R.drawable.wo_analysis_gradient_fill);
			lineDataSet.setColor(getColor(graphData.getLineColor()));
		}

		// Gradient drawable fills are applied only from API 18; earlier levels get a plain fill
		// color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			lineDataSet.setFillDrawable(gradient);
		}
        else {
			lineDataSet.setFillColor(getColor(R.color.graphGradientFillColor));
		}

		lineDataSet.setLineWidth(1.5f);
		lineDataSet.setDrawCircles(false);
		lineDataSet.setDrawFilled(true);
		lineDataSet.setDrawValues(false);

		// Padding happens before the axis is configured because the axis reads the resulting
		// custom min and max.
		lineDataSet = adjustAxisMinMax(lineDataSet, graphData.getMinRange());
		dataSets.add(lineDataSet);

		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.calculate(0, 0);
		leftAxis.setAxisMaxValue(lineDataSet.getCustomMax());
		leftAxis.setAxisMinValue(lineDataSet.getCustomMin());
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(true);
		leftAxis.setValueFormatter(new MyYAxisValueLeftFormatter(graphData, false));

		if (graphData.getType() == 2) {
			leftAxis.setTextColor(getColor(graphData.getLineColor()));
		}
        else{
			leftAxis.setTextColor(getColor(R.color.graphTitleColor));
		}

		// Adds 10 percent of headroom at the top of the left axis.
		leftAxis.setSpaceTop(10f);
		leftAxis.setTypeface(TypefaceHelper.getDefaultRegular(context));
		leftAxis.setGranularity(2f);
		leftAxis.setGranularityEnabled(true);

        // hide the right axis and its labels
		YAxis rightAxis = lineChart.getAxisRight();
		// The right axis is kept but draws neither line, grid nor labels.
		rightAxis.setDrawAxisLine(false);
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawLabels(false);

		LineData lineData = new LineData(graphHelper.getXAxisLabels(), dataSets);
		lineChart.setData(lineData);
		lineChart.setDrawGridBackground(false);
		lineChart.getLegend().setEnabled(false);
		lineChart.setDescription("");
		lineChart.setTouchEnabled(false);

		XAxis xAxis = lineChart.getXAxis();
		xAxis.setDrawAxisLine(false);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(getColor(R.color.black));
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		// For example an axis that computed 4 entries gets 6 labels, while one with 8 keeps 8;
		// this count is also passed to the custom renderer.
		int labelCount = Math.max(leftAxis.mEntryCount, MIN_Y_LABEL);
		leftAxis.setLabelCount(labelCount, true);

		ViewPortHandler viewPortHandler = lineChart.getViewPortHandler();
        // Shrinks the left offset to about 71 percent and halves the right one while adding 55 at
        // the bottom for the x labels, e.g. a left offset of 28 becomes 20.
        lineChart.setViewPortOffsets(viewPortHandler.offsetLeft() / 1.4f, viewPortHandler.offsetTop(),
                viewPortHandler.offsetRight() / 2, viewPortHandler.offsetBottom() + 55);

		// adjust renderer for custom spacing
		CustomYAxisRenderer leftAxisRenderer = new CustomYAxisRenderer(viewPortHandler,
				lineChart.getAxisLeft(),
				lineChart.getTransformer(YAxis.AxisDependency.LEFT), labelCount);

		CustomXAxisRenderer xAxisRenderer = new CustomXAxisRenderer(viewPortHandler,
				lineChart.getXAxis(),
				lineChart.getTransformer(YAxis.AxisDependency.LEFT), context);

		lineChart.setXAxisRenderer(xAxisRenderer);
		lineChart.setRendererLeftYAxis(leftAxisRenderer);

		return lineChart;
	}

	/**
	 * Builds the heart-rate-zone bar chart: five zone colors on bars from the helper's entries, a
	 * left axis fixed at zero whose top label reads as minutes, and a hidden right axis.
	 */
	private BarChart constructBarChartData(LineGraphData graphData, List<HeartRateZone> heartRateZones)
    {

		BarChart barChart = new BarChart(context);
		barChart.setDrawBarShadow(false);
		barChart.animateY(1000, Easing.EasingOption.EaseInOutQuart);
		barChart.setPinchZoom(false);
		barChart.setHighlightPerTapEnabled(false);
		barChart.setDrawGridBackground(false);
		barChart.setTouchEnabled(false);

		XAxis xAxis = barChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(getColor(R.color.graphGridColor));
		xAxis.setDrawAxisLine(true);
		// Skipping no labels makes every zone name appear under its bar.
		xAxis.setLabelsToSkip(0);

		YAxis axisLeft = barChart.getAxisLeft();
		axisLeft.setDrawAxisLine(false);
		axisLeft.setDrawGridLines(true);
		// Bars start from zero so their heights compare directly.
		axisLeft.setAxisMinValue(0f);
		axisLeft.setTextColor(getColor(R.color.graphGridColor));
		// Passing true makes the top label read as a whole number followed by the minutes string.
		axisLeft.setValueFormatter(new MyYAxisValueLeftFormatter(graphData, true));

		YAxis axisRight = barChart.getAxisRight();
		axisRight.setDrawAxisLine(false);
		axisRight.setDrawGridLines(false);
		axisRight.setDrawLabels(false);

		// Entries come from the helper using both the graph data and the zone list; their order
		// must match the color order from getHrColors.
		BarDataSet barDataSet = new BarDataSet(graphHelper.getHeartRateZoneBarEntries(graphData, heartRateZones),
                context.getString(R.string.heartrate));
		barDataSet.setDrawValues(false);
		// 40 percent of each bar slot is left as space between bars.
		barDataSet.setBarSpacePercent(40f);
		// Colors are applied by entry index, zone 1 through zone 5.
		barDataSet.setColors(getHrColors());

		ArrayList<IBarDataSet> dataSets = new ArrayList<>();
		dataSets.add(barDataSet);

		barChart.getLegend().setEnabled(false);
		barChart.setDescription("");
		barChart.setTouchEnabled(false);

		BarData data = new BarData(graphHelper.getHeartRateZoneXVals(), dataSets);
		barChart.setData(data);

		ViewPortHandler viewPortHandler = barChart.getViewPortHandler();
		// Unlike the line charts, no extra bottom offset is added here.
		barChart.setViewPortOffsets(viewPortHandler.offsetLeft() / 1.5f, viewPortHandler.offsetTop(),
				viewPortHandler.offsetRight() / 2, viewPortHandler.offsetBottom());

		// The renderer gets the axis's current entry count instead of a forced label count.
		CustomYAxisRenderer leftAxisRenderer = new CustomYAxisRenderer(barChart.getViewPortHandler(), barChart.getAxisLeft(),
                barChart.getTransformer(YAxis.AxisDependency.LEFT), axisLeft.mEntryCount);

		barChart.setRendererLeftYAxis(leftAxisRenderer);

		return barChart;
	}

	/**
	 * Fixed order of five zone colors; bar entries past the fifth reuse them from the start.
	 */
	private int[] getHrColors() {
		return new int[]{
				getColor(R.color.hrZone1),
				getColor(R.color.hrZone2),
				getColor(R.color.hrZone3),
				getColor(R.color.hrZone4),
				getColor(R.color.hrZone5)
		};
	}

	/**
	 * Used when a graph turns out to have no data; the card disappears and positions after it
	 * shift down by one.
	 */
	public void removeAt(int position) {
		configurations.remove(position);
		notifyItemRemoved(position);
		// Rebinds the cards from the removed position on so they pick up their new positions.
		notifyItemRangeChanged(position, configurations.size());
	}

	// min and max adjustments so adjusted MaxRage is at least minRange.
	private CustomLineDataSet adjustAxisMinMax(CustomLineDataSet dataSet , float minRange) {
		// Refreshes the data set's own y min and max from its entries before they are read; the
		// two arguments are placeholders.
		dataSet.calcMinMax(0/*dummy value*/, 0/*dummy value*/);
		float currentMin = dataSet.getYMin();
		float currentMax = dataSet.getYMax();

		// A data range narrower than minRange is padded evenly on both sides; a wider range is
		// used unchanged.
		float range = Math.abs(currentMax - currentMin);
		if (range < minRange) {
			// just show adjusted range
			float rangeDiff = (minRange - range) / 2;
			// If the padded minimum would drop below zero the range is anchored at zero instead:
			// min 3, max 5, minRange 20 gives a pad of 9, 3 - 9 is negative, so the bounds become
			// 0 and 20.
			if (currentMin - rangeDiff < 0) {
				dataSet.setCustomMin(0f);
				dataSet.setCustomMax(minRange);
			}
			else {
				dataSet.setCustomMin(currentMin - rangeDiff);
				dataSet.setCustomMax(currentMax + rangeDiff);
			}

		}
        else {
			// The custom bounds are always set, so callers can read getCustomMin and getCustomMax
			// on every returned set.
			dataSet.setCustomMax(currentMax);
			dataSet.setCustomMin(currentMin);
		}
		return dataSet;
	}

	/**
	 * Opens the premium upgrade screen through the host activity of the fragment passed to init,
	 * so init must have supplied a fragment before the button is tapped.
	 */
	protected class MyPremiumButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Trigger upgrade UI
			fragment.getHostActivity().show(PremiumUpgradeFragment.class,
                    PremiumUpgradeFragment.createArgs(false, false));
		}
	}

	/**
	 * Formats the right axis of combined charts; only the topmost label gets units.
	 */
	private class MyYAxisValueRightFormatter implements com.github.mikephil.charting.formatter.YAxisValueFormatter {

		private LineGraphData lineGraphData;

		public MyYAxisValueRightFormatter(LineGraphData lineGraphData) {
			this.lineGraphData = lineGraphData;
		}

		@Override
		public String getFormattedValue(float value, YAxis yAxis) {
			boolean displayYAxisUnits = false;
			// The last entry of mEntries is the topmost label, so only that value asks the graph
			// data for a label with units.
			if (yAxis.mEntries[yAxis.mEntries.length - 1] == value) {
				displayYAxisUnits = true;
			}

			return lineGraphData.getYAxisLabel(value, displayYAxisUnits);
		}
	}


	/**
	 * Formats left axes for both charts; the bar chart variant turns its topmost label into
	 * minutes, while line charts add units to the top label.
	 */
	private class MyYAxisValueLeftFormatter implements com.github.mikephil.charting.formatter.YAxisValueFormatter {

		private LineGraphData lineGraphData;

		private boolean isBarChart = false;

		public MyYAxisValueLeftFormatter(LineGraphData lineGraphData, boolean isBarChart) {
			this.lineGraphData = lineGraphData;
			this.isBarChart = isBarChart;
		}

		@Override
		public String getFormattedValue(float value, YAxis yAxis) {
			boolean displayYAxisUnits = false;
			// Same topmost check as the right formatter; the exact float comparison matches
			// because the value passed in is taken from these entries.
			if (yAxis.mEntries[yAxis.mEntries.length - 1] == value) {
				if (isBarChart) {
					// The cast truncates, so a top value of 12.7 is shown as 12 followed by the
					// minutes string.
					return String.format(Locale.getDefault(), "%s %s", (int) value, context.getString(R.string.min));
				}
				else {
					displayYAxisUnits = true;
				}
			}

			return lineGraphData.getYAxisLabel(value, displayYAxisUnits);
		}
	}

	/**
	 * Caches the card's views once per inflation; the overlay widgets are looked up inside
	 * mvp_container, so the layout must nest them there.
	 */
	public static class AnalysisViewHolder extends RecyclerView.ViewHolder {
		FrameLayout chartContainer;
		FrameLayout hrZonesContainer;
		ProgressBar progressBar;
		FrameLayout statsContainer;
		TextView primaryGraphTitle;
		TextView secondaryGraphTitle;
		View mvpContainer;
		RelativeLayout mvpOverlay;
		TextView mvpTitle;
		TextView mvpDescription;
		Button upgradeButton;


		public AnalysisViewHolder(View itemView) {
			super(itemView);
			chartContainer = (FrameLayout) itemView.findViewById(R.id.chart_container);
			hrZonesContainer = (FrameLayout) itemView.findViewById(R.id.heart_rate_zones_container);
			progressBar = (ProgressBar) itemView.findViewById(R.id.loading_spinner);
			statsContainer = (FrameLayout) itemView.findViewById(R.id.stats_container);
			primaryGraphTitle = (TextView) itemView.findViewById(R.id.primary_data_title);
			secondaryGraphTitle = (TextView) itemView.findViewById(R.id.secondary_data_title);
			mvpContainer = itemView.findViewById(R.id.mvp_container);
			mvpOverlay = (RelativeLayout) mvpContainer.findViewById(R.id.mvpOverlay);
			mvpTitle = (TextView) mvpContainer.findViewById(R.id.mvp_title);
			mvpDescription = (TextView) mvpContainer.findViewById(R.id.mvp_description);
			upgradeButton = (Button) mvpContainer.findViewById(R.id.mvp_button);
		}
	}

	/**
	 * Bridges the helper's asynchronous result back to the card that requested it, rendering the
	 * graph or dropping the card.
	 */
	public class MyGraphParseListener implements LineGraphHelper.GraphHelperParseListener {

		AnalysisViewHolder holder;

		public MyGraphParseListener(AnalysisViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onGraphParsingFinished(List<LineGraphData> lineGraphData) {
			if (lineGraphData != null) {
				renderGraph(lineGraphData, holder);
			}
            else {
				// A null result removes the card from the list at the holder's current adapter
				// position.
				removeAt(holder.getAdapterPosition());
			}
			// Runs on both paths, so the spinner is hidden whether the graph was drawn or the card
			// removed.
			holder.progressBar.setVisibility(View.GONE);
		}
	}
}
