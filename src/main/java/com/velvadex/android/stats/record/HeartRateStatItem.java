/*
 * Record-screen stat for heart rate whose value and label follow the statType set on the item:
 * current, average or maximum. Heart-rate bus events refresh the value from UserInfo. Sensor and
 * device connection events first set the icon and whether it shows, then call handleEvent, whose
 * value check decides the final icon while a stat view is attached.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.event.type.HeartRateEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class HeartRateStatItem extends RecordStatItem {

	@Inject
	public HeartRateStatItem() {
		iconResId = R.drawable.ic_hr_gry;
	}

	@Override
	protected void handleEvent() {
		RecordStatView statView = getStatView();
		if (statView != null) {
			// Only these three types read UserInfo; for any other statType, value keeps its
			// previous content.
			if (statType == StatType.HEARTRATE_CUR) {
				String strHeartRate = UserInfo.getUserInfoDataString("intHeartRate");
				value = strHeartRate;
			} else if (statType == StatType.HEARTRATE_AVG) {
				value = UserInfo.getUserInfoDataString("avgHeartRate");
			} else if (statType == StatType.HEARTRATE_MAX) {
				value = UserInfo.getUserInfoDataString("maxHeartRate");
			}

			// A missing, zero, empty or already em-dash value is shown as an em dash with the grey
			// icon; anything else picks the blue icon, replacing any icon chosen by a connection
			// event.
			if (value == null || value.equals("0") || value.equals(res.getString(R.string.emDash)) || value.isEmpty()) {
				value = context.getString(R.string.emDash);
				iconResId = R.drawable.ic_hr_gry;
			} else {
				iconResId = R.drawable.ic_hr_blue;
			}

			statView.updateView(this);
		}
	}

	@Override
	public String getLabel() {
		String label = "";
		// Any other statType gives an empty label.
		if (statType == StatType.HEARTRATE_CUR) {
			label = context.getString(R.string.curHeartRateWithUnit);
		} else if (statType == StatType.HEARTRATE_AVG) {
			label = context.getString(R.string.avgHeartRateWithUnit);
		} else if (statType == StatType.HEARTRATE_MAX) {
			label = context.getString(R.string.maxHeartRate);
		}
		return label;
	}

	@Subscribe
	public void onUpdateHrEvent(HeartRateEvent event) {
		handleEvent();
	}

	@Subscribe
	public void onSensorConnectEvent(SensorConnectEvent event) {
		if (event.getSensorId() == 333 || event.getSensorId() == 1 || event.getSensorId() == 349) {
			// Only the three listed sensor ids are handled: connected and disconnected pick the
			// blue or grey icon and show it, and any other state hides the icon.
			if (event.getConnectionState() == HwSensorManager.ConnectionState.CONNECTED) {
				iconResId = R.drawable.ic_hr_blue;
				setShowIcon(true);
			} else if (event.getConnectionState() == HwSensorManager.ConnectionState.DISCONNECTED) {
				iconResId = R.drawable.ic_hr_gry;
				setShowIcon(true);
			} else {
				setShowIcon(false);
			}
			handleEvent();
		}
	}

	@Subscribe
	public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
		if (event.getSensorType() == HwSensorEnum.ARMOUR39 || event.getSensorType() == HwSensorEnum.HEART_RATE || event.getSensorType() == HwSensorEnum.UA_HEARTRATE) {
			// Same handling by device status for the three listed sensor types: 2 picks the blue
			// icon, 0 the grey one, and any other status hides it.
			if (event.getStatus() == 2) {
				iconResId = R.drawable.ic_hr_blue;
				setShowIcon(true);
			} else if (event.getStatus() == 0) {
				iconResId = R.drawable.ic_hr_gry;
				setShowIcon(true);
			} else {
				setShowIcon(false);
			}
			handleEvent();
		}
	}

}
