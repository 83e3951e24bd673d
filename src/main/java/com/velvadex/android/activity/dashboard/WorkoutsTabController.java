/*
 * Keeps the current user's workouts in a list, fetched when the controller registers on the event
 * bus and again on each workout-updated event, and redraws the list view from it after every
 * change. One tap listener chooses, in this order: toggling the selection, pairing with the
 * session set through setTrainingPlanSessionRef, or opening the workout's details. onCreate needs
 * the view from bindTabView. The selection set is emptied on every change of mode, including when
 * the tab is hidden.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.TrainingPlanpatchSessionWithWorkoutCompletedEvent;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.squareup.otto.Subscribe;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionBuilderImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * The Workouts tab: the user's workouts, newest first. A tap opens a workout, or, when a training
 * plan session is being paired, pairs the workout with it (the session becomes COMPLETED) and goes
 * back. A long press starts selection mode, whose selection the dashboard's delete action removes.
 */
public class WorkoutsTabController extends BaseTabController {

    @Inject EventBus eventBus;
    @Inject UserManager userManager;
    @Inject WorkoutManager workoutManager;
    @Inject TrainingPlanSessionManager trainingPlanSessionManager;
    @Inject UaExceptionHandler exceptionHandler;

    private WorkoutsTabView workoutsTabView;
    /**
     * While this is non-null, taps pair workouts instead of opening them, and long presses are
     * ignored.
     */
    private String sessionRef;
    /**
     * Changed only through setSelectionMode, so the set, the list view and the options menu stay
     * in step.
     */
    private boolean selectionMode;
    /**
     * The workouts ticked in selection mode; emptied on every change of mode.
     */
    private final Set<Workout> selection = new HashSet<>();
    /**
     * The data behind the list view. A row's position is its index here, because update builds the
     * rows in this order.
     */
    private final List<Workout> workouts = new ArrayList<>();

    @Inject
    public WorkoutsTabController(@ForActivity final Context context) {
        super(context);
    }

    @Override
    protected TabView bindTabView(Context context) {
        // Created once and reused on later binds.
        if (workoutsTabView == null) {
            workoutsTabView = new WorkoutsTabView(context);
        }
        return workoutsTabView;
    }

    /** The session a tapped workout is paired with; null to open workouts instead. */
    public WorkoutsTabController setTrainingPlanSessionRef(String sessionRef) {
        this.sessionRef = sessionRef;
        return this;
    }

    public WorkoutsTabController onCreate() {
        // Fails if bindTabView hasn't run yet. The listeners are set on the ListView itself, so
        // the new adapters from update keep them.
        workoutsTabView.listView.setOnItemClickListener(new MyItemClickListener());
        workoutsTabView.listView.setOnItemLongClickListener(new MyItemLongClickListener());
        return this;
    }

    @Override
    public WorkoutsTabController register() {
        eventBus.register(this);
        // Every register starts a new fetch, so returning to the screen refreshes the list; the
        // result arrives later through the callback.
        fetchWorkouts();
        return this;
    }

    @Override
    public WorkoutsTabController unregister() {
        // Update events sent while unregistered are missed, but the fetch on the next register
        // catches up.
        eventBus.unregister(this);
        return this;
    }

    @Override
    protected void onShowTabView() {
        super.onShowTabView();
        ((HostActivity) context).getFab().hide();
    }

    @Override
    protected void onHideTabView() {
        super.onHideTabView();
        // Leaving the tab drops the selection, so the tab comes back as a plain list.
        setSelectionMode(false);
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /** Deletes every selected workout and leaves selection mode. */
    public void deleteSelection() {
        // Loops over a copy because the set is cleared by setSelectionMode below while deletions
        // may still be pending; each callback keeps its own workout.
        for (final Workout workout : new ArrayList<>(selection)) {
            // Each delete is separate: some can fail while others succeed, and only the successful
            // ones leave the list and trigger a redraw.
            workoutManager.deleteWorkout(new WorkoutRef(workout.getRef().getHref()), new DeleteCallback<WorkoutRef>() {
                @Override
                public void onDeleted(WorkoutRef ref, UaException e) {
                    if (e == null) {
                        workouts.remove(workout);
                        workoutsTabView.update();
                    } else {
                        exceptionHandler.handleException("Failed to delete workout.", e);
                    }
                }
            });
        }
        // Runs as soon as the requests are sent, not when they finish, so the view leaves
        // selection mode before any deletion is confirmed.
        setSelectionMode(false);
    }

    private void setSelectionMode(boolean selectionMode) {
        // Only a real change clears the set. For example, a long press while already selecting
        // keeps the earlier ticks and adds the pressed row.
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode;
            selection.clear();
            // Redraws the rows in the other layout, then has the host rebuild its options menu for
            // the new mode.
            workoutsTabView.update();
            ((HostActivity) context).invalidateOptionsMenu();
        }
    }

    /** A workout saved or changed on the server (an upload has ended): the list is read again. */
    @Subscribe
    public void onWorkoutUpdatedEvent(WorkoutUpdatedEvent event) {
        // Any update replaces the whole list with a fresh fetch.
        fetchWorkouts();
    }

    private void fetchWorkouts() {
        WorkoutListRef ref = WorkoutListRef.getBuilder().setUser(userManager.getCurrentUserRef()).build();
        workoutManager.fetchWorkoutList(ref, new FetchCallback<EntityList<Workout>>() {
            @Override
            public void onFetched(EntityList<Workout> entity, UaException e) {
                // On success the list is replaced and redrawn. On failure the old list stays on
                // screen and the error is only logged.
                if (e == null) {
                    workouts.clear();
                    workouts.addAll(entity.getAll());
                    workoutsTabView.update();
                } else {
                    MmfLogger.error("Failed to fetch workouts.", e);
                }
            }
        });
    }

    /** Pairs the workout with the session being paired: its workout is set and it is COMPLETED. */
    private void pairWorkout(final Workout workout) {
        // Only reached while sessionRef is non-null; the same ref is used for both the fetch and
        // the patch.
        final TrainingPlanSessionRef ref = new TrainingPlanSessionRef(sessionRef);
        trainingPlanSessionManager.fetchTrainingPlanSession(ref, new FetchCallback<TrainingPlanSession>() {
            @Override
            public void onFetched(TrainingPlanSession session, UaException e) {
                if (e != null) {
                    exceptionHandler.handleException("Failed to fetch session to pair.", e);
                    return;
                }
                // The patch is built from the freshly fetched session, with the tapped workout's
                // href and COMPLETED status set on it.
                TrainingPlanSession patch = new TrainingPlanSessionBuilderImpl(session, true)
                        .setWorkout(workout.getRef().getHref())
                        .setStatus(TrainingPlanSessionStatus.COMPLETED)
                        .build();
                trainingPlanSessionManager.patchTrainingPlanSession(patch, ref, new CreateCallback<TrainingPlanSession>() {
                    @Override
                    public void onCreated(TrainingPlanSession patched, UaException error) {
                        if (error == null) {
                            // Posts the completion event before going back through the host's back
                            // handling, so subscribers hear of it before this screen goes away.
                            eventBus.post(new TrainingPlanpatchSessionWithWorkoutCompletedEvent());
                            ((HostActivity) context).onBackPressed();
                        } else {
                            exceptionHandler.handleException("Failed to pair workout.", error);
                        }
                    }
                });
            }
        });
    }

    private class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tap position indexes the workouts list directly, which is valid because the
            // adapter's rows were built from it in order.
            Workout workout = workouts.get(position);
            if (selectionMode) {
                // remove returns false when the workout is absent, so this one branch toggles it:
                // if absent it is added, if present it is removed.
                if (!selection.remove(workout)) {
                    selection.add(workout);
                }
                // Sets the row's check to match the set after the toggle.
                workoutsTabView.listView.setItemChecked(position, selection.contains(workout));
            } else if (sessionRef != null) {
                pairWorkout(workout);
            } else {
                ((HostActivity) context).show(WorkoutDetailFragment.class,
                        WorkoutDetailFragment.createAgs(new WorkoutRef(workout.getRef().getHref())));
            }
        }
    }

    private class MyItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (sessionRef != null) {
                // Returning false leaves the long press unhandled, so no selection starts while
                // pairing.
                return false;
            }
            // The mode is switched before adding, because switching empties the set. A long press
            // on row 2 leaves the set holding just that workout, with its row checked.
            setSelectionMode(true);
            selection.add(workouts.get(position));
            workoutsTabView.listView.setItemChecked(position, true);
            return true;
        }
    }

    /**
     * The list of workouts: name and date, checkable in selection mode.
     */
    private class WorkoutsTabView extends TabView {
        private final ListView listView;

        WorkoutsTabView(Context context) {
            super(context);
            listView = new ListView(context);
            addView(listView);
        }

        @Override
        public CharSequence getTitle(Context context) {
            return context.getString(R.string.workouts);
        }

        void update() {
            List<String> rows = new ArrayList<>();
            for (Workout workout : workouts) {
                // A workout with no start time shows an empty date line.
                String date = workout.getStartTime() == null ? "" : DateFormat.getDateFormat(getContext()).format(workout.getStartTime());
                rows.add(workout.getName() + "\n" + date);
            }
            // The choice mode and the row layout follow the mode; the multiple-choice layout gives
            // each row a check box.
            listView.setChoiceMode(selectionMode ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
            // Old checks are cleared and then set again from the selection, so checks come from
            // the set and not from earlier positions.
            listView.clearChoices();
            int layout = selectionMode ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1;
            // A new adapter is built each time, so the whole list is redrawn even for a single
            // change.
            listView.setAdapter(new ArrayAdapter<>(getContext(), layout, rows));
            for (int i = 0; i < workouts.size(); i++) {
                if (selection.contains(workouts.get(i))) {
                    listView.setItemChecked(i, true);
                }
            }
        }
    }
}
