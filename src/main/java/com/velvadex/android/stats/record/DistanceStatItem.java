/*
 * Record-screen stat that shows the total distance, refreshed on each DistanceEvent from the event
 * bus and formatted by the injected DistanceFormat.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class DistanceStatItem extends RecordStatItem {
	@Inject
	DistanceFormat distanceFormat;

	public DistanceStatItem() {
		super();
		super.init(StatType.DISTANCE, false);

		iconResId = R.drawable.ic_ftpod_blue;
	}

	@Override
	public String getLabel() {
		// distanceFormat is only set by injection after the constructor has run, so this must not
		// be called from the constructor.
		return distanceFormat.getLabelWithUnits(false);
	}

	@Override
	public String getValue() {
		String value = this.value;
		if ((value == null) || (value.isEmpty())) {
			value = context.getString(R.string.defaultDistance);
		}
		return value;
	}

	@Subscribe
	public void onDistanceEvent(DistanceEvent event) {
		handleEvent();
	}

	@Override
	protected void handleEvent() {
		RecordStatView statView = getStatView();

		if (statView != null) {
			float distance = UserInfo.getUserInfoDataFloat("totalDistanceMeters");
			// An exact zero shows the default distance string instead of a formatted zero; any
			// other stored meters value goes through formatLong.
			if (distance == 0.0F) {
				value = context.getString(R.string.defaultDistance);
			} else {
				value = distanceFormat.formatLong(distance, false);
			}
			statView.updateView(this);
		}
	}
	
}
