/*
 * Shows the current user's non-retired gear as a list, marks the selected item, and lets the user
 * pick gear to use, edit it with a long press, or open device details for a row. onCreateSafe
 * builds the adapter and restores any saved list ref, and onStartSafe loads the stored gear
 * settings in the background. Each resume or edit result runs loadData, which resolves the current
 * user if no list ref is known and then fetches a page with MyUserGearLoader. The adapter's
 * getItem asks for later pages while rows are bound. A tap writes the choice into the shared
 * gearSettings and userGearId, redraws the highlight, and saves the settings off the main thread.
 */
package com.velvadex.android.gear;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.atlas.AtlasDetailFragment;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Displays the list of User Gear details
 */
public class UserGearFragment extends BaseFragment {
    /**
     * Bundle key under which the list ref is saved, so a recreated fragment can skip the
     * current-user lookup.
     */
    private static final String EXTRA_USER_GEAR_REF = "userGearRef";
    /**
     * Request code for the edit screen opened by a long press; only a result with this code makes
     * onActivityResultSafe reload.
     */
    private static final int REQUEST_GEAR_EDIT = 1;


    /**
     * All eight fields below are filled in by the dependency injector and keep package access so
     * it can set them directly.
     */
    @Inject
    GearManager gearManager;
    @Inject
    UserManager userManager;
    @Inject
    PremiumManager premiumManager;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    GearSettingsDao gearSettingsDao;
    @Inject
    UaExceptionHandler uaExceptionHandler;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    ImageCache imageCache;


    private EntityListRef resourceListRef; //next page of user gear, if any
    private ListView gearList;
    private ProgressBar progressBar;
    private UserGearAdapter userGearAdapter; //stores all user gear objects
    private UserGearListRef userGearListRef;
    private GearSettings gearSettings;
    private String userGearId; //used to check for the highlighted BG




    /**
     * Set when the footer row and adapter are attached to the current ListView; onCreateViewSafe
     * resets it because every new view needs its own footer.
     */
    private  boolean isFooterAdded = false;

    @Override
    public String getAnalyticsKey() {
        // A null key is returned, so this screen supplies no analytics key.
        return null;
    }

    /**
     * Args creator - Place static function to create a bundle for the arguments (if any)
     */
    public static Bundle createArgs() {
        // The fragment takes no arguments, so the bundle stays empty.
        Bundle args = new Bundle();
        return args;
    }





    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);
        // The adapter is created here, before any view exists, so a loader result arriving later
        // always has an adapter to fill.
        userGearAdapter = new UserGearAdapter(getActivity());

        // On a fresh start the list ref stays null, and the first loadData resolves the current
        // user before fetching gear.
        if (savedInstanceState != null) {
            userGearListRef = savedInstanceState.getParcelable(EXTRA_USER_GEAR_REF);
        }
    }

    @Override
    public void onStartSafe() {
        // Reads the stored settings in the background; the tap handler later writes into the same
        // gearSettings object and saves it.
        MyGearSettingLoader task = new MyGearSettingLoader();
        task.execute();
    }

    /**
     * Reloads on every resume. A reload's first page replaces the rows, so pages are not shown
     * twice.
     */
    @Override
    public void onResumeSafe() {
        loadData();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.gearTracker);
        View view = inflater.inflate(R.layout.fragment_gear_my_gear, container, false);
        gearList = (ListView) view.findViewById(R.id.myGear);
        // This is a new ListView with no footer yet, so the next loaded page must add the footer
        // and adapter again.
        isFooterAdded = false;
        Button addGearBtn = (Button) view.findViewById(R.id.addGearBtn);
        progressBar = (ProgressBar) view.findViewById(R.id.mmfprogress);
        addGearBtn.setOnClickListener(new MyOnAddGear());

        // The ad child fragment is added only when PremiumManager says ads should be shown.
        if (premiumManager.showAds()) {
            GearZapposAdFragment zapposAdFragment = new GearZapposAdFragment();
            getChildFragmentManager().beginTransaction().add(R.id.frameZappos, zapposAdFragment).commit();
        }
        return view;
    }




    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        // Only the list ref is saved; the rows themselves are fetched again on the next resume.
        outState.putParcelable(EXTRA_USER_GEAR_REF, userGearListRef);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Other request codes, such as the one used by the add-gear button, are ignored, so their
        // results do not reload the list.
        if (requestCode == REQUEST_GEAR_EDIT) {
            loadData();
        }
    }

    /**
     * Load data for fragment
     */
    private void loadData() {
        // Empties the list at once. Two reloads can overlap (a result and a resume), so each
        // reload's first page replaces the rows again when it arrives.
        userGearAdapter.clear();


        // Reuse the known list ref if there is one, otherwise resolve the current user first
        if (userGearListRef != null) {
            // true means the first page clears the adapter before its rows are added.
            MyUserGearLoader userGearLoader = new MyUserGearLoader(true);
            userGearLoader.execute(userGearListRef);
        } else {
            MyGetCurrentUserLoader currentUserLoader = new MyGetCurrentUserLoader();
            currentUserLoader.execute();
        }
    }

    /**
     * Load shoe data from new result
     */
    private void loadUserGear(EntityList<UserGear> result) {
        // Filter out any retired gear from the list
        EntityList<UserGear> cleansedEntityList = removeRetiredGear(result);

        // false is passed through to ListAdapter.addItems, so the new rows join the existing ones.
        userGearAdapter.addItems(cleansedEntityList.getAll(), false);
        // Runs once per created view, and only after the first page has arrived.
        if(! isFooterAdded) {
            loadFooterRows();
            isFooterAdded = true;
        }
        userGearAdapter.notifyDataSetChanged();
    }

    /**
     * Load footer members
     */
    private void loadFooterRows(){
        // The footer is inflated from the same layout as a gear row, so it looks like one.
        View footerOtherShoesRow = getHostActivity().getLayoutInflater().inflate(R.layout.gear_list_item, null);
        footerOtherShoesRow = setOtherRow(footerOtherShoesRow);
        gearList.addFooterView(footerOtherShoesRow);

        // The footer is added before the adapter is set; older Android versions only allowed
        // addFooterView before setAdapter.
        gearList.setAdapter(userGearAdapter);
    }


    /**
     * Button "Other Shoes"
     */
    private View setOtherRow(View v) {
        TextView gearBrand = (TextView) v.findViewById(R.id.gearBrand);
        TextView gearName = (TextView) v.findViewById(R.id.gearName);
        ImageView gearImage = (ImageView) v.findViewById(R.id.gearImageThumbnail);
        gearImage.setImageResource(R.drawable.emptygt_icon_lg);
        gearBrand.setText(R.string.other);
        gearName.setText(R.string.otherShoes);
        // A null gear makes the tap handler clear the selected gear instead of choosing one.
        v.setOnClickListener(new MyOnSelectClicked(null));

        return v;
    }


    /**
     * Remove set of retired gear from the loaded results
     */
    private EntityList<UserGear> removeRetiredGear(EntityList<UserGear> userGearEntityList) {
        // Walks from the end so that removing an item never shifts an index still to be visited.
        // With items [A, B(retired), C(retired)], i=2 removes C and i=1 removes B, leaving [A].
        for (int i = userGearEntityList.getSize() - 1; i >= 0; i--) {
            UserGear userGear = userGearEntityList.get(i);
            if (userGear.isRetired()) {
                userGearEntityList.remove(i);
            }
        }
        return userGearEntityList;
    }



    private class MyGearSettingUpdater extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // Writes the whole shared gearSettings object, which the tap handler updated just
            // before starting this task.
            gearSettingsDao.save(gearSettings);

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // finish() runs in onPostExecute, after the save has returned.
            finish();
        }
    }


    private class MyGearSettingLoader extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {

            // Runs on a background thread; the result is shared with the tap handler through the
            // gearSettings field.
            gearSettings = gearSettingsDao.getGearSetting();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            // A stored null id leaves userGearId as it was instead of clearing it.
            if(gearSettings.getUserGearId() != null){
                userGearId = gearSettings.getUserGearId();
            }
        }
    }





    /**
     * Worker task to get the current user reference
     */
    private class MyGetCurrentUserLoader extends ExecutorTask<Void, Void, EntityRef<User>> {
        @Override
        protected EntityRef<User> onExecute(Void... params) {
            // Done in the background; the user ref is turned into a list ref in onPostExecute.
            return userManager.getCurrentUserRef();
        }


        @Override
        protected void onPostExecute(EntityRef<User> userRef) {
            // If the fragment has been detached by the time the result arrives, nothing is stored
            // and no fetch starts.
            if (isAdded()) {
                // The built ref is kept, so later reloads and saved state skip this current-user
                // step.
                userGearListRef = UserGearListRef.getBuilder().setUser(userRef).build();

                MyUserGearLoader userGearLoader = new MyUserGearLoader(true);
                userGearLoader.execute(userGearListRef);
            }
        }
    }


    /**
     * Worker class to grab the user gear
     */
    private class MyUserGearLoader extends ExecutorTask<EntityListRef, Void, EntityList<UserGear>> {
        /** A reload's first page replaces the rows when it arrives; a further page is added. */
        private final boolean reload;

        private MyUserGearLoader(boolean reload) {
            this.reload = reload;
        }

        @Override
        protected EntityList<UserGear> onExecute(EntityListRef... params) {

            // Stays null when no ref is given or when the fetch throws.
            EntityList<UserGear> results = null;
            if (params[0] != null) {
                try {
                    results = gearManager.fetchUserGear(params[0]);
                } catch (UaException e) {
                    // The exception goes to the shared handler, and the task is cancelled instead
                    // of passing the error on.
                    uaExceptionHandler.handleException(e);
                    this.cancel();
                }
            }

            return results;
        }


        @Override
        protected void onPostExecute(EntityList<UserGear> userGearEntityList) {
            // Results that arrive after the fragment is detached are dropped, so no view or
            // fragment manager is touched.
            if (isAdded()) {
                progressBar.setVisibility(View.GONE);

                // An empty page replaces this screen with GearWelcomeFragment, but the code below
                // still runs for that page.
                if (userGearEntityList.isEmpty()) {
                    // Switch to the GearWelcomeFragment
                    // if the user doesn't have any gear
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new GearWelcomeFragment())
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
                }

                // Stored for getItem, which requests the page behind this ref; a null ref means
                // there are no more pages to fetch.
                resourceListRef = userGearEntityList.getNextPage();
                if (reload) {
                    userGearAdapter.clear();
                }
                loadUserGear(userGearEntityList);
            }
        }
    }





    /**
     * Start any run or walk workout
     */
    private class MyOnStartWorkoutClicked implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(NewRecordFragment.class, NewRecordFragment.createArgs(), true);
        }
    }

    /**
     * Show add gear view
     */
    private class MyOnAddGear implements View.OnClickListener {
        @Override
        public void onClick(View v) {
             // This request code is not REQUEST_GEAR_EDIT, so returning from the add flow does not
             // trigger onActivityResultSafe's reload; the next resume reloads instead.
             getHostActivity().show(GearSearchBrandFragment.class, GearSearchBrandFragment.createArgs(), UserGearFragment.this, 64259);
        }
    }


    /**
     * Show Atlas device details
     */
    private class MyOnDetailsClicked implements View.OnClickListener {

        private UserGear userGear;

        public MyOnDetailsClicked(UserGear userGear) {
            this.userGear = userGear;
        }
        @Override
        public void onClick(View v) {
            // Looks up a known device by the gear's serial number; when one is found its address
            // is passed to the detail screen, otherwise null.
            AtlasDeviceWrapper atlasDeviceWrapper = deviceManagerWrapper.getDeviceBySerialNumber(userGear.getSerialNumber());
            if(atlasDeviceWrapper != null){
                String macAddress = null;
                if(atlasDeviceWrapper != null){
                    macAddress = atlasDeviceWrapper.getDeviceAddress();
                }

                HostActivity hostActivity = getHostActivity();
                hostActivity.show(AtlasDetailFragment.class, AtlasDetailFragment.createArgs(macAddress, userGear));

            }else {

                getHostActivity().show(AtlasDetailFragment.class, AtlasDetailFragment.createArgs(null, userGear));
            }
        }
    }

    /**
     * Handles selecting the gear to use
     */
    private class MyOnSelectClicked implements View.OnClickListener {


        private UserGear userGear;

        public MyOnSelectClicked(UserGear userGear) {
            this.userGear = userGear;
        }

        @Override
        public void onClick(View v) {
            // The result is set before the settings change, so it is OK for both a gear row and
            // the footer row.
            setResult(Activity.RESULT_OK);
            if (userGear == null) {
                // The footer's null gear clears every stored gear field, and no row shows the
                // highlight afterwards.
                gearSettings.setGearThumbnailUrl(null);
                userGearId = null;
                gearSettings.setUserGearId(null);
                gearSettings.setGearId(null);
            } else {
               gearSettings.setGearThumbnailUrl(userGear.getGear().getThumbnailUrl());
               // Stores the user-gear id for the highlight and the settings, and stores the
               // catalog gear's id separately as gearId.
               userGearId = userGear.getRef().getId();
               gearSettings.setUserGearId(userGearId);
               gearSettings.setGearId( userGear.getGear().getRef().getId());


                //try to reconnect with device
                if(userGear.getSerialNumber() != null && systemFeatures.hasBleSupport()){
                    // Connects only when BLE is supported, the device is known and it is not
                    // already connected.
                    AtlasDeviceWrapper atlasDeviceWrapper =  deviceManagerWrapper.getDeviceBySerialNumber(userGear.getSerialNumber());
                    if(atlasDeviceWrapper != null && !atlasDeviceWrapper.isConnected()){
                        deviceManagerWrapper.connect(HwSensorEnum.ATLAS, atlasDeviceWrapper.getDevice());
                    }
                }
            }
            userGearAdapter.notifyDataSetChanged();//gearID notify to update the highlighted one
            // Precondition: gearSettings must already be loaded by MyGearSettingLoader, since it
            // is both changed above and saved here.
            MyGearSettingUpdater task = new MyGearSettingUpdater();
            task.execute();
        }
    }




    /**
     * User gear adapter to handle displaying a user's shoe
     */
    private class UserGearAdapter extends ListAdapter<UserGear> {
        private UserGearAdapter(Context context) {
            super(context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a new row stores its views in a Holder tag, and a reused row
            // reads them back instead of calling findViewById again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gear_list_item, parent, false);
                holder = new Holder();
                holder.gearBrand = (TextView) convertView.findViewById(R.id.gearBrand);
                holder.gearName = (TextView) convertView.findViewById(R.id.gearName);
                holder.gearNickName = (TextView) convertView.findViewById(R.id.gearNickname);
                holder.gearDetails = (TextView) convertView.findViewById(R.id.gearDetails);
                holder.gearImage = (ImageView) convertView.findViewById(R.id.gearImageThumbnail);
                holder.recordEquippedBanner = (ImageView)  convertView.findViewById(R.id.recordEquippedBanner);
                holder.selectedGlow = (FrameLayout) convertView.findViewById(R.id.selectedItemGlow);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            final UserGear userGear = getItem(position);
            // Listeners are set again on every bind, because a recycled row may now show different
            // gear.
            convertView.setOnClickListener(new MyOnSelectClicked(userGear));
            // A long press edits the gear (name, retired); the list reloads on return.
            convertView.setOnLongClickListener(row -> {
                // Returning true marks the long press as handled.
                getHostActivity().show(GearEditFragment.class, GearEditFragment.createArgs(userGear), UserGearFragment.this, REQUEST_GEAR_EDIT);
                return true;
            });
            holder.gearDetails.setOnClickListener(new MyOnDetailsClicked(userGear));
            holder.gearBrand.setText(userGear.getGear().getBrand());

            //Load image
            UserGearUtil.loadImage(imageCache, userGear, holder.gearImage);

            //get nickname from user gear list
            String userGearName = userGear.getName();
            String userGearModel = userGear.getGear().getModel();

            // The model is shown unless a nickname is set and differs from it. A name "runner"
            // with model "Runner" shows the model, as does a blank name; a name "Daily" with model
            // "Ghost" shows the nickname as "Daily" in quotes.
            if (userGearName == null || userGearModel == null) {
                holder.gearName.setVisibility(View.VISIBLE);
                holder.gearNickName.setVisibility(View.GONE);
                holder.gearName.setText(userGearModel);
            } else if (userGearName.toLowerCase().equals(userGearModel.toLowerCase()) || userGearName.trim().isEmpty()) {
                holder.gearName.setVisibility(View.VISIBLE);
                holder.gearNickName.setVisibility(View.GONE);
                holder.gearName.setText(userGearModel);
            } else {
                holder.gearName.setVisibility(View.GONE);
                holder.gearNickName.setVisibility(View.VISIBLE);
                holder.gearNickName.setText(String.format("\"%s\"",userGearName));
            }


            // Highlights only the row whose ref id matches the chosen userGearId; with no choice,
            // no row is lit.
            if (userGearId != null && userGearId.equals(userGear.getRef().getId())) {
                holder.selectedGlow.setVisibility(View.VISIBLE);
            } else {
                holder.selectedGlow.setVisibility(View.GONE);
            }



            // The banner and the details link appear only for gear with a serial number, which is
            // the gear that can be matched to a device.
            if (userGear.getSerialNumber() != null) {
                holder.recordEquippedBanner.setVisibility(View.VISIBLE);
                holder.gearDetails.setVisibility(View.VISIBLE);
            } else {
                holder.recordEquippedBanner.setVisibility(View.GONE);
                holder.gearDetails.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public UserGear getItem(int position) {
            // Load the next page when nearing the end of the list
            if (position == getCount() - 10
                    && resourceListRef != null) {
                // getItem runs each time a row is bound, so the request fires when position
                // count−10 is bound. With 25 rows, binding position 15 requests the next page.
                // With fewer than 10 rows the target is negative, so no page is requested from
                // here.
                MyUserGearLoader userGearLoader = new MyUserGearLoader(false);
                userGearLoader.execute(resourceListRef);
                // Cleared right away so that binding the same position again does not fetch the
                // page twice; the loader sets a new ref when the page arrives.
                resourceListRef = null;
            }

            return (UserGear) super.getItem(position);
        }

        private class Holder {
            TextView gearBrand;
            TextView gearName;
            TextView gearNickName;
            ImageView gearImage;
            TextView gearDetails;
            FrameLayout selectedGlow;
            ImageView recordEquippedBanner;

        }
    }

}
