/*
 * Shows a RecyclerView list of app connections, an S Health card, hardware sensors and external
 * displays, grouped into a recent section and the remaining rows under headers.
 * addConnectionDevices rebuilds the dataItems list from the remote connection types, the Atlas
 * gear map stored by addAtlasDevices and the injected managers, sorts it with
 * AdapterDataItem.compareTo, and then appends the display rows. getItemViewType passes each row's
 * type to onCreateViewHolder, which picks a layout and holder, and onBindViewHolder reads live
 * connection state from the managers. Clicks come back as adapter positions to the inner listener
 * classes, which look the row up in dataItems and forward its model to the Listener set by init.
 */
package com.velvadex.android.activity.device;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.externalsync.shealth.SHealthConnectManager;
import com.velvadex.android.gear.UserGearUtil;
import com.velvadex.android.sensor.HwExternalDisplayEnum;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.ui.HeaderViewHolderSimple;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.dalnelia.Device;
import com.ua.jbl.JblUtil;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Adapter for the connections list
 */
public class ConnectionAdapter
        extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Type codes serve both as RecyclerView view types and as the sort key for rows of equal
     * recency. Non-recent rows therefore run: apps header (1), Atlas, JBL, healthbox, branded,
     * apps, S Health, hardware header (8), hardware (9). Value 0 is the recent header, which
     * always sorts first.
     */
    private static final int ITEM_CONNECTED_HEADER = 0;
    private static final int ITEM_TYPE_APPS_HEADER = 1;
    private static final int ITEM_TYPE_ATLAS = 2;
    private static final int ITEM_TYPE_JBL = 3;
    private static final int ITEM_TYPE_HEALTHBOX = 4;
    private static final int ITEM_TYPE_BRANDED_HW = 5;
    private static final int ITEM_TYPE_APPS = 6;
    private static final int ITEM_TYPE_S_HEALTH = 7;
    private static final int ITEM_TYPE_HW_HEADER = 8;
    private static final int ITEM_TYPE_HW = 9;
    private static final int ITEM_TYPE_ATLAS_CONNECTED = 10;
    private static final int ITEM_TYPE_JBL_CONNECTED = 11;
    private static final int ITEM_TYPE_DISPLAY = 12;

    /**
     * Returned by getIndexOfSensorWithEnum when no row matches.
     */
    private static final int INVALID_ITEM_INDEX = -1;

    /**
     * Row models in display order. Positions from RecyclerView and from the click listeners index
     * straight into this list, so it must match what the adapter last announced.
     */
    private List<AdapterDataItem> dataItems;

    /**
     * Null until init is called. Every click listener checks it and drops the click while it is
     * null.
     */
    private Listener listener;
    private MyDeviceViewHolderListener deviceViewHolderListener = new MyDeviceViewHolderListener();
    private MyAtlasDeviceViewHolderListener atlasDeviceViewHolderListener = new MyAtlasDeviceViewHolderListener();
    private MyHealthboxViewHolderListener healthboxViewHolderListener = new MyHealthboxViewHolderListener();
    private MySHealthViewHolderListener sHealthViewHolderListener = new MySHealthViewHolderListener();
    private MyJblViewHolderListener jblViewHolderListener = new MyJblViewHolderListener();

    /**
     * These five fields are set by the injection binding after construction. They are null inside
     * the constructor and must be injected before addConnectionDevices or any bind.
     */
    @Inject
    HwSensorController hwSensorController;
    @Inject
    HwSensorManager hwSensorManager;
    @Inject
    UserManager userManager;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    SHealthConnectManager sHealthConnectManager;

    private MyRemoteConnectionViewHolderListener remoteConnectionViewHolderListener;
    private MyExternalDisplayViewHolderListener externalDisplayViewHolderListener;

    public ConnectionAdapter() {
        dataItems = new ArrayList<>();
        remoteConnectionViewHolderListener = new MyRemoteConnectionViewHolderListener();
        externalDisplayViewHolderListener = new MyExternalDisplayViewHolderListener();
        atlasGearDeviceMap = new HashMap<>();
    }

    /**
     * Clicks are ignored until this has been called.
     */
    public void init(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned for the row, that is, its AdapterDataItem
        // type.
        BaseViewHolder viewHolder = null;
        switch(viewType) {
            case ITEM_TYPE_APPS_HEADER:
                viewHolder = new HeaderViewHolderSimple(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.header_list_item_no_borders,
                                parent,
                                false));
                break;
            // Apps and branded hardware share one image layout and holder.
            // MyRemoteConnectionViewHolderListener tells them apart by the row's type.
            case ITEM_TYPE_APPS:
            case ITEM_TYPE_BRANDED_HW:
                viewHolder = new RemoteConnectionViewHolder(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.connection_image,
                                parent,
                                false),
                        remoteConnectionViewHolderListener);
                break;
            case ITEM_TYPE_S_HEALTH:
                viewHolder = new SHealthViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(
                        R.layout.shealth_card,
                        parent,
                        false),
                        sHealthViewHolderListener);
                break;
            case ITEM_TYPE_HW_HEADER:
            // The recent header (0) and the hardware header (8) use the same layout as the apps
            // header. Only the title set in onBindViewHolder differs.
            case ITEM_CONNECTED_HEADER:
                viewHolder = new HeaderViewHolderSimple(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.header_list_item_no_borders,
                                parent,
                                false));
                break;
            case ITEM_TYPE_ATLAS:
                viewHolder =  new AtlasDevicesViewHolder(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.atlas_card,
                                parent,
                                false),atlasDeviceViewHolderListener);
                break;
            // Atlas rows use two layouts: connected_atlas_card for rows built from the gear map,
            // and atlas_card for the single generic row.
            case ITEM_TYPE_ATLAS_CONNECTED:
                viewHolder =  new AtlasDevicesViewHolder(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.connected_atlas_card,
                                parent,
                                false),atlasDeviceViewHolderListener);
                break;
            case ITEM_TYPE_HEALTHBOX:
                viewHolder = new HealthboxDevicesViewHolder(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.healthbox_card,
                                parent,
                                false),
                        healthboxViewHolderListener);
                break;
            case ITEM_TYPE_JBL:
                viewHolder = new JblDevicesViewHolder(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.jbl_card,
                                parent,
                                false),
                        jblViewHolderListener);
                break;
            case ITEM_TYPE_JBL_CONNECTED:
                viewHolder = new JblDevicesViewHolder(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.jbl_card_connected,
                                parent,
                                false),
                        jblViewHolderListener);
                break;
            case ITEM_TYPE_HW:
                viewHolder = new DevicesViewHolder(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.connection_text,
                                parent,
                                false),
                        deviceViewHolderListener);
                break;
            // Displays reuse the plain text layout of hardware sensors but get their own holder
            // and listener. A click therefore reaches onExternalDisplaySelected rather than
            // onHwSensorSelected.
            case ITEM_TYPE_DISPLAY:
                viewHolder = new ExternalDisplayViewHolder(
                        LayoutInflater.from(
                                parent.getContext()).inflate(
                                R.layout.connection_text,
                                parent,
                                false),
                        externalDisplayViewHolderListener);
                break;

        }

        // Reached for any type without a case above, because viewHolder is still null.
        if (viewHolder == null) {
            throw new IllegalStateException("This item type is not supported for the adapter");
        }

        // Every holder receives the adapter's imageLoader before it is returned, whatever its
        // type.
        viewHolder.setImageLoader(imageLoader);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch uses the same row type that getItemViewType gave for this position, which
        // keeps the holder casts below valid.
        AdapterDataItem dataItem = dataItems.get(position);

        switch(dataItem.getItemType()) {
            case ITEM_TYPE_APPS_HEADER:
            case ITEM_TYPE_HW_HEADER:
            case ITEM_CONNECTED_HEADER:
                ((HeaderViewHolderSimple)holder).setText(
                        ((HeaderDataItem)dataItem).resIdTitle);
                break;
            case ITEM_TYPE_APPS:
                // An app shows as connected when the map passed to addConnectionDevices held a
                // connection for its type.
                RemoteConnectionItem item = (RemoteConnectionItem) dataItem;
                ((RemoteConnectionViewHolder)holder).bind(
                        item.remoteConnectionType.getName(),
                        item.remoteConnectionType.getLogoLink(),
                        item.remoteConnection != null);
                break;
            case ITEM_TYPE_S_HEALTH:
                // S Health state is read again here instead of from the SHealthItem, so the card
                // shows the current sync setting. Connected and recent are the same flag.
                boolean isConnected = sHealthConnectManager.isSyncEnabled();
                boolean isRecent = isConnected;
                ((SHealthViewHolder)holder).bind(isConnected, isRecent);
                break;
            case ITEM_TYPE_BRANDED_HW:
                // Active state comes from hwSensorController at bind time. Recency is the value
                // fixed from the saved sensor ids when the list was built.
                BrandedHwSensorItem brandedHwSensorItem = (BrandedHwSensorItem) dataItem;
                ((RemoteConnectionViewHolder)holder).bind(
                        brandedHwSensorItem.hwSensorEnum.getName(),
                        brandedHwSensorItem.imageResId,
                        hwSensorController.isSensorActive(brandedHwSensorItem.hwSensorEnum.getId()),
                        brandedHwSensorItem.isRecent);
                break;
            case ITEM_TYPE_ATLAS:
                // The generic Atlas row has no gear and no wrapper, so it passes no name or gear,
                // and its isConnected is false.
                final AtlasSensorItem atlasSensorItem = (AtlasSensorItem)dataItem;
                ((AtlasDevicesViewHolder)holder).bind(null, R.drawable.connected_footwear_full, null, atlasSensorItem.isConnected(), atlasSensorItem.isRecent);
                break;
            case ITEM_TYPE_ATLAS_CONNECTED:
                final AtlasSensorItem atlasSensorConnectedItem = (AtlasSensorItem)dataItem;
                String deviceName = null;
                Gear gear = null;
                // Guards a null gear key in the Atlas map. The card then gets a null name, a null
                // gear and image resource 0.
                if(atlasSensorConnectedItem.getUserGear() != null) {
                    deviceName = UserGearUtil.buildName(atlasSensorConnectedItem.getUserGear());
                    gear = atlasSensorConnectedItem.getUserGear().getGear();
                }
                ((AtlasDevicesViewHolder)holder).bind(deviceName, 0, gear, atlasSensorConnectedItem.isConnected(), atlasSensorConnectedItem.isRecent);
                break;
            case ITEM_TYPE_JBL:
                // isConnected and isRecent both query deviceManagerWrapper now, so the card
                // reflects current JBL state rather than the flag given at construction.
                final JblSensorItem jblSensorItem = (JblSensorItem) dataItem;
                ((JblDevicesViewHolder)holder).bind(
                        R.drawable.manage_devices_jbl_hr_copy,
                        jblSensorItem.isConnected(),
                        jblSensorItem.isRecent());
                break;
            case ITEM_TYPE_JBL_CONNECTED:
                final JblSensorItem jblSensorConnectedItem = (JblSensorItem) dataItem;
                ((JblDevicesViewHolder)holder).bind(
                        R.drawable.jbl_hr_headphones,
                        jblSensorConnectedItem.isConnected(),
                        jblSensorConnectedItem.isRecent());
                break;
            case ITEM_TYPE_HEALTHBOX:
                HealthboxSensorItem healthboxSensorItem = (HealthboxSensorItem) dataItem;
                ((HealthboxDevicesViewHolder)holder).bind(
                        healthboxSensorItem.getHwSensorEnum(),
                        hwSensorController.isSensorActive(healthboxSensorItem.hwSensorEnum.getId()),
                        healthboxSensorItem.isRecent);
                break;
            case ITEM_TYPE_HW:
                HwSensorItem hwSensorItem = (HwSensorItem) dataItem;
                // A plain sensor shows as connected if either the device manager or the sensor
                // controller reports it.
                boolean isItemConnected = deviceManagerWrapper.isConnected(hwSensorItem.getHwSensorEnum()) ||  hwSensorController.isSensorActive(hwSensorItem.hwSensorEnum.getId());
                ((DevicesViewHolder)holder).bind(
                        hwSensorItem.hwSensorEnum.getName(), isItemConnected, hwSensorItem.isRecent);
                break;
            case ITEM_TYPE_DISPLAY:
                ExternalDisplayItem hwDisplayItem = (ExternalDisplayItem) dataItem;
                ((ExternalDisplayViewHolder)holder).bind(
                        hwDisplayItem.hwExternalDisplayEnum.getName(),
                        hwSensorController.isSensorActive(hwDisplayItem.hwExternalDisplayEnum.getId()),
                        hwDisplayItem.isRecent);
                break;
            default:
                // Unknown types fail at once instead of leaving the holder unbound.
                throw new IllegalStateException("This item type is not supported for the adapter");
        }
    }


    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataItems.get(position).getItemType();
    }

    /**
     * Starts as an empty map from the constructor. addAtlasDevices replaces the reference, and the
     * map is read only by the next addConnectionDevices, so it must be set before that call.
     */
    private Map<UserGear, AtlasDeviceWrapper> atlasGearDeviceMap ;
    public void addAtlasDevices(Map<UserGear, AtlasDeviceWrapper> atlasGearDeviceMap) {
        this.atlasGearDeviceMap = atlasGearDeviceMap;
    }

    /**
     * Clears and rebuilds every row. At most one type-0 "recent" header is inserted at index 0:
     * for connected Atlas gear, a remote connection, S Health sync, any saved sensor id, or a
     * remembered JBL, heart-rate or plain sensor device. For example, with no gear, no connections,
     * no S Health sync, no saved ids and nothing remembered, the list starts with the apps header.
     */
    public void addConnectionDevices(List<RemoteConnectionType> remoteConnectionTypes, Map<String, RemoteConnection> remoteConnections) {
        // clearData empties the list and notifies first, so RecyclerView drops the old rows before
        // the inserts below are announced.
        clearData();

        // Build GUI data items. Recent items will be first in the list so we will need to insert a
        // header if we will have at least one item. Another header with the remaining ("all") items
        // will always be inserted but items will be sorted once added so we will not need to worry
        // about it's position in advance.
        dataItems.add(new HeaderDataItem(R.string.apps_and_devices,ITEM_TYPE_APPS_HEADER));
        dataItems.add(new HeaderDataItem(R.string.workout_devices, ITEM_TYPE_HW_HEADER));

        if (hasConnectedAtlas()) {
            // This is the first possible insert of the recent header, so it needs no check. Every
            // later insert tests index 0 to avoid adding a second one.
            dataItems.add(0, new HeaderDataItem(R.string.recent_apps, 0));
            // Numbers the Atlas rows in the map's iteration order; each item keeps its number as
            // sensorNumber.
            int i = 0;
            for(Map.Entry<UserGear, AtlasDeviceWrapper> deviceWrapperEntrySet :
                    atlasGearDeviceMap.entrySet()) {
                dataItems.add(new AtlasSensorItem(
                        deviceWrapperEntrySet.getKey(), deviceWrapperEntrySet.getValue(), i++));
            }
        }

        for (RemoteConnectionType remoteConnectionType : remoteConnectionTypes) {
            // Connections are looked up by the type's key. A type with no entry gets a null
            // connection and becomes a non-recent row.
            RemoteConnection remoteConnection = remoteConnections.get(remoteConnectionType.getType());

            dataItems.add(new RemoteConnectionItem(remoteConnectionType, remoteConnection));
            // With two connected apps, the first inserts the header; the second finds type 0 at
            // index 0 and skips.
            if (remoteConnection != null && dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
                dataItems.add(0, new HeaderDataItem(R.string.recent_apps, 0));
            }
        }

        // The recency flag is taken once here for sorting, while onBindViewHolder reads the sync
        // setting again.
        SHealthItem sHealthItem = new SHealthItem(sHealthConnectManager.isSyncEnabled());
        dataItems.add(sHealthItem);
        if (sHealthItem.isRecent() && dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
            dataItems.add(0, new HeaderDataItem(R.string.recent_apps, 0));
        }

        // Get saved sensors id.
        List<Integer> savedSensorIds = hwSensorManager.getSavedSensorIds();

        //Insert Header
        if (!savedSensorIds.isEmpty() &&
                dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
            // Any saved id adds the header, including one that belongs only to an external
            // display.
            dataItems.add(0, new HeaderDataItem(R.string.recent_apps, 0));
        }

        // Collections.sort is stable, so rows that compare equal keep this insertion order. For
        // example, plain sensors of the same recency stay in HwSensorEnum declaration order.
        for (HwSensorEnum hwSensorEnum : HwSensorEnum.values()) {

            // Each enum value yields exactly one row. ARMOUR39 and band, scale and healthbox are
            // recent when their id is saved. Heart rate and JBL are recent when a device is
            // remembered. All other sensors are recent when either holds.
            if (hwSensorEnum == HwSensorEnum.ARMOUR39) {
                dataItems.add(new BrandedHwSensorItem(
                        hwSensorEnum,
                        R.drawable.a39,
                        savedSensorIds.contains(hwSensorEnum.getId())));
            } else if (hwSensorEnum == HwSensorEnum.ATLAS) {
                // Always the non-recent generic row, even when connected Atlas rows were added
                // above.
                dataItems.add(new AtlasSensorItem());
            } else if (hwSensorEnum == HwSensorEnum.UA_HEARTRATE) {
                boolean remember = !deviceManagerWrapper
                        .getRememberedDevices(hwSensorEnum).isEmpty();
                dataItems.add(new HealthboxSensorItem(hwSensorEnum, remember));
                if (remember && dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
                    dataItems.add(0, new HeaderDataItem(R.string.recent_apps, 0));
                }

            } else if (hwSensorEnum == HwSensorEnum.UA_BAND ||
                    hwSensorEnum == HwSensorEnum.UA_SCALE ||
                    hwSensorEnum == HwSensorEnum.UA_HEALTHBOX) {
                // The saved-id check earlier has already added the header if any id is saved, so
                // these rows need no header step of their own.
                dataItems.add(new HealthboxSensorItem(
                        hwSensorEnum, savedSensorIds.contains(hwSensorEnum.getId())));

            } else if (hwSensorEnum == HwSensorEnum.UA_JBL) {
                // Was recently used?
                boolean remember = !deviceManagerWrapper
                        .getRememberedDevices(hwSensorEnum).isEmpty();
                dataItems.add(new JblSensorItem(hwSensorEnum, remember));

                // Among the hardware branches, this one, the heart-rate branch and the plain sensor
                // branch insert the type-0 header when their item is recent.
                if (remember && dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
                    dataItems.add(0, new HeaderDataItem(R.string.recent_apps, 0));
                }

            } else {
                // Was recently used?
                boolean remember = !deviceManagerWrapper
                        .getRememberedDevices(hwSensorEnum).isEmpty()
                        || savedSensorIds.contains(hwSensorEnum.getId());
                dataItems.add(new HwSensorItem(hwSensorEnum, remember));
                if (remember && dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
                    dataItems.add(0, new HeaderDataItem(R.string.recent_apps, 0));
                }
            }
        }

        // Order!
        Collections.sort(dataItems);

        // External display items are ordered already
        for (HwExternalDisplayEnum hwDisplayEnum : HwExternalDisplayEnum.values()) {
            // Displays are appended after the sort, so they always end the list in
            // HwExternalDisplayEnum order, whatever their recency.
            dataItems.add(new ExternalDisplayItem(
                    hwDisplayEnum, savedSensorIds.contains(hwDisplayEnum.getId())));
        }

        // Notify adapter of data set changes.
        notifyItemRangeInserted(0, dataItems.size());
    }

    private boolean hasConnectedAtlas() {
        // Also handles a null map handed to addAtlasDevices.
        return (atlasGearDeviceMap != null && !atlasGearDeviceMap.isEmpty());
    }

    private boolean hasConnectedJbl() {
        // True when JblUtil finds a JBL device through the base device manager.
        Device connectedJblHeadphones = JblUtil.getJblDevice(deviceManagerWrapper.getBaseDeviceManager());
        return connectedJblHeadphones != null;
    }

    private void clearData() {
        dataItems.clear();
        notifyDataSetChanged();
    }

    private int getIndexOfSensorWithEnum(HwSensorEnum hwSensorEnum) {
        // Linear scan of the sorted list. instanceof also matches the branded, Atlas, healthbox
        // and JBL subclasses, and the first match wins. Recent rows sort first, so with connected
        // Atlas rows the ATLAS lookup returns the first connected one.
        int index = INVALID_ITEM_INDEX;

        if (dataItems != null && dataItems.size() > 0) {
            for (int i = 0; i < dataItems.size(); i++) {
                AdapterDataItem item = dataItems.get(i);
                if (item instanceof HwSensorItem
                        && ((HwSensorItem) item).getHwSensorEnum() == hwSensorEnum) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    public void notifyConnectionChangedForSensorType(HwSensorEnum sensor) {
        int item = getIndexOfSensorWithEnum(sensor);
        // Refreshes at most one row. -1 means no sensor row carries that enum, and nothing is
        // notified.
        if (item > INVALID_ITEM_INDEX && item < getItemCount()) {
            notifyItemChanged(item);
        }
    }

    /**
     * Non-static, so subclasses such as JblSensorItem can read the adapter's injected managers.
     */
    protected abstract class AdapterDataItem implements Comparable<AdapterDataItem> {

        public abstract int getItemType();
        public abstract boolean isRecent();

        @Override
        public int compareTo(AdapterDataItem another) {
            // HEADERS ARE ALWAYS ONLY BEFORE EVERYTHING ELSE
            if (getItemType() == 0 || another.getItemType() == 0) {
                // The type difference puts 0 first: the header (0) against S Health (7) gives -7.
                // Two type-0 rows compare equal.
                return getItemType() - another.getItemType();
            }

            // A recent item is ordered before a non-recent one. Two recent items fall through to
            // type order.
            if (isRecent() != another.isRecent()) {
                return isRecent() ? -1 : 1;
            }

            // For example, the non-recent apps header (1) against a non-recent hardware row (9)
            // gives -8. A recent hardware row still precedes the apps header, because headers 1
            // and 8 are never recent.
            return getItemType() - another.getItemType();
        }
    }

    private class HeaderDataItem extends AdapterDataItem {

        /**
         * String resource shown by HeaderViewHolderSimple in onBindViewHolder.
         */
        private int resIdTitle;
        /**
         * 0 for the recent header, 1 for apps and 8 for hardware, as passed by
         * addConnectionDevices.
         */
        private int itemType;

        private HeaderDataItem(int resIdTitle, int itemType) {
            super();
            this.resIdTitle = resIdTitle;
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public boolean isRecent() {
            // Never recent, so headers 1 and 8 sort among the non-recent rows by type.
            return false;
        }
    }

    protected class HwSensorItem extends AdapterDataItem {

        protected HwSensorEnum hwSensorEnum;
        /**
         * Fixed at construction, but JblSensorItem overrides isRecent and ignores it.
         */
        protected boolean isRecent;

        private HwSensorItem(HwSensorEnum hwSensorEnum, boolean isRecent) {
            super();
            this.hwSensorEnum = hwSensorEnum;
            this.isRecent = isRecent;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_HW;
        }

        @Override
        public boolean isRecent() {
            return isRecent;
        }

        public HwSensorEnum getHwSensorEnum() {
            return hwSensorEnum;
        }
    }

    private class BrandedHwSensorItem extends HwSensorItem {

        /**
         * Drawable handed to the image holder when the row is bound.
         */
        private int imageResId;

        private BrandedHwSensorItem(HwSensorEnum hwSensorEnum, int imageResId, boolean isRecent) {
            super(hwSensorEnum, isRecent);
            this.imageResId = imageResId;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_BRANDED_HW;
        }
    }


    protected class AtlasSensorItem extends HwSensorItem{
        private UserGear userGear;
        private AtlasDeviceWrapper deviceWrapper;
        /**
         * Position of this gear in the Atlas map iteration; 0 for the generic row.
         */
        private int sensorNumber = 0;

        private AtlasSensorItem() {
            super(HwSensorEnum.ATLAS, false);
        }

        /**
         * Rows built from the gear map are always recent. They sort ahead of the generic row and
         * use the connected layout.
         */
        private AtlasSensorItem(UserGear userGear, AtlasDeviceWrapper deviceWrapper, int sensorNumber) {
            super(HwSensorEnum.ATLAS, true);
            this.userGear = userGear;
            this.deviceWrapper = deviceWrapper;
            this.sensorNumber = sensorNumber;
        }

        @Override
        public int getItemType() {
            // The type depends on recency, so the two constructors yield different view types, 10
            // and 2.
            return isRecent() ? ITEM_TYPE_ATLAS_CONNECTED : ITEM_TYPE_ATLAS;
        }

        public UserGear getUserGear() {
            return userGear;
        }

        public AtlasDeviceWrapper getDeviceWrapper() {
            return deviceWrapper;
        }

        public int getSensorNumber() {
            return sensorNumber;
        }

        public boolean isConnected() {
            // False for the generic row, whose wrapper is null.
            return (deviceWrapper != null && deviceWrapper.isConnected());
        }
    }

    protected class HealthboxSensorItem extends HwSensorItem{

        private HealthboxSensorItem(HwSensorEnum hwSensorEnum, boolean isRecent) {
            super(hwSensorEnum, isRecent);
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_HEALTHBOX;
        }
    }

    protected class SHealthItem extends AdapterDataItem {

        private boolean isRecent;

        public SHealthItem(boolean isRecent) {
            super();
            this.isRecent = isRecent;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_S_HEALTH;
        }

        @Override
        public boolean isRecent() {
            return isRecent;
        }
    }

    private class RemoteConnectionItem extends AdapterDataItem {

        private RemoteConnectionType remoteConnectionType;
        private RemoteConnection remoteConnection;

        private RemoteConnectionItem(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection) {
            super();
            this.remoteConnectionType = remoteConnectionType;
            this.remoteConnection = remoteConnection;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_APPS;
        }

        @Override
        public boolean isRecent() {
            // Recent exactly when a connection was found for this type.
            return remoteConnection != null;
        }
    }

    protected class JblSensorItem extends HwSensorItem {

        private JblSensorItem(HwSensorEnum hwSensorEnum, boolean isRecent) {
            super(hwSensorEnum, isRecent);
        }

        @Override
        public int getItemType() {
            // The type follows isRecent below, so a row can switch between 11 and 3 as the
            // remembered devices change.
            return isRecent() ? ITEM_TYPE_JBL_CONNECTED : ITEM_TYPE_JBL;
        }

        public boolean isConnected() {
            return deviceManagerWrapper.isConnected(HwSensorEnum.UA_JBL);
        }

        /**
         * Ignores the flag passed to the constructor and asks deviceManagerWrapper on each call,
         * so sort position and type reflect the remembered devices at the moment they are read.
         */
        public boolean isRecent() {
            return !deviceManagerWrapper.getRememberedDevices(HwSensorEnum.UA_JBL).isEmpty();
        }
    }

    private class ExternalDisplayItem extends AdapterDataItem {
        private HwExternalDisplayEnum hwExternalDisplayEnum;
        /**
         * Set from the saved ids and shown when bound. It does not affect position, because
         * displays are added after sorting.
         */
        private boolean isRecent;

        private ExternalDisplayItem(HwExternalDisplayEnum hwExternalDisplayEnum, boolean isRecent) {
            super();
            this.hwExternalDisplayEnum = hwExternalDisplayEnum;
            this.isRecent = isRecent;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_DISPLAY;
        }

        @Override
        public boolean isRecent() {
            return isRecent;
        }
    }


    private class MyDeviceViewHolderListener implements DevicesViewHolder.Listener {
        @Override
        public void onClick(int adapterPos) {
            if (listener != null) {
                // Positions index the current list. The type check ignores rows that are not plain
                // hardware sensors.
                AdapterDataItem dataItem = dataItems.get(adapterPos);

                if (dataItem.getItemType() == ConnectionAdapter.ITEM_TYPE_HW) {
                    listener.onHwSensorSelected((ConnectionAdapter.HwSensorItem) dataItem);
                }
            }
        }
    }

    private class MyAtlasDeviceViewHolderListener implements AtlasDevicesViewHolder.Listener {
        @Override
        public void onClick(int adapterPos) {
            if(listener != null) {
                AdapterDataItem dataItem = dataItems.get(adapterPos);
                int itemType = dataItem.getItemType();

                // Both generic and connected Atlas rows report the item itself, so the receiver
                // can tell them apart through getUserGear or getSensorNumber.
                if(itemType == ITEM_TYPE_ATLAS || itemType == ITEM_TYPE_ATLAS_CONNECTED) {
                    listener.onHwSensorSelected((ConnectionAdapter.HwSensorItem)dataItems.get(adapterPos));
                }
            }
        }
    }

    private class MyHealthboxViewHolderListener implements HealthboxDevicesViewHolder.Listener {
        @Override
        public void onClick(int adapterPos) {
            if(listener != null) {
                AdapterDataItem dataItem = dataItems.get(adapterPos);

                if(dataItem.getItemType() == ITEM_TYPE_HEALTHBOX) {
                    listener.onHwSensorSelected((HwSensorItem)dataItem);
                }
            }
        }
    }
    private class MyJblViewHolderListener implements JblDevicesViewHolder.Listener {
        @Override
        public void onClick(int adapterPos) {
            if(listener != null) {
                // Ignores adapterPos and builds a fresh JBL item. Its isRecent still comes from
                // deviceManagerWrapper, not from the true passed here.
                HwSensorItem item = new JblSensorItem(HwSensorEnum.UA_JBL, true);
                listener.onHwSensorSelected(item);
            }
        }
    }

    private class MyRemoteConnectionViewHolderListener implements RemoteConnectionViewHolder.Listener {

        @Override
        public void onClick(int adapterPos) {
            if (listener != null) {
                AdapterDataItem dataItem = dataItems.get(adapterPos);

                // Both row types share this holder, so the row's type decides which callback
                // fires.
                if (dataItem.getItemType() == ConnectionAdapter.ITEM_TYPE_BRANDED_HW) {
                    listener.onHwSensorSelected((ConnectionAdapter.HwSensorItem) dataItem);
                } else if (dataItem.getItemType() == ITEM_TYPE_APPS) {
                    RemoteConnectionItem item = ((RemoteConnectionItem) dataItem);
                    listener.onRemoteConnectionTypeSelected(item.remoteConnectionType, item.remoteConnection);
                }
            }
        }
    }

    private class MyExternalDisplayViewHolderListener implements ExternalDisplayViewHolder.Listener {

        @Override
        public void onClick(int adapterPos) {
            if (listener != null) {
                AdapterDataItem dataItem = dataItems.get(adapterPos);

                if (dataItem.getItemType() == ConnectionAdapter.ITEM_TYPE_DISPLAY) {
                    listener.onExternalDisplaySelected(((ConnectionAdapter.ExternalDisplayItem) dataItem).hwExternalDisplayEnum);
                }
            }
        }
    }

    private class MySHealthViewHolderListener implements SHealthViewHolder.Listener {

        @Override
        public void onClick(int adapterPos) {
            if (listener != null) {
                // The position is not used; the list has one S Health row.
                listener.onSHealthSelected();
            }
        }
    }

    /**
     * Callbacks set through init; each receives the model of the clicked row, or nothing for S
     * Health.
     */
    public interface Listener {
        void onHwSensorSelected(HwSensorItem hwSensorItem);
        void onExternalDisplaySelected(HwExternalDisplayEnum hwExternalDisplay);
        void onRemoteConnectionTypeSelected(RemoteConnectionType remoteConnectionType,
                                            RemoteConnection remoteConnection);

        void onSHealthSelected();
    }
}
