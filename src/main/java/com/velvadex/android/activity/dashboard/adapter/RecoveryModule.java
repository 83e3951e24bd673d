/*
 * Builds the recovery card. The title always comes first, and the later rows depend on checks made
 * in order: no model, no shoes, shoes needing a firmware update, and then the jump-test view.
 * Because each early case returns at once, a pending firmware update hides the test history and
 * all the test buttons. Every button carries its event together with the tab's EventBus.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardModelManager;
import com.velvadex.android.activity.dashboard.DashboardTabView;
import com.velvadex.android.activity.dashboard.event.AddAtlasFootwearClickEvent;
import com.velvadex.android.activity.dashboard.event.LearnMoreEvent;
import com.velvadex.android.activity.dashboard.event.ShowInfoEvent;
import com.velvadex.android.activity.dashboard.event.StartJumpTestEvent;
import com.velvadex.android.activity.dashboard.event.ViewFatigueReportEvent;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * The recovery card. Without shoes it offers to add them (and to learn about jump tests); with
 * shoes that need new firmware it says so; otherwise it shows the last jump test, and offers a new
 * test (while the shoes are connected), the fatigue report and an explanation.
 */
public class RecoveryModule extends DashboardModule<DashboardModelManager.Recovery> {

    @Inject
    public RecoveryModule() {
    }

    @Override
    public View getView(DashboardTabView tabView, ViewGroup parent) {
        Context context = parent.getContext();
        EventBus eventBus = tabView.get(EventBus.class);
        LinearLayout card = newCard(context);
        addText(card, context.getString(R.string.dashboard_recovery));
        DashboardModelManager.Recovery recovery = getModel();
        // Unlike the other cards, a missing model shows only the title, with no loading row.
        if (recovery == null) {
            return card;
        }
        if (!recovery.hasAtlasGear()) {
            addText(card, context.getString(R.string.dashboard_recovery_no_shoes));
            addEventButton(card, context.getString(R.string.dashboard_add_shoes), eventBus, new AddAtlasFootwearClickEvent());
            addEventButton(card, context.getString(R.string.dashboard_learn_more), eventBus, new LearnMoreEvent());
            return card;
        }
        if (recovery.needsFirmwareUpdate()) {
            addText(card, context.getString(R.string.dashboard_recovery_update));
            return card;
        }
        // The test date and the fatigue-report button both need a last test that has a start time.
        // A test without a start counts as no test.
        if (recovery.getLastJumpTest() != null && recovery.getLastJumpTest().getStart() != null) {
            addText(card, context.getString(R.string.dashboard_recovery_last_test,
                    DateFormat.format("MMM d", recovery.getLastJumpTest().getStart().asDate())));
            addEventButton(card, context.getString(R.string.dashboard_fatigue_report), eventBus, new ViewFatigueReportEvent());
        } else {
            addText(card, context.getString(R.string.dashboard_recovery_no_test));
        }
        // A new test can be started only while the shoes are connected. The info button below is
        // added whenever this point is reached.
        if (recovery.isAtlasGearConnected()) {
            addEventButton(card, context.getString(R.string.dashboard_start_jump_test), eventBus, new StartJumpTestEvent());
        }
        addEventButton(card, context.getString(R.string.dashboard_recovery_info), eventBus, new ShowInfoEvent());
        return card;
    }
}
