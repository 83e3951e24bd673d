/*
 * Hosts a MapFragment inside a plain FragmentActivity through HostFragment, which implements
 * MapFragment.BinderProvider and so hands the map a Binder when asked. The Binder's onInit sets up
 * switching between the small and full FrameLayouts, adds a PoiPlugin, and registers a listener
 * that records each full-screen callback in events. The test then drives the MapLayoutHelper that
 * onInit stored. It checks which container holds the map's view and the exact order of callbacks.
 */
package com.velvadex.android.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvadex.android.activity.map.plugin.PoiPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen's small map binds on map ready and switches to full screen and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /** A screen holding a small map, as the route and course screens do. */
    public static class HostFragment extends Fragment implements MapFragment.BinderProvider {
        /**
         * Events are kept in arrival order and compared to an exact list, so any extra, missing or
         * reordered callback fails the test.
         */
        final List<String> events = new ArrayList<>();
        final PoiPlugin poiPlugin = new PoiPlugin();
        /**
         * small holds the map in the normal layout, and full takes it while in full screen.
         */
        FrameLayout small;
        FrameLayout full;
        MapFragment.MapLayoutHelper helper;
        MapFragment mapFragment;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            small = new FrameLayout(inflater.getContext());
            // small needs an id because the child transaction in onViewCreated adds the
            // MapFragment by container id. full gets none since nothing is added to it by id.
            small.setId(View.generateViewId());
            full = new FrameLayout(inflater.getContext());
            // full starts hidden, and the test expects it hidden again after leaving full screen.
            full.setVisibility(View.GONE);
            root.addView(small);
            root.addView(full);
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // This child commit is not immediate; it only runs when the test idles the main
            // looper.
            getChildFragmentManager().beginTransaction().add(small.getId(), new MapFragment()).commit();
        }

        @Override
        public MapFragment.Binder createBinder(MapFragment mapFragment) {
            // The map passed in is kept so onInit, which takes no arguments, can reach it through
            // HostFragment.this.mapFragment.
            this.mapFragment = mapFragment;
            return new MapFragment.Binder() {
                @Override
                public void onInit() {
                    events.add("init");
                    // The returned helper is what the test switches with, so it must be set before
                    // the test runs.
                    helper = HostFragment.this.mapFragment.initFullScreen(small, full);
                    HostFragment.this.mapFragment.addMapFragmentPlugin(poiPlugin);
                    HostFragment.this.mapFragment.addMapActionListener(new MapFragment.MapActionListener() {
                        @Override
                        public void onTouchEvent(MotionEvent event) {
                        }

                        @Override
                        public void onEnterFullScreen() {
                            events.add("enter");
                        }

                        @Override
                        public void willExitFullScreen() {
                            events.add("willExit");
                        }

                        @Override
                        public void onExitFullScreen() {
                            events.add("exit");
                        }
                    });
                }
            };
        }
    }

    @Test
    public void bindsOnMapReady_fullScreenAndBack() {
        // setup() takes the activity through create, start and resume, so the host is added to a
        // resumed activity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        content.setId(View.generateViewId());
        activity.setContentView(content);
        HostFragment host = new HostFragment();
        // commitNow adds the host at once, but its child MapFragment is only added, and the map
        // made ready, by the looper idle that follows.
        activity.getSupportFragmentManager().beginTransaction().add(content.getId(), host).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // A single init shows the binder ran once on map ready.
        assertEquals(Arrays.asList("init"), host.events);
        // Leaving full screen when not in it does nothing, so the back press goes on.
        assertFalse(host.helper.switchToMainLayout());

        // After the switch, full holds one child and small none, so the map's view is moved rather
        // than copied.
        assertTrue(host.helper.switchToFullScreen());
        assertEquals(1, host.full.getChildCount());
        assertEquals(0, host.small.getChildCount());
        // Leaving a real full screen returns true, puts the view back in small, and hides full
        // again.
        assertTrue(host.helper.switchToMainLayout());
        assertEquals(1, host.small.getChildCount());
        assertEquals(View.GONE, host.full.getVisibility());
        // On the way back willExit arrives before exit, while entering gives only enter.
        assertEquals(Arrays.asList("init", "enter", "willExit", "exit"), host.events);
    }
}
