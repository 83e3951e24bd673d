/*
 * Handles location code 37. It turns up to three optional query parameters (tags, data type field
 * and threshold value) into a new GoalModel and opens CreateGoalFragment with that model. A
 * parameter that is absent, or that matches no expected form, leaves its field as the new model
 * has it. The start date is always reset to the model's default before the fragment arguments are
 * built.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.goals.CreateGoalFragment;
import com.velvadex.android.activity.goals.GoalModel;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.datapoint.BaseDataTypes;

import javax.inject.Inject;

public class PersonalGoalsCreateRouter extends DeepLinkRouter {
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public PersonalGoalsCreateRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadPersonalGoalsCreate(deepLink);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 37;
    }

    private void loadPersonalGoalsCreate(DeepLink deepLink) {
        String tags = deepLink.getQueryParam(DeepLinkParam.TAGS);
        String dataTypeField = deepLink.getQueryParam(DeepLinkParam.DATA_TYPE_FIELD);
        String goalValue = deepLink.getQueryParam(DeepLinkParam.THRESHOLD_VALUE);

        GoalModel goalModel = new GoalModel();

        if (tags != null) {
            // Only the first comma-separated tag is used. For example, "run,walk" looks up "run".
            String[] splitList = tags.split(",");
            goalModel.goalActivityType = GoalActivityType.getByTag(splitList[0]);
        }

        if (dataTypeField != null) {
            // The escaped regex splits on literal dots only, and the second part names the data
            // field. For example, "a.b" looks up "b". A value with no dot leaves the goal type
            // unset.
            String[] splitList = dataTypeField.split("\\.");
            if (splitList.length > 1) {
                goalModel.goalType = GoalType.getByDataField(BaseDataTypes.findDataField(splitList[1]));
            }
        }

        if (goalValue != null) {
            // The value should be text that Double.parseDouble accepts, such as "10" or "2.5"; other
            // text leaves goalTarget untouched.
            try {
                goalModel.goalTarget = Double.parseDouble(goalValue);
            } catch (NumberFormatException e) {
                // Keep the model's existing target.
            }
        }

        // The start date comes from the model itself and is never taken from the link, so a
        // created goal always starts on the default date.
        goalModel.startDate = goalModel.getDefaultStartDate();

        singleIntent(CreateGoalFragment.class, CreateGoalFragment.createArgs(goalModel));
    }

    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }
}
