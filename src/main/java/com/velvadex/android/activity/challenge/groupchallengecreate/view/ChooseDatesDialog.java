/*
 * Dialog fragment that lets the user pick start and end dates for a challenge model using two
 * number pickers. Picker values are offsets from today, counted in days, weeks or months depending
 * on the model's duration and recurrence. onCreateSafe restores the model from the arguments or
 * the saved state. onCreateDialogSafe hides or builds the pickers from the model's current dates,
 * and two change listeners keep start and end consistent as either wheel moves. On OK,
 * setModelDates turns the offsets back into a midnight start and an end one minute before the last
 * period closes, writes both to the model and hands it to the listener.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Duration;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Recurrence;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import static java.util.Calendar.DAY_OF_YEAR;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.WEEK_OF_YEAR;
import static java.util.Calendar.YEAR;

public class ChooseDatesDialog extends BaseDialogFragment {

    /**
     * Receives the same model instance after the OK button has overwritten its start and end
     * dates.
     */
    public interface Listener {
         void onDatesSelected(ChallengeModel challengeModel);
    }

    /**
     * Pattern strings are resolved once at class load and shared by the day, week and month
     * formatters.
     */
    private static final String dayFormat = Utils.getLocalizedDateFormat("EEE, MMM d");
    private static final String monthFormat = Utils.getLocalizedDateFormat("MMMM yyyy");
    /**
     * Custom challenges allow a start 0..58 days from today and an end at most 59 days after the
     * chosen start.
     */
    private static final int MAX_DAYS_FOR_CUSTOM_CHALLENGE = 59;
    private static final int MONTHS_IN_YEAR = 12;
    /**
     * Turns a year difference into weeks when a recurring weekly end offset is computed.
     */
    private static final int WEEKS_IN_YEAR = 52;

    private ChallengeModel model;

    private NumberPicker startDatePicker;
    private NumberPicker endDatePicker;
    private View arrow;

    private MyDayFormatter dayFormatter;
    private MyMonthFormatter monthFormatter;
    private MyWeekFormatter weekFormatter;

    private Listener listener;

    @Inject
    public ChooseDatesDialog() {

    }

    @Override
    public String getAnalyticsKey() {
        return "Choose Challenge Dates";
    }

    /**
     * Uses the same key that onCreateSafe and onSaveInstanceStateSafe read and write, so the model
     * survives recreation.
     */
    public static Bundle createArgs(ChallengeModel challengeModel) {
        Bundle args = new Bundle(1);
        args.putParcelable("ChallengeModel", challengeModel);
        return args;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // On first creation the arguments hold the model as it was passed in; after recreation the
        // saved state holds the latest copy, which is used instead.
        if(savedInstanceState == null) {
            model = getArguments().getParcelable("ChallengeModel");
        }
        else {
            model = savedInstanceState.getParcelable("ChallengeModel");
        }
        // The week formatter reads startDatePicker only when format runs, so it can be created
        // here before the pickers are looked up.
        dayFormatter = new MyDayFormatter();
        weekFormatter = new MyWeekFormatter();
        monthFormatter = new MyMonthFormatter();
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.fragment_choose_dates, null);

        arrow = dialogView.findViewById(R.id.chooseDateArrow);

        startDatePicker = (NumberPicker) dialogView.findViewById(R.id.startDatePicker);
        endDatePicker = (NumberPicker) dialogView.findViewById(R.id.endDatePicker);
        // Must run after the arrow and pickers are found, since it may hide them, and before
        // initialization, so that the end picker is only set up when it is shown.
        boolean enable = toggleEndDatePicker();

        // Start is initialized first because the end picker's range and default value read
        // startDatePicker.getValue().
        initializeStartDatePicker();

        if (enable){
            initializeEndDatePicker();
        }

        String dialogTitle = getString(R.string.choose_dates);
        builder.setTitle(dialogTitle);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Without a listener the chosen dates are not written to the model, but the
                    // dialog still closes.
                    if(listener != null){
                        setModelDates();
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Submit Challenge Dates", null, getClass().getName());
                        listener.onDatesSelected(model);
                    }
                    dismiss();
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dismiss();
                }
            });
        // Create the AlertDialog object and return it
        return builder.create();
    }


    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        // Stored under the key that onCreateSafe reads back on recreation.
        outState.putParcelable("ChallengeModel",model);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The home button goes back and the event is reported as handled; any other item
            // returns false.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    //End date picker is hidden only for one-time day and month challenges
    private boolean toggleEndDatePicker(){
        // The result tells onCreateDialogSafe whether to initialize the end picker. When it is
        // false, setModelDates still runs and derives the end from a single period.
        boolean enable = true;
        if (!(model.getRecurrence() == Recurrence.ONE_TIME &&
                (model.getDuration() == Duration.DAY || model.getDuration() == Duration.MONTH))) {
            //enable end date picker
        } else {
            arrow.setVisibility(View.GONE);
            endDatePicker.setVisibility(View.GONE);
            enable = false;
        }
        return enable;
    }

    private android.widget.NumberPicker.Formatter getFormatter(boolean isStart){
        android.widget.NumberPicker.Formatter formatter;
        // Every duration uses day labels except MONTH, which labels months, and WEEK, where only
        // the end picker of a non-one-time challenge shows week labels.
        switch (model.getDuration()) {
            case CUSTOM:
                formatter = dayFormatter;
                break;
            case DAY:
                formatter = dayFormatter;
                break;
            case WEEK:
                formatter = (model.getRecurrence() != Recurrence.ONE_TIME && !isStart ) ? weekFormatter : dayFormatter;
                break;
            case MONTH:
                formatter = monthFormatter;
                break;
            default:
                formatter = dayFormatter;
                break;
        }
        return formatter;
    }

    /**
     * Adjusts the start picker when the user moves the end, so the pair stays ordered.
     */
    private class MyEndDateValueChangedListener implements android.widget.NumberPicker.OnValueChangeListener {
        @Override
        public void onValueChange(android.widget.NumberPicker numberPicker, int oldVal, int newVal) {
            if(model.getDuration() == Duration.WEEK) {
                if(model.getRecurrence() == Recurrence.ONE_TIME) {
                    // One-time weeks move the start by the same amount, keeping the distance
                    // between the two pickers unchanged.
                    int change = newVal - oldVal;
                    startDatePicker.setValue(startDatePicker.getValue() + change);
                }
                //if start doesn't have a set week endDatePicker controls the start
                else if((newVal - 1) * 7 <= startDatePicker.getValue()){
                    startDatePicker.setValue(startDatePicker.getValue() - 7);
                }
            }
            else {
                //subtract one to compensate for inclusive start
                if ((newVal - 1) < startDatePicker.getValue()) {
                    startDatePicker.setValue(newVal - 1);
                }

                if (model.getDuration() == Duration.CUSTOM) {
                }
            }
        }
    }

    /**
     * Moves the end picker when the start changes, so the end stays after the start and, for
     * custom challenges, within 59 days of it.
     */
    private class MyStartDateValueChangedListener implements android.widget.NumberPicker.OnValueChangeListener {
        @Override
        public void onValueChange(android.widget.NumberPicker numberPicker, int oldVal, int newVal) {
            if(model.getDuration() == Duration.WEEK) {
                if(model.getRecurrence() == Recurrence.ONE_TIME){
                    // One-time weeks shift the end by the same number of days, so the length of
                    // the week is preserved.
                    int change =  newVal - oldVal;
                    endDatePicker.setValue(endDatePicker.getValue() + change);
                }
                else{
                    // Integer division gives the week index of each start offset, so the end only
                    // moves when the start crosses a multiple of seven. Example: 6 to 7 gives 1 -
                    // 0 = 1, while 8 to 9 gives 0.
                    int change =  Math.round(newVal / 7) - Math.round(oldVal / 7);
                    endDatePicker.setValue(endDatePicker.getValue() + change);

                    // Week labels depend on the start offset modulo 7, so they go stale even when
                    // the end value stays put.
                    if(change == 0){
                        // value is unchanged, so refresh the displayed week dates explicitly
                        endDatePicker.updateUi();
                    }
                }
            }
            else {
                // For day, month and custom durations the end must be at least one past the start.
                // Example: start moved to 10 with end at 8 sets end to 11.
                if ((newVal + 1) > endDatePicker.getValue()) {
                    endDatePicker.setValue(newVal + 1);
                }

                if (model.getDuration() == Duration.CUSTOM) {
                    //update assumed maximum
                    endDatePicker.setDisplayedValues(null);
                    // Example: a start of 30 gives an end maximum of 89.
                    endDatePicker.setMaxValue(startDatePicker.getValue() + MAX_DAYS_FOR_CUSTOM_CHALLENGE);
                    final String[] endValues = new String[endDatePicker.getMaxValue() - endDatePicker.getMinValue() + 1];
                    for (int i = 0; i < endValues.length; i++) {
                        endValues[i] = dayFormatter.format(endDatePicker.getMinValue() + i);
                    }
                    endDatePicker.setDisplayedValues(endValues);
                    endDatePicker.setWrapSelectorWheel(false);
                }
            }
        }
    }

    private void initializeStartDatePicker(){
        startDatePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Custom starts range over 0..58; other durations allow as many values as the current year
        // has days, 365 or 366.
        if(model.getDuration() == Duration.CUSTOM) {
            startDatePicker.setMaxValue(MAX_DAYS_FOR_CUSTOM_CHALLENGE - 1);
        }
        else {
            startDatePicker.setMaxValue(Calendar.getInstance().getActualMaximum(DAY_OF_YEAR));
        }

        android.widget.NumberPicker.Formatter formatter = getFormatter(true);

        // Labels are indexed from 0, so label i shows offset i up to the maximum.
        final String[] displayedValues  = new String[startDatePicker.getMaxValue() + 1];
        for(int i=0; i < displayedValues.length; i++){
            displayedValues[i] = formatter.format(i);
        }
        startDatePicker.setWrapSelectorWheel(false);
        startDatePicker.setDisplayedValues(displayedValues);
        startDatePicker.setNumberPickerColor(ContextCompat.getColor(getContext(), R.color.mmfMainText), formatter.format(0));
        startDatePicker.setOnValueChangedListener(new MyStartDateValueChangedListener());
        // Converts the model's stored start back into an offset; with no start date the picker
        // begins at 0, which is today.
        startDatePicker.setValue(setStartValue(model.getStartDate(), 0, true));
    }

    private void initializeEndDatePicker(){
        endDatePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // A custom end can be at most 59 days after the current start; the start listener
        // recomputes this limit when the start moves.
        if(model.getDuration() == Duration.CUSTOM) {
            endDatePicker.setMaxValue(startDatePicker.getValue() + MAX_DAYS_FOR_CUSTOM_CHALLENGE);
        }
        else {
            endDatePicker.setMaxValue(Calendar.getInstance().getActualMaximum(DAY_OF_YEAR));
        }

        // The minimum is 6 for one-time weeks, 2 for recurring weeks, where the value is a week
        // index, and 1 otherwise. Each minimum is also the default used only when the model has no
        // end date.
        if(model.getDuration() == Duration.WEEK){
            if(model.getRecurrence() == Recurrence.ONE_TIME) {
                endDatePicker.setMinValue(6);
                endDatePicker.setValue(setStartValue(model.getEndDate(), 6, false));
            }
            else{
                endDatePicker.setMinValue(2);
                endDatePicker.setValue(setStartValue(model.getEndDate(), 2, false));
            }
        }
        else {
            endDatePicker.setMinValue(1);
            // The end offset is clamped to at least one past the start. Example: start 5 and a
            // stored end offset of 3 give 6.
            endDatePicker.setValue(Math.max(setStartValue(model.getEndDate(), startDatePicker.getValue() + 1, false), startDatePicker.getValue() + 1));
        }

        android.widget.NumberPicker.Formatter formatter = getFormatter(false);

        // Labels cover min..max, so index i shows value min + i; the minimum must be set before
        // this array is built.
        final String[] displayedValues = new String[endDatePicker.getMaxValue() - endDatePicker.getMinValue() + 1];
        for(int i=0; i < displayedValues.length; i++){
            displayedValues[i] = formatter.format(endDatePicker.getMinValue() + i);
        }

        endDatePicker.setWrapSelectorWheel(false);
        endDatePicker.setDisplayedValues(displayedValues);
        endDatePicker.setNumberPickerColor(ContextCompat.getColor(getContext(), R.color.mmfMainText), formatter.format(0));
        endDatePicker.setOnValueChangedListener(new MyEndDateValueChangedListener());
    }

    @SuppressWarnings("JoinDeclarationAndAssignmentJava")
    private int setStartValue(Date date, int defaultValue, boolean isDurationTypeStart){
        int value = defaultValue;
        if(date != null){
            Calendar today = Calendar.getInstance();
            Calendar challengeDay = Calendar.getInstance();
            challengeDay.setTime(date);
            switch (model.getDuration()) {
                case CUSTOM:
                    value = daysBetween(today, challengeDay);
                    break;
                case DAY:
                    value = daysBetween(today, challengeDay);
                    break;
                case WEEK:
                    if(model.getRecurrence() == Recurrence.ONE_TIME || isDurationTypeStart){
                        value = daysBetween(today, challengeDay);
                    }
                    else{
                        // Recurring weekly end: the week-of-year difference plus 52 for each year
                        // apart. Example: week 50 now and week 2 of next year give 2 - 50 + 52 =
                        // 4.
                        value = challengeDay.get(WEEK_OF_YEAR) - today.get(WEEK_OF_YEAR) + Math.round((challengeDay.get(YEAR) - today.get(YEAR))  * WEEKS_IN_YEAR);
                    }
                    break;
                case MONTH:
                    // Month difference across years, with zero-based months. Example: month 10 now
                    // and month 1 of next year give 1 - 10 + 12 = 3.
                    value = challengeDay.get(MONTH) - today.get(MONTH) + (challengeDay.get(YEAR) - today.get(YEAR)) * MONTHS_IN_YEAR;
                    break;
                default:
                    value = daysBetween(today, challengeDay);
                    break;
            }
        }
        return value;
    }


    /**
     * Signed day count ignoring time of day: the day-of-year difference, corrected by the length
     * of each year stepped across. Example: day 364 of a 365-day year to day 2 of the next year
     * gives 2 - 364 + 365 = 3.
     */
    private static int daysBetween(Calendar from, Calendar to) {
        Calendar cursor = (Calendar) from.clone();
        int days = to.get(DAY_OF_YEAR) - from.get(DAY_OF_YEAR);
        while (cursor.get(YEAR) < to.get(YEAR)) {
            days += cursor.getActualMaximum(DAY_OF_YEAR);
            cursor.add(YEAR, 1);
        }
        // For an earlier target year, the cursor steps back first and then subtracts the length of
        // the year it lands in.
        while (cursor.get(YEAR) > to.get(YEAR)) {
            cursor.add(YEAR, -1);
            days -= cursor.getActualMaximum(DAY_OF_YEAR);
        }
        return days;
    }

    /**
     * Labels a week index as a date: today moved by (start % 7) - 1 days, then by value weeks.
     * Example: start 10 gives 10 % 7 = 3, so value 2 shows today plus 2 days plus two weeks.
     */
    private class MyWeekFormatter implements android.widget.NumberPicker.Formatter{
        @Override
        public String format(int value) {
            Calendar cal = Calendar.getInstance();
            int startDate = startDatePicker.getValue();
            int mod = startDate % 7;
            cal.add(DAY_OF_YEAR, mod - 1);
            cal.add(WEEK_OF_YEAR, value);
            return DateFormat.format(dayFormat, cal.getTime()).toString();
        }
    }

    /**
     * Labels a value as the month that many months from today.
     */
    private class MyMonthFormatter implements android.widget.NumberPicker.Formatter{
        @Override
        public String format(int value) {
            Calendar cal = Calendar.getInstance();
            cal.add(MONTH, value);
            return DateFormat.format(monthFormat, cal.getTime()).toString();
        }
    }

    /**
     * Labels a value as the date that many days from today.
     */
    private class MyDayFormatter implements android.widget.NumberPicker.Formatter{
        @Override
        public String format(int value) {
            Calendar cal = Calendar.getInstance();
            cal.add(DAY_OF_YEAR, value);
            return DateFormat.format(dayFormat, cal.getTime()).toString();
        }
    }

    private void setModelDates(){
        // The start is today at midnight shifted by the start offset; MONTH then snaps to the
        // first day of the chosen month.
        Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);

        if(model.getDuration() == Duration.MONTH) {
            startCal.add(MONTH, startDatePicker.getValue());
            startCal.set(Calendar.DAY_OF_MONTH, 1);
        }
        else{
            startCal.add(DAY_OF_YEAR, startDatePicker.getValue());
        }

        // Number of periods the challenge spans: one unless the challenge is recurring, otherwise
        // derived from the pickers. Example: recurring daily start 2 and end 5 give 5 - 2 + 1 = 4;
        // recurring weekly start 10 and end 4 give 4 - 10/7 = 3 weeks.
        int numWeeks = 1;
        if(model.getRecurrence() == Recurrence.RECURRING) {
            if (model.getDuration() == Duration.WEEK) {
                numWeeks = endDatePicker.getValue() - Math.round(startDatePicker.getValue() / 7);
            } else {
                //add plus one for the inclusive nature (i.e. Jan 1 - Jan 1)
                numWeeks = endDatePicker.getValue() - startDatePicker.getValue() + 1;
            }
        }

        Calendar endCal = (Calendar)startCal.clone();
        //end date is one minute before the end of the last period
        switch (model.getDuration()) {
            case CUSTOM:
                // Custom uses the inclusive day span whatever the recurrence. Example: start 0 and
                // end 6 give 7 days.
                int days = endDatePicker.getValue() - startDatePicker.getValue() + 1;
                endCal.add(DAY_OF_YEAR, days);
                break;
            case DAY:
                endCal.add(DAY_OF_YEAR, numWeeks);
                break;
            case WEEK:
                endCal.add(WEEK_OF_YEAR, numWeeks);
                break;
            case MONTH:
                endCal.add(MONTH, numWeeks);
                break;
            default:
                MmfLogger.error("Duration type not specified");
        }

        // Example: a one-day challenge starting at midnight ends at 23:59 the same day.
        endCal.add(MINUTE, -1);

        model.setStartDate(startCal.getTime());
        model.setEndDate(endCal.getTime());
        // Logs the chosen range in the device's date format, separately from the submit event that
        // the OK button sends.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Select Challenge Dates",
                DateFormat.getDateFormat(getActivity()).format(startCal.getTime()) + " - " + DateFormat.getDateFormat(getActivity()).format(endCal.getTime())
                , getClass().getName());
    }

    /**
     * The listener is not kept in the saved state, so after recreation it stays null until it is
     * set again.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
