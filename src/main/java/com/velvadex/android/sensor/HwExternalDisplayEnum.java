/*
 * Describes each supported external display as an enum constant. Each constant carries a numeric
 * id, string and drawable resource ids, a bitmask of the radio types it uses, and the number of
 * reading cells shown for its connect indicator. getHwDisplayEnum maps a numeric id back to its
 * constant by linear search. getName resolves the display name from application resources on first
 * use and caches it.
 */
package com.velvadex.android.sensor;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

/**
 * The HwExternalDisplayEnum
 * - manages the external display ids
 */

public enum HwExternalDisplayEnum {
    /**
     * Id 11, reached over Bluetooth LE only (mask 0x0004), with one reading cell.
     */
    MAGELLEN_ECHO(
            HwExternalDisplayEnum.SENSOR_MAGELLEN_ECHO_EXTERNAL_DISPLAY,
            R.string.magellen_echo,
            R.id.ivMmfWatchIcon,
            R.drawable.remote_icon_watch,
            R.drawable.remote_icon_watch_inactive,
            HwExternalDisplayEnum.BTLE_MASK,
            1);

    // Possible sensor types represented as a bitmask.
    // A sensor may be a combination of different types, e.g. ANT_MASK|BTLE_MASK.
    public static final int SENSOR_NONE = 0;
    public static final int CORE_MASK = 0x0001;
    public static final int ANT_MASK = 0x0002;
    public static final int BTLE_MASK = 0x0004;

    public static final int SENSOR_MAGELLEN_ECHO_EXTERNAL_DISPLAY    = 11;
    /**
     * No constant uses id 12, so getHwDisplayEnum(12) returns null.
     */
    public static final int SENSOR_TIMEX_M054_EXTERNAL_DISPLAY    = 12;

    /**
     * Filled lazily by getName and null until its first call.
     */
    private String name = null;
    private int id;
    private int resName;
    private int resId;
    private int resActiveIcon;
    private int resInactiveIcon;
    private int sensorTypes;

    private int connectCellCount;

    HwExternalDisplayEnum(int id, int resName, int resId, int resActiveIcon, int resInactiveIcon, int sensorTypes, int connectCellCount) {
        this.id = id;
        this.resName = resName;
        this.resId = resId;
        this.resActiveIcon = resActiveIcon;
        this.resInactiveIcon = resInactiveIcon;
        this.sensorTypes = sensorTypes;
        this.connectCellCount = connectCellCount;
    }

    /**
     * Scans values() in declaration order and returns the first id match. Returns null when
     * nothing matches, so callers must handle null.
     */
    public static final HwExternalDisplayEnum getHwDisplayEnum(int id){
        HwExternalDisplayEnum retVal = null;

        for (HwExternalDisplayEnum hws : HwExternalDisplayEnum.values()) {
            if(hws.getId() == id){
                retVal=hws;
                break;
            }
        }

        return retVal;
    }

    public int getId(){ return id; }

    public String getName()
    {
        if (name == null)
        {
            // Needs BaseApplication.res set before the first call; later calls return the cached
            // string without touching resources.
            name = BaseApplication.res.getString(resName);
        }
        return name;
    }

    public int getResId(){ return resId; }

    public int getResActiveIcon() {
        return resActiveIcon;
    }

    public int getResInactiveIcon() {
        return resInactiveIcon;
    }

    public int getResName() {
        return resName;
    }

    public int getSensorTypeMask() {
        return sensorTypes;
    }

    /**
     * The number of data reading cells used for the sensor connect indicator
     *
     * @return the number of cells
     */
    public int getConnectCellCount() {
        return connectCellCount;
    }

}
