/*
 * Converts identity SDK account info into a UASDK User. toUasdkUser fills a new UserImpl field by
 * field and hands the birthdate to a private helper, which turns a millisecond timestamp into a
 * LocalDate. The one profile picture URI is reused for every photo size.
 */
package com.velvadex.android.auth;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.fennora.core.mapping.GsonMappableYmdDate;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import java.util.Calendar;

public class UacfVerticalAccountInfoConverter {

    /**
     * Converts a UacfVerticalAccountInfo object into a UASDK user object.
     */
    public static User toUasdkUser(UacfVerticalAccountInfo uacfVerticalAccountInfo) {

        // The argument must be non-null, because every following line calls a getter on it.
        UserImpl uasdkUserObject = new UserImpl();

        uasdkUserObject.setUacfId(uacfVerticalAccountInfo.getUacfUserId());
        uasdkUserObject.setDisplayName(uacfVerticalAccountInfo.getDisplayName());
        uasdkUserObject.setEmail(uacfVerticalAccountInfo.getEmailAddress());
        uasdkUserObject.setUsername(uacfVerticalAccountInfo.getDomainUsername());
        uasdkUserObject.setFirstName(uacfVerticalAccountInfo.getFirstName());
        uasdkUserObject.setLastName(uacfVerticalAccountInfo.getLastName());
        uasdkUserObject.setBirthdate(getBirthdateFromUacfVerticalAccountInfo(uacfVerticalAccountInfo));

        // Small, medium and large all get the same URI, so every requested size resolves to one
        // image.
        ImageUrlImpl imageUrl = new ImageUrlImpl();
        imageUrl.setSmall(uacfVerticalAccountInfo.getProfilePictureUri());
        imageUrl.setMedium(uacfVerticalAccountInfo.getProfilePictureUri());
        imageUrl.setLarge(uacfVerticalAccountInfo.getProfilePictureUri());
        uasdkUserObject.setUserProfilePhoto(imageUrl);

        return uasdkUserObject;
    }

    private static LocalDate getBirthdateFromUacfVerticalAccountInfo(UacfVerticalAccountInfo uacfVerticalAccountInfo) {
        // The birthdate is a GsonMappableYmdDate; read its time in milliseconds
        // since January 1, 1970 and convert it via a Calendar

        LocalDate localDate;

        GsonMappableYmdDate mappableYmdDate = uacfVerticalAccountInfo.getBirthdate();
        if (mappableYmdDate == null) {
            // A missing birthdate gives null, not a default date, so the User's birthdate is left
            // null.
            localDate = null;
        } else {
            // Calendar.getInstance uses the device's default time zone and locale, so the year,
            // month and day read back are local-time fields of the timestamp.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mappableYmdDate.getTime());
            // Calendar.MONTH is zero-based and is passed on unchanged. For example, a birthdate on
            // March 5 yields LocalDate(year, 2, 5).
            localDate = new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        return localDate;
    }

}
