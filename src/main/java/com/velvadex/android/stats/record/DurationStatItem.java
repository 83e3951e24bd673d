/*
 * Record-screen stat that shows elapsed recording time, recomputed from the injected RecordTimer
 * on each DurationEvent from the bus.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class DurationStatItem extends RecordStatItem {

	@Inject
	RecordTimer recordTimer;

	@Inject
	DurationFormat durationFormat;

	@Inject
	public DurationStatItem() {
		super();
		super.init(StatType.DURATION, false);
	}

	@Override
	public String getLabel() {
		return context.getString(R.string.duration);
	}

	@Override
	public String getValue() {
		String value = this.value;
		// Before any event has set a value, the short zero-time string is shown.
		if ((value == null) || (value.isEmpty())) {
			value = context.getString(R.string.zeroTimeShort);
		}
		return value;
	}

	@Subscribe
	public void onDurationEvent(DurationEvent event) {
		handleEvent();
	}

	@Override
	protected void handleEvent() {
		// Nothing is computed while the item has no stat view attached.
		RecordStatView statView = getStatView();
		if (statView != null) {
			// Milliseconds become whole seconds by integer division before formatting, so 65,999
			// ms is formatted as 65 seconds.
			value = durationFormat.formatShort((int) (recordTimer.getTotalMsec() / 1000));
			statView.updateView(this);
		}
	}
	
}
