/*
 * Builds the gear card from the Gear model, rebuilding every row on each call. The title always
 * comes first; a null model means no gear has arrived yet, so only a loading row follows it.
 * Otherwise three sections follow in a fixed order: shoes, headphones, then heart-rate monitor.
 * Each section either lists the known device through addDevice or adds a button that carries an
 * add event and the tab's EventBus. Names of the user's tracked gear come last.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardModelManager;
import com.velvadex.android.activity.dashboard.DashboardTabView;
import com.velvadex.android.activity.dashboard.event.AddAtlasFootwearClickEvent;
import com.velvadex.android.activity.dashboard.event.AddHeartRateMonitorClickEvent;
import com.velvadex.android.activity.dashboard.event.AddJblHeadphonesClickEvent;
import com.velvadex.android.activity.dashboard.event.StartAtlasDebugToolEvent;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.gear.user.UserGear;

import javax.inject.Inject;

/**
 * The gear card: the user's shoes, headphones and heart-rate monitor (marked when connected),
 * their tracked gear, and a button to add each kind of device the user has not got yet. Debug
 * builds also offer the jump test tools when shoes are known.
 */
public class GearModule extends DashboardModule<DashboardModelManager.Gear> {

    /**
     * Field injection can leave this unset, which is why the debug check below tests it for null
     * before reading isDebug.
     */
    @Inject AppConfig appConfig;

    @Inject
    public GearModule() {
    }

    @Override
    public View getView(DashboardTabView tabView, ViewGroup parent) {
        Context context = parent.getContext();
        EventBus eventBus = tabView.get(EventBus.class);
        LinearLayout card = newCard(context);
        addText(card, context.getString(R.string.gearTracker));
        DashboardModelManager.Gear gear = getModel();
        if (gear == null) {
            addLoading(card);
            return card;
        }

        // Both checks must pass before shoes are listed. If hasAtlasGear is true but the device
        // list is null, the card shows the add-shoes button instead.
        if (gear.hasAtlasGear() && gear.getAtlasDevices() != null) {
            for (AtlasDeviceWrapper device : gear.getAtlasDevices()) {
                addDevice(card, device);
            }
            // The debug button is added once, after all the shoes, not once per shoe. It needs
            // both an injected config and a debug build.
            if (appConfig != null && appConfig.isDebug()) {
                addEventButton(card, context.getString(R.string.dashboard_jump_test_debug), eventBus, new StartAtlasDebugToolEvent());
            }
        } else {
            addEventButton(card, context.getString(R.string.dashboard_add_shoes), eventBus, new AddAtlasFootwearClickEvent());
        }

        if (gear.hasJblHeadphoneSensor()) {
            addDevice(card, gear.getConnectedJblHeadphone());
        } else {
            addEventButton(card, context.getString(R.string.dashboard_add_headphones), eventBus, new AddJblHeadphonesClickEvent());
        }

        if (gear.hasHrSensor()) {
            addDevice(card, gear.getHrSensor());
        } else {
            addEventButton(card, context.getString(R.string.dashboard_add_hr), eventBus, new AddHeartRateMonitorClickEvent());
        }

        // A null gear list adds no rows. Otherwise each entry adds one text row with its name.
        if (gear.getUserGear() != null) {
            for (UserGear userGear : gear.getUserGear()) {
                addText(card, userGear.getName());
            }
        }
        return card;
    }

    /**
     * Turns one device wrapper into a single text row, or into nothing when the wrapper is null.
     * The label is the device's name, or its address when either the device or its name is null. A
     * connected device's label is placed into the dashboard_connected string; a disconnected one
     * shows the bare label.
     */
    private void addDevice(LinearLayout card, DeviceWrapper device) {
        if (device == null) {
            return;
        }
        String name = device.getDevice() != null && device.getDevice().getName() != null
                ? device.getDevice().getName() : device.getDeviceAddress();
        addText(card, device.isConnected() ? card.getContext().getString(R.string.dashboard_connected, name) : name);
    }
}
