/*
 * Holds a user as Gson reads it from and writes it to the API's JSON, converting between the wire
 * forms and the types the User interface exposes. The birthdate is kept as yyyy-MM-dd text, the
 * gender and measurement system as their API values, the preferred language as its locale tag, and
 * each privacy as an integer level id. Getters and setters convert on every call, so the fields
 * keep the wire form. The id and reference fall back on the "self" link the ApiTransferObject base
 * keeps. Parcelling writes the JSON string and then the profile photo, which is not part of the
 * JSON.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.location.LocationImpl;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyImpl;

import java.util.Date;
import java.util.Locale;

/**
 * The User the SDK reads from and writes to JSON.
 */
public class UserImpl extends ApiTransferObject implements User {

    @SerializedName("id")
    String id;
    @SerializedName("username")
    String username;
    @SerializedName("display_name")
    String displayName;
    @SerializedName("first_name")
    String firstName;
    @SerializedName("last_name")
    String lastName;
    @SerializedName("email")
    String email;
    @SerializedName("uacf_id")
    String uacfId;
    /**
     * Kept as the API's text; getBirthdate and setBirthdate convert it to and from LocalDate.
     */
    @SerializedName("birthdate")
    String birthdate;
    /**
     * The API letter, such as "M"; getGender maps it back through Gender.fromValue.
     */
    @SerializedName("gender")
    String gender;
    @SerializedName("height")
    Double height;
    @SerializedName("weight")
    Double weight;
    @SerializedName("time_zone")
    String timeZone;
    @SerializedName("preferred_language")
    String preferredLanguage;
    @SerializedName("display_measurement_system")
    String displayMeasurementSystem;
    @SerializedName("date_joined")
    Date dateJoined;
    @SerializedName("location")
    LocationImpl location;
    /**
     * Privacy fields hold Privacy.Level ids and are null when unset; each getter hands its id to
     * PrivacyImpl.fromId.
     */
    @SerializedName("profile_privacy")
    Integer profilePrivacy;
    @SerializedName("workout_privacy")
    Integer workoutPrivacy;
    @SerializedName("route_privacy")
    Integer routePrivacy;
    @SerializedName("food_log_privacy")
    Integer foodLogPrivacy;
    @SerializedName("sleep_privacy")
    Integer sleepPrivacy;
    @SerializedName("body_mass_privacy")
    Integer bodyMassPrivacy;
    @SerializedName("email_search_privacy")
    Integer emailSearchPrivacy;
    /**
     * Declared transient, so Gson leaves it out of the JSON; writeToParcel and the CREATOR carry
     * it separately.
     */
    transient ImageUrl userProfilePhoto;

    public UserImpl() {
    }

    @Override
    public EntityRef<User> getRef() {
        // A "self" link wins because it carries both the id and the server's href. Otherwise a ref
        // is built from getId, which itself falls back to that link, so a user with neither gets
        // null.
        Link link = getLink("self");
        if (link != null) {
            return new UserRef(link.getId(), link.getHref());
        }
        return getId() == null ? null : UserRef.getBuilder().setId(getId()).build();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUacfId() {
        return uacfId;
    }

    public void setUacfId(String uacfId) {
        this.uacfId = uacfId;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public Date getDateJoined() {
        return dateJoined;
    }

    /**
     * Returns the concrete LocationImpl that Gson fills, which still satisfies the interface's
     * Location return type.
     */
    public LocationImpl getLocation() {
        return location;
    }

    /** The user's id, or the id of the "self" link when the JSON has no "id". */
    @Override
    public String getId() {
        if (id != null) {
            return id;
        }
        Link link = getLink("self");
        return link == null ? null : link.getId();
    }

    /** The birthdate read from its yyyy-MM-dd text (month counted from 0), or null. */
    @Override
    public LocalDate getBirthdate() {
        if (birthdate == null) {
            return null;
        }
        // Splits on "-" and parses three numbers, shifting the month down by one, so a text month
        // of 07 becomes LocalDate month 6. Text without three numeric parts throws from
        // Integer.parseInt or the array access.
        String[] parts = birthdate.split("-");
        return new LocalDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    }

    @Override
    public void setBirthdate(LocalDate date) {
        // The reverse of getBirthdate: the month goes up by one and each part is zero-padded, so
        // month 0 becomes "01" and day 3 becomes "03". Locale.US keeps the digits ASCII whatever
        // the device locale.
        birthdate = date == null ? null
                : String.format(Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonth() + 1, date.getDayOfMonth());
    }

    @Override
    public Gender getGender() {
        // Gender.fromValue ignores case, so "m" also gives MALE; a letter matching no constant
        // gives null.
        return gender == null ? null : Gender.fromValue(gender);
    }

    @Override
    public void setGender(Gender gender) {
        // Stores the API letter, "M" or "F", not the enum name.
        this.gender = gender == null ? null : gender.getValue();
    }

    @Override
    public void setPreferredLanguage(PreferredLanguage language) {
        // Stores the locale tag, such as "en-US" for ENGLISH, which is the form the JSON carries.
        preferredLanguage = language == null ? null : language.getValue();
    }

    @Override
    public MeasurementSystem getDisplayMeasurementSystem() {
        // The stored text goes back through MeasurementSystem.fromValue; a null field returns null
        // without calling it.
        return displayMeasurementSystem == null ? null : MeasurementSystem.fromValue(displayMeasurementSystem);
    }

    @Override
    public void setDisplayMeasurementSystem(MeasurementSystem system) {
        displayMeasurementSystem = system == null ? null : system.getValue();
    }

    @Override
    public ImageUrl getUserProfilePhoto() {
        return userProfilePhoto;
    }

    /** Sets the photo urls the app shows; they are not sent to the API. */
    public void setUserProfilePhoto(ImageUrl photo) {
        userProfilePhoto = photo;
    }

    @Override
    public Privacy getProfilePrivacy() {
        return PrivacyImpl.fromId(profilePrivacy);
    }

    @Override
    public void setProfilePrivacy(Privacy.Level level) {
        // level.id is what the JSON stores, and a null level sets the field to null; the other
        // privacy setters below follow the same rule.
        profilePrivacy = level == null ? null : level.id;
    }

    @Override
    public Privacy getWorkoutPrivacy() {
        return PrivacyImpl.fromId(workoutPrivacy);
    }

    @Override
    public void setWorkoutPrivacy(Privacy.Level level) {
        workoutPrivacy = level == null ? null : level.id;
    }

    @Override
    public Privacy getRoutePrivacy() {
        return PrivacyImpl.fromId(routePrivacy);
    }

    @Override
    public void setRoutePrivacy(Privacy.Level level) {
        routePrivacy = level == null ? null : level.id;
    }

    @Override
    public Privacy getFoodLogPrivacy() {
        return PrivacyImpl.fromId(foodLogPrivacy);
    }

    @Override
    public void setFoodLogPrivacy(Privacy.Level level) {
        foodLogPrivacy = level == null ? null : level.id;
    }

    @Override
    public Privacy getSleepPrivacy() {
        return PrivacyImpl.fromId(sleepPrivacy);
    }

    @Override
    public void setSleepPrivacy(Privacy.Level level) {
        sleepPrivacy = level == null ? null : level.id;
    }

    @Override
    public Privacy getBodyMassPrivacy() {
        return PrivacyImpl.fromId(bodyMassPrivacy);
    }

    @Override
    public void setBodyMassPrivacy(Privacy.Level level) {
        bodyMassPrivacy = level == null ? null : level.id;
    }

    @Override
    public Privacy getEmailSearchPrivacy() {
        return PrivacyImpl.fromId(emailSearchPrivacy);
    }

    @Override
    public void setEmailSearchPrivacy(Privacy.Level level) {
        emailSearchPrivacy = level == null ? null : level.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON, then the photo urls, which the JSON leaves out. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSON goes first and the photo second; createFromParcel reads them in this same
        // order, so the two must change together.
        dest.writeString(GsonFactory.newInstance().toJson(this));
        dest.writeParcelable(userProfilePhoto, flags);
    }

    public static final Parcelable.Creator<UserImpl> CREATOR = new Parcelable.Creator<UserImpl>() {
        @Override
        public UserImpl createFromParcel(Parcel source) {
            // Parsing the JSON string leaves the transient photo unset; it is then read from the
            // rest of the parcel with ImageUrl's class loader.
            UserImpl user = GsonFactory.newInstance().fromJson(source.readString(), UserImpl.class);
            user.userProfilePhoto = source.readParcelable(ImageUrl.class.getClassLoader());
            return user;
        }

        @Override
        public UserImpl[] newArray(int size) {
            return new UserImpl[size];
        }
    };
}
