package com.velvadex.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.TypedValue;

import com.velvadex.android.R;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Static helpers: unit conversions, screen sizes, thread checks, dialogs and mail.
 */
public class Utils {

    /** Meters in one international mile. */
    private static final double METERS_PER_MILE = 1609.344;
    /** Meters in one foot. */
    private static final double METERS_PER_FOOT = 0.3048;
    /** Pounds in one kilogram. */
    private static final double POUNDS_PER_KILOGRAM = 2.20462262185;

    // ---------------------------------------------------------------------------------------------
    // Distance and weight
    // ---------------------------------------------------------------------------------------------

    public static double metersToMiles(double meters) {
        return meters / METERS_PER_MILE;
    }

    public static float metersToMiles(float meters) {
        return (float) (meters / METERS_PER_MILE);
    }

    public static double milesToMeters(double miles) {
        return miles * METERS_PER_MILE;
    }

    public static float metersToKilometers(float meters) {
        return meters / 1000f;
    }

    public static double metersToKM(double meters) {
        return meters / 1000.0;
    }

    public static double metersToFt(double meters) {
        return meters / METERS_PER_FOOT;
    }

    public static double kilosToLbs(double kilos) {
        return kilos * POUNDS_PER_KILOGRAM;
    }

    // ---------------------------------------------------------------------------------------------
    // Pace (seconds per meter) and speed (meters per second). A zero input gives an infinite
    // result; the formats show those as a dash or 0.
    // ---------------------------------------------------------------------------------------------

    public static double metersPerSecondToSecondsPerMeter(double metersPerSecond) {
        return 1.0 / metersPerSecond;
    }

    public static double secondsPerMeterToKilometersPerHour(double secondsPerMeter) {
        return 3.6 / secondsPerMeter;
    }

    public static double secondsPerMeterToMilesPerHour(double secondsPerMeter) {
        return 3600.0 / (secondsPerMeter * METERS_PER_MILE);
    }

    public static double secondsPerMeterToMinutesPerKilometer(double secondsPerMeter) {
        return secondsPerMeter * 1000.0 / 60.0;
    }

    public static double secondsPerMeterToMinutesPerMile(double secondsPerMeter) {
        return secondsPerMeter * METERS_PER_MILE / 60.0;
    }

    public static double metersPerSecondToKilometersPerHour(double metersPerSecond) {
        return metersPerSecond * 3.6;
    }

    public static double metersPerSecondToMilesPerHour(double metersPerSecond) {
        return metersPerSecond * 3600.0 / METERS_PER_MILE;
    }

    public static double metersPerSecondToMinPerKilometer(double metersPerSecond) {
        return 1000.0 / (60.0 * metersPerSecond);
    }

    public static double metersPerSecondToMinPerMile(double metersPerSecond) {
        return METERS_PER_MILE / (60.0 * metersPerSecond);
    }

    public static double milesPerHourToMetersPerSecond(double milesPerHour) {
        return milesPerHour * METERS_PER_MILE / 3600.0;
    }

    // ---------------------------------------------------------------------------------------------
    // Text
    // ---------------------------------------------------------------------------------------------

    /**
     * True for null and for a string of no characters (blanks count as text).
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Parses a decimal long, or returns 0 when text is null or not a number.
     */
    public static long strToLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Dates
    // ---------------------------------------------------------------------------------------------

    /**
     * The date pattern for the default locale that best matches a skeleton such as "EEE, MMM d"
     * (field order and separators follow the locale).
     */
    public static String getLocalizedDateFormat(String skeleton) {
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
    }

    /**
     * True when weeks start on Monday in the default locale.
     */
    public static boolean isMondayFirstDayOfWeek() {
        return Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY;
    }

    // ---------------------------------------------------------------------------------------------
    // Screen
    // ---------------------------------------------------------------------------------------------

    /**
     * Density-independent pixels to pixels, with the screen's density (rounded).
     */
    public static int calculateDpiPixels(int dp) {
        return calculateDpiPixels(Resources.getSystem(), dp);
    }

    public static int calculateDpiPixels(Context context, int dp) {
        return calculateDpiPixels(context.getResources(), dp);
    }

    private static int calculateDpiPixels(Resources res, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    // ---------------------------------------------------------------------------------------------
    // Threads
    // ---------------------------------------------------------------------------------------------

    /**
     * Throws IllegalStateException when called on the main thread (for blocking work).
     */
    public static void assertBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread.");
        }
    }

    /**
     * Throws IllegalStateException when called off the main thread (for view work).
     */
    public static void assertUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Dialogs and mail
    // ---------------------------------------------------------------------------------------------

    /**
     * A message dialog with one OK button that closes it. A null title shows none. The caller
     * shows it.
     */
    public static AlertDialog getAlertWindow(String title, String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    /**
     * Opens the mail app chooser with a message. Empty or null addresses are left out; a null or
     * missing attachment path sends the message without the file.
     *
     * @param to  the recipient
     * @param cc  the copy recipient
     * @param bcc the blind copy recipient
     */
    public static void sendEmailWithAttachment(Activity activity, String subject, String body, String to, String cc, String bcc, String attachmentPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!isEmpty(to)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {to});
        }
        if (!isEmpty(cc)) {
            intent.putExtra(Intent.EXTRA_CC, new String[] {cc});
        }
        if (!isEmpty(bcc)) {
            intent.putExtra(Intent.EXTRA_BCC, new String[] {bcc});
        }
        if (!isEmpty(attachmentPath)) {
            File file = new File(attachmentPath);
            if (file.exists()) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
        }
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
