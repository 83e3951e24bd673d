/*
 * Shows the user's chosen gear on the record screen and keeps it in step with the stored gear
 * settings. The view setters must be called before register, because register starts a fetch whose
 * result is written straight into those views. The fetch reads GearSettings, loads the Gear by its
 * id and shows either its image, brand and model or a placeholder. A change of activity type
 * instead starts a removal task that blanks the stored gear ids and shows the placeholder.
 * Clicking the view opens UserGearFragment, and onActivityResult reloads the settings.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.ActivityTypeChangedEvent;
import com.velvadex.android.gear.UserGearFragment;
import com.velvadex.android.gear.UserGearUtil;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearRef;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class RecordGearSettingController extends BaseController
{
    /**
     * Request code passed when the click listener opens UserGearFragment.
     */
    private static final int REQUEST_GEAR = 2;

    private View view;
    private TextView gearBrand;
    private TextView gearDescription;
    /**
     * Lets unregister skip eventBus.unregister when register was never called or unregister
     * already ran.
     */
    private boolean eventBusRegistered = false;

    /**
     * The click listener casts this to HostActivity, so the bound Context must be one.
     */
    @ForActivity
    @Inject
    Context context;
    @Inject
    GearSettingsDao gearSettingsDao;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    UserManager userManager;
    @Inject
    ImageCache imageCache;
    @Inject
    GearManager gearManager;
    @Inject
    EventBus eventBus;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    private ImageView recordEquippedImage;

    private ImageView gearImage;
    private ImageView emptyGearImage;

    /**
     * Non-null only while a task is pending; loadGearSettings and clearGear use it to skip
     * starting a second task, and each task's onFinally resets it to null.
     */
    private MyGearFetchTask gearFetchTask;
    private MyRemoveGearTask removeGearTask;

    public RecordGearSettingController()
    {
    }

    /**
     * Subscribes before loading so that activity type change events arriving from this point clear
     * the gear.
     */
    public RecordGearSettingController register()
    {
        eventBus.register(this);
        eventBusRegistered = true;

        loadGearSettings();
        return this;
    }

    /**
     * Cancels pending tasks and nulls their fields so that a later register can start a fresh
     * fetch.
     */
    public RecordGearSettingController unregister()
    {
        if (eventBusRegistered)
        {
            eventBus.unregister(this);
            eventBusRegistered = false;
        }

        if (gearFetchTask != null)
        {
            gearFetchTask.cancel();
            gearFetchTask = null;
        }

        if (removeGearTask != null)
        {
            removeGearTask.cancel();
            removeGearTask = null;
        }

        return this;
    }

    public RecordGearSettingController setView(View view)
    {
        this.view = view;
        this.view.setOnClickListener(new MyOnGearClickListener());
        return this;
    }

    public RecordGearSettingController setGearImageView(ImageView gearImage)
    {
        this.gearImage = gearImage;
        return this;
    }

    public RecordGearSettingController setEmptyGearImageView(ImageView emptyGearImage)
    {
        this.emptyGearImage = emptyGearImage;
        return this;
    }

    public RecordGearSettingController setGearBrandTextView(TextView gearBrand)
    {
        this.gearBrand = gearBrand;
        return this;
    }

    public RecordGearSettingController setGearDescriptionTextView(TextView gearDescription)
    {
        this.gearDescription = gearDescription;
        return this;
    }

    public RecordGearSettingController setRecordEquippedImageView(ImageView recordEquippedImage)
    {
        this.recordEquippedImage = recordEquippedImage;
        return this;
    }

    /**
     * Reloads after returning from the gear picker; if a fetch is still pending, no new one
     * starts.
     */
    public void onActivityResult()
    {
        loadGearSettings();
    }

    /**
     * At most one fetch runs at a time; a call made while one is pending is dropped.
     */
    private void loadGearSettings()
    {
        if (gearFetchTask == null)
        {
            gearFetchTask = new MyGearFetchTask();
            gearFetchTask.execute();
        }
    }

    private void clearGear()
    {
        if (removeGearTask == null)
        {
            removeGearTask = new MyRemoveGearTask();
            removeGearTask.execute();
        }
    }

    /**
     * A null gear means none is chosen: the brand and description fall back to the "other" strings
     * and only the empty-gear image stays visible.
     */
    private void updateView(Gear gear)
    {
        if (gear != null)
        {
            gearImage.setVisibility(View.VISIBLE);
            // Clears the previous bitmap so an earlier gear image is not shown while the new one
            // loads.
            gearImage.setImageBitmap(null);
            UserGearUtil.loadImage(imageCache, gear, gearImage, R.drawable.emptygt_icon_lg);
            recordEquippedImage.setVisibility(View.GONE);

            gearBrand.setText(gear.getBrand());
            gearDescription.setText(gear.getModel());
            emptyGearImage.setVisibility(View.GONE);
        }
        else
        {
            recordEquippedImage.setVisibility(View.GONE);
            emptyGearImage.setVisibility(View.VISIBLE);

            gearImage.setVisibility(View.GONE);
            gearBrand.setText(R.string.other);
            gearDescription.setText(R.string.otherShoes);
        }
    }

    /**
     * Any activity type change clears the gear, whatever the new type is.
     */
    @Subscribe
    public void onActivityTypeChangedEvent(ActivityTypeChangedEvent event)
    {
        clearGear();
    }

    /**
     * Compares by name; for example, if "Run" is selected and "Run" is chosen again, nothing
     * changes, while choosing "Bike" clears the stored gear.
     */
    public void onActivityTypeSelected(ActivityType activityType)
    {
        if(!activityTypeManagerHelper.getSelectedRecordActivityType().getName().equals(activityType.getName()))
        {
            clearGear();
        }
    }

    /**
     * onExecute stores the fetched Gear in the gear field, and onPostExecute passes that field to
     * updateView.
     */
    private class MyGearFetchTask extends ExecutorTask<Void, Void, Void>
    {
        Gear gear;

        @Override
        protected Void onExecute(Void... params)
        {
            try
            {
                GearSettings gearSettings = gearSettingsDao.getGearSetting();
                // Without a gear id no fetch is made, so gear stays null and the placeholder is
                // shown.
                if (gearSettings.getGearId() != null)
                {
                    gear = gearManager.fetchGear(GearRef.getBuilder().setId(gearSettings.getGearId()).build());
                }
            }
            catch (UaException e)
            {
                MmfLogger.error("RecordGearSettingController MyGearFetchTask gearSettings failed", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            updateView(gear);
        }

        @Override
        protected void onFinally()
        {
            // Resetting here lets the next loadGearSettings start a new fetch.
            gearFetchTask = null;
        }
    }

    /**
     * Removes the gear from the stored settings, then shows the placeholder, independent of any
     * fetch in flight.
     */
    private class MyRemoveGearTask extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected Void onExecute(Void... params)
        {
            GearSettings gearSettings = gearSettingsDao.getGearSetting();
            // All three ids are cleared, so the next fetch finds no gear id and shows the
            // placeholder.
            gearSettings.setGearThumbnailUrl(null);
            gearSettings.setUserGearId(null);
            gearSettings.setGearId(null);
            gearSettingsDao.save(gearSettings);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            updateView(null);
        }

        @Override
        protected void onFinally()
        {
            removeGearTask = null;
        }
    }

    /**
     * Opens UserGearFragment over the host's content fragment with REQUEST_GEAR.
     */
    private class MyOnGearClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ((HostActivity)context).show(UserGearFragment.class, UserGearFragment.createArgs(), ((HostActivity)context).getContentFragment(), REQUEST_GEAR);
        }
    }
}
