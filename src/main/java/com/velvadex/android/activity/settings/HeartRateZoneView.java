package com.velvadex.android.activity.settings;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

/**
 * Custom view for HR zones
 */
public class HeartRateZoneView extends LinearLayout {

  /**
   * Assigned only in populateZone. displayEditButton reads it, so populateZone must run first.
   */
  private TextView bpmValues;
  private Context context;
  private View view;

  public HeartRateZoneView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // Inflating with this view as root attaches the layout's children here, so findViewById on
    // this view finds them.
    this.view = inflate(context, R.layout.hr_zone_view, this);
  }

  public HeartRateZoneView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    this.view = inflate(context, R.layout.hr_zone_view, this);
  }

  public View getView() {
    return view;
  }

  /**
   * Set the zone specific information
   *
   * @param zone zone name
   * @param percentageRage percentage range
   * @param bpmRange bpm range
   */
  public void populateZone(String zone, String percentageRage, String bpmRange) {
    TextView zoneText = (TextView) findViewById(R.id.zone_text);
    zoneText.setText(zone);
    bpmValues = (TextView) findViewById(R.id.bpm_values);
    bpmValues.setText(bpmRange);
    TextView percentageText = (TextView) findViewById(R.id.percentage_range);
    percentageText.setText(percentageRage);
  }

  /**
   * Set the update button's visibility
   *
   * @param isVisible Is the view visible?
   */
  public void displayEditButton(boolean isVisible) {
    TextView setHr = (TextView) findViewById(R.id.set_hr);
    // The bpm text takes the link colour whether or not the edit button is shown.
    bpmValues.setTextColor(ContextCompat.getColor(context, R.color.linkTextColor));
    if (isVisible) {
      setHr.setVisibility(VISIBLE);
    } else {
      setHr.setVisibility(GONE);
    }
  }

  /**
   * Set the left side of zone color
   *
   * @param colorId color needs to be displayed
   */
  public void setZoneColor(int colorId) {
    // colorId is a colour resource id, resolved through ContextCompat here.
    findViewById(R.id.zone_text_layout).setBackgroundColor(ContextCompat.getColor(context, colorId));
  }
}
