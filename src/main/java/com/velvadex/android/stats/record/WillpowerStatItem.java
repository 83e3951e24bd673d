/*
 * Shows the willpower value. Each willpower event makes handleEvent read the stored string and
 * push it to the attached stat view.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.event.type.Armour39WillpowerEvent;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class WillpowerStatItem extends RecordStatItem {

    @Inject
    public WillpowerStatItem() {
        this.init(StatType.WILLPOWER, false);
    }


    @Override
    public String getLabel() {
        return context.getString(R.string.willpower);
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            String willpower = UserInfo.getUserInfoDataString("willpower");
            // Only the exact string "0.00" is replaced with the zero string resource; any other
            // text, such as "0.0", is shown unchanged.
            if (willpower.equals("0.00")) {
                willpower = context.getString(R.string.zero);
            }
            value = willpower;
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onArmour39WillpowerEvent(Armour39WillpowerEvent willpowerEvent) {
        handleEvent();
    }
}
