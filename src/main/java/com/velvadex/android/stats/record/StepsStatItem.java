/*
 * Shows the user's total step count. Each RunStepsEvent makes handleEvent read the stored total
 * and push it to the attached stat view.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.event.type.RunStepsEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class StepsStatItem extends RecordStatItem {

    @Inject
    public StepsStatItem() {
        this.init(StatType.TOTAL_STEPS, false);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.steps);
    }

    @Override
    protected void handleEvent() {
        // With no attached view nothing is read, and value keeps its last string until the next
        // event.
        RecordStatView statView = getStatView();
        if (statView != null) {
            int totalSteps = UserInfo.getUserInfoDataInt("totalSteps");
            this.value = Integer.toString(totalSteps);
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onRunStepsEvent(RunStepsEvent stepsEvent) {
        handleEvent();
    }
}
