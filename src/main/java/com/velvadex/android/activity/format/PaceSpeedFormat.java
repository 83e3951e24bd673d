/*
 * Formats a rate given in seconds per meter either as pace, in minutes and seconds per mile or
 * kilometer, or as speed, in miles or kilometers per hour, and builds the matching labels and
 * units. Speed is chosen when the injected ActivityTypeManagerHelper reports a bike type, when the
 * string tag is sport.cycling, or when the speedOverride user setting is true. Otherwise pace is
 * used. Imperial or metric comes from the inherited useImperialForDistance. The helper must be
 * injected before any ActivityType overload is called with a non-null type.
 */
package com.velvadex.android.activity.format;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

public class PaceSpeedFormat extends BaseFormat{

    /**
     * Set by the adapter. It is read only in the ActivityType overloads, and only when the type is
     * non-null.
     */
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    public String format(double secondsPerMeter, ActivityType activityType) {
        // Defaults to the unshortened value, so a pace keeps the leading zero on single-digit
        // minutes.
        return format(secondsPerMeter, activityType, false);
    }

    /**
     * String-tag form of format; it also defaults to the unshortened value.
     */
    public String format(double secondsPerMeter, String activityTag) {
        return format(secondsPerMeter, activityTag, false);
    }

    public String format(double secondsPerMeter, ActivityType activityType, boolean isValueShortened) {
        String result;

        // Zero or negative input shows only the em-dash resource, with no units.
        if (secondsPerMeter <= 0) {
            result = getString(R.string.emDash);
        } else {
            final String paceOrSpeedValue = getPaceOrSpeed(secondsPerMeter, activityType, isValueShortened);
            final String paceOrSpeedUnits = getPaceOrSpeedUnits(activityType);
            // If the conversion gives 5.0 minutes per kilometer, the result is 05:00 followed by
            // the pace unit label.
            result = String.format("%s %s", paceOrSpeedValue, paceOrSpeedUnits);
        }

        return result;
    }

    /**
     * Works like the ActivityType version, but chooses speed or pace by comparing the tag with
     * sport.cycling, so it does not need the injected helper.
     */
    public String format(double secondsPerMeter, String activityTag, boolean isValueShortened) {
        String result;

        if (secondsPerMeter <= 0) {
            result = getString(R.string.emDash);
        } else {
            final String paceOrSpeedValue = getPaceOrSpeed(secondsPerMeter, activityTag, isValueShortened);
            final String paceOrSpeedUnits = getPaceOrSpeedUnits(activityTag);
            result = String.format("%s %s", paceOrSpeedValue, paceOrSpeedUnits);
        }

        return result;
    }

    /**
     * Pace only, whatever the activity type or the speedOverride setting.
     */
    public String formatPace(double secondsPerMeter, boolean isValueShortened) {
        return formatPace(secondsPerMeter, isValueShortened, false);
    }
    
    public String formatPace(double secondsPerMeter, boolean isValueShortened, boolean hideUnit) {
        String result;
        if (secondsPerMeter <= 0) {
            result = getString(R.string.emDash);
        } else {
            // With hideUnit set, only the m:ss or mm:ss value is returned.
            if(hideUnit) {
                result = getPace(secondsPerMeter,isValueShortened);
            } else{
                result = String.format("%1$s %2$s", getPace(secondsPerMeter,isValueShortened), getPaceUnits());
            }
        }
        return result;
    }

    public String formatSpeed(double secondsPerMeter) {
        String result;
        if (secondsPerMeter <= 0) {
            result = getString(R.string.emDash);
        } else {
            // Unlike format and formatPace, this joins the speed value and the unit with no space
            // between them.
            result =  getSpeed(secondsPerMeter) + getSpeedUnits();
        }
        return result;
    }

    /**
     * Same as formatSpeed(double) when hideUnits is false.
     */
    public String formatSpeed(double secondsPerMeter, boolean hideUnits) {
        String result;
        if (secondsPerMeter <= 0) {
            result = getString(R.string.emDash);
        } else {
            if(hideUnits) {
                result = getSpeed(secondsPerMeter);
            } else{
                result = getSpeed(secondsPerMeter)+ getSpeedUnits();
            }
        }
        return result;
    }

    public String getPaceOrSpeedLabel(Context context, ActivityType activityType, boolean showUnit) {
        // Speed labels are used for bikes or when the speedOverride user setting is on. A null
        // activityType still gets speed if the override is set, and pace otherwise.
        String paceOrSpeedLabel;

        // Check activity type
        if ((activityType !=null && activityTypeManagerHelper.isBike(activityType)) || UserInfo.getUserInfoDataBoolean("speedOverride")) {
            if (showUnit) {
                paceOrSpeedLabel = context.getString(R.string.speedWithUnit, getSpeedUnits());
            } else {
                paceOrSpeedLabel = context.getString(R.string.speed);
            }
        } else {
            if (showUnit) {
                paceOrSpeedLabel = context.getString(R.string.paceWithUnit, getPaceUnits());
            } else {
                paceOrSpeedLabel = context.getString(R.string.pace);
            }
        }

        return paceOrSpeedLabel;
    }

    public String getAvgPaceOrSpeedLabel(Context context, ActivityType activityType, boolean showUnit, boolean isTwoLines) {
        // Uses the same speed-or-pace choice as getPaceOrSpeedLabel. isTwoLines picks the NewLine
        // variant of each unit label resource and matters only when showUnit is true.
        String avgPaceOrSpeedLabel;

        // Check activity type
        if ((activityType!=null && activityTypeManagerHelper.isBike(activityType)) || UserInfo.getUserInfoDataBoolean("speedOverride")) {
            if (showUnit) {
                if (isTwoLines) {
                    avgPaceOrSpeedLabel = context.getString(R.string.avgSpeedWithUnitNewLine, getSpeedUnits());
                } else {
                    avgPaceOrSpeedLabel = context.getString(R.string.avgSpeedWithUnit, getSpeedUnits());
                }
            } else {
                avgPaceOrSpeedLabel = context.getString(R.string.averageSpeed);
            }
        } else {
            if (showUnit) {
                if (isTwoLines) {
                    avgPaceOrSpeedLabel = context.getString(R.string.avgPaceWithUnitNewLine, getPaceUnits());
                } else {
                    avgPaceOrSpeedLabel = context.getString(R.string.avgPaceWithUnit, getPaceUnits());
                }

            } else {
                avgPaceOrSpeedLabel = context.getString(R.string.avgPace);
            }
        }

        return avgPaceOrSpeedLabel;
    }

    public String getMaxPaceOrSpeedLabel(Context context, ActivityType activityType, boolean showUnit, boolean isTwoLines) {
        // Mirrors getAvgPaceOrSpeedLabel, using the max label resources.
        String maxPaceOrSpeedLabel;

        // Check activity type
        if ((activityType!=null && activityTypeManagerHelper.isBike(activityType)) || UserInfo.getUserInfoDataBoolean("speedOverride") ) {
            if (showUnit) {
                if (isTwoLines) {
                    maxPaceOrSpeedLabel = context.getString(R.string.maxSpeedWithUnitNewLine, getSpeedUnits());
                } else {
                    maxPaceOrSpeedLabel = context.getString(R.string.maxSpeedWithUnit, getSpeedUnits());
                }
            } else {
                maxPaceOrSpeedLabel = context.getString(R.string.maxSpeed);
            }

        } else {
            if (showUnit) {
                if (isTwoLines) {
                    maxPaceOrSpeedLabel = context.getString(R.string.maxPaceWithUnitNewLine, getPaceUnits());
                } else {
                    maxPaceOrSpeedLabel = context.getString(R.string.maxPaceWithUnit, getPaceUnits());
                }
            } else {
                maxPaceOrSpeedLabel = context.getString(R.string.maxPace);
            }
        }

        return maxPaceOrSpeedLabel;
    }

    /**
     * Returns only the resource id and leaves resolving it to the caller. The choice matches the
     * other ActivityType overloads.
     */
    public int getPaceOrSpeedLabelResId(ActivityType activityType) {
        int id;

        // Check activity type
        if ((activityType!=null && activityTypeManagerHelper.isBike(activityType)) || UserInfo.getUserInfoDataBoolean("speedOverride") ) {
            id = R.string.speed;
        } else {
            id = R.string.pace;
        }

        return id;
    }

    public String getPaceOrSpeedLabel(Context context, String activityTag) {
        // This tag variant has no unit option and returns the plain speed or pace label.
        String paceOrSpeedLabel;

        // Check activity type
        if ((activityTag!=null && activityTag.equals("sport.cycling") || UserInfo.getUserInfoDataBoolean("speedOverride"))) {
            paceOrSpeedLabel = context.getString(R.string.speed);
        } else {
            paceOrSpeedLabel = context.getString(R.string.pace);
        }

        return paceOrSpeedLabel;
    }

    public String getPaceOrSpeed(double secondsPerMeter, ActivityType activityType, boolean isValueShortened) {
        String paceOrSpeed;

        // Speed ignores isValueShortened; only pace uses it.
        if ((activityType!=null && activityTypeManagerHelper.isBike(activityType)) || UserInfo.getUserInfoDataBoolean("speedOverride")) {
            paceOrSpeed = getSpeed(secondsPerMeter);
        } else {
            paceOrSpeed = getPace(secondsPerMeter, isValueShortened);
        }

        return paceOrSpeed;
    }

    public String getPaceOrSpeed(double secondsPerMeter, String activityTag, boolean isValueShortened) {
        String paceOrSpeed;

        if ((activityTag!=null && activityTag.equals("sport.cycling")) || UserInfo.getUserInfoDataBoolean("speedOverride")) {
            paceOrSpeed = getSpeed(secondsPerMeter);
        } else {
            paceOrSpeed = getPace(secondsPerMeter, isValueShortened);
        }

        return paceOrSpeed;
    }

    /**
     * @return Speed value without the units
     */
    public String getSpeed(double secondsPerMeter) {
        // Converted through Utils into miles or kilometers per hour, to match getSpeedUnits.
        double speed;
        if (useImperialForDistance()) {
            //imperial
            speed = Utils.secondsPerMeterToMilesPerHour(secondsPerMeter);
        } else {
            //metric
            speed = Utils.secondsPerMeterToKilometersPerHour(secondsPerMeter);
        }

        String speedString;
        // An infinite or NaN conversion prints as 0.0, with one decimal like every other speed.
        if (Double.isInfinite(speed) || Double.isNaN(speed)) {
            speedString = String.format("%1$.1f", 0.0);
        } else {
            speedString = String.format("%1$.1f", speed);
        }

        return speedString;
    }

    /**
     * @return Pace value without the units
     */
    public String getPace(double secondsPerMeter, boolean isValueShortened) {
        String paceString;

        // In imperial mode this holds the value from secondsPerMeterToMinutesPerMile, not a
        // per-kilometer value.
        double minutesPerKm;
        if (useImperialForDistance()) {
            minutesPerKm = Utils.secondsPerMeterToMinutesPerMile(secondsPerMeter);
        } else {
            minutesPerKm =  Utils.secondsPerMeterToMinutesPerKilometer(secondsPerMeter);
        }

        // A pace above 60 minutes per unit shows an em dash instead of a number.
        if (minutesPerKm > 60.0) {
            paceString = getString(R.string.emDash);
        } else {

            // Rounding to whole seconds first keeps a 60 out of the seconds field. For example,
            // 5.999 minutes gives 360 seconds, which splits into 6:00, not 5:60.
            int seconds = (int) Math.round(60.0* minutesPerKm);

            int minutes = seconds / 60;
            int remainder = seconds % 60;

            String m = "";

            // Single-digit minutes get a leading zero unless shortened. For example, 345 seconds
            // gives 05:45 normally and 5:45 when shortened. Seconds always have two digits.
            if (minutes < 10 && !isValueShortened) {
                m = "0";
            }

            paceString = m + minutes + ":" + String.format("%02d", remainder);
        }

        return paceString;
    }

    public String getPaceOrSpeedUnits(ActivityType activityType) {
        String paceOrSpeedUnits;

        // Uses the same choice as getPaceOrSpeed, so value and unit match when both are called
        // with the same type and setting.
        if ((activityType!=null && activityTypeManagerHelper.isBike(activityType)) || UserInfo.getUserInfoDataBoolean("speedOverride")) {
            paceOrSpeedUnits = getSpeedUnits();
        } else {
            paceOrSpeedUnits = getPaceUnits();
        }
        return paceOrSpeedUnits;
    }

    public String getPaceOrSpeedUnits(String activityTag) {
        String paceOrSpeedUnits;

        // Tag variant of the unit choice; it matches getPaceOrSpeed(double, String, boolean).
        if ((activityTag!=null && activityTag.equals("sport.cycling")) || UserInfo.getUserInfoDataBoolean("speedOverride")) {
            paceOrSpeedUnits = getSpeedUnits();
        } else {
            paceOrSpeedUnits = getPaceUnits();
        }

        return paceOrSpeedUnits;
    }

    /**
     * Imperial uses the per-mile pace label and metric the per-kilometer one. getSpeedUnits below
     * switches between miles and kilometers per hour in the same way.
     */
    public String getPaceUnits() {
        return useImperialForDistance() ? getString(R.string.workoutPaceMi) : getString(R.string.workoutPaceKm);
    }

    public String getSpeedUnits() {
        return useImperialForDistance() ? getString(R.string.milePerHour) : getString(R.string.kmPerHour);
    }
}
