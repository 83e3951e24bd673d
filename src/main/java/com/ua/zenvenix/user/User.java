/*
 * Describes a user account as the rest of the SDK sees it, with UserImpl as the JSON-backed
 * implementation. Identity, date joined, location and photo are read-only here. Names, contact,
 * body measures and preferences can be set. Each privacy area is read as a Privacy but set with a
 * Privacy.Level.
 */
package com.ua.zenvenix.user;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.privacy.Privacy;

import java.util.Date;

/**
 * A user account: identity, body measures, preferences and the privacy of each kind of data.
 */
public interface User extends Entity<EntityRef<User>> {

    String getId();

    String getUsername();

    String getDisplayName();

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getEmail();

    void setEmail(String email);

    String getUacfId();

    void setUacfId(String uacfId);

    LocalDate getBirthdate();

    void setBirthdate(LocalDate birthdate);

    Gender getGender();

    void setGender(Gender gender);

    /** Height in meters, or null when unknown. */
    Double getHeight();

    void setHeight(Double height);

    /** Weight in kilograms, or null when unknown. */
    Double getWeight();

    void setWeight(Double weight);

    /**
     * Time zone and preferred language have setters only in this interface, so they are written
     * for updates but not read back through it.
     */
    void setTimeZone(String timeZone);

    void setPreferredLanguage(PreferredLanguage preferredLanguage);

    MeasurementSystem getDisplayMeasurementSystem();

    void setDisplayMeasurementSystem(MeasurementSystem measurementSystem);

    Date getDateJoined();

    Location getLocation();

    ImageUrl getUserProfilePhoto();

    Privacy getProfilePrivacy();

    /**
     * Only the level is given; the Privacy read back comes from the stored level's id.
     */
    void setProfilePrivacy(Privacy.Level level);

    Privacy getWorkoutPrivacy();

    void setWorkoutPrivacy(Privacy.Level level);

    Privacy getRoutePrivacy();

    void setRoutePrivacy(Privacy.Level level);

    Privacy getFoodLogPrivacy();

    void setFoodLogPrivacy(Privacy.Level level);

    Privacy getSleepPrivacy();

    void setSleepPrivacy(Privacy.Level level);

    Privacy getBodyMassPrivacy();

    void setBodyMassPrivacy(Privacy.Level level);

    Privacy getEmailSearchPrivacy();

    void setEmailSearchPrivacy(Privacy.Level level);
}
