package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the stored calorie total, which the record timer updates on each tick. It is fixed to
 * CALORIES and not record-equipped, set in the constructor.
 */
public class CaloriesStatItem extends RecordStatItem {

    @Inject
    public CaloriesStatItem() {
        this.init(StatType.CALORIES, false);
        iconResId = R.drawable.ic_cal_gry;
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.calories);
    }

    /**
     * Does nothing until a stat view is attached. The total is shown as plain digits.
     */
    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            value = Integer.toString(UserInfo.getUserInfoDataInt("totalCalories"));
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onDurationEvent(DurationEvent event) {
        handleEvent();
    }
}
