/*
 * Profile data used in account merging: it is parsed as part of each merge identity and sent as
 * the merged user in a finalize request. Instances are only read through getters. New ones are
 * made with the nested Builder, whose with methods each set one value and return the builder for
 * chaining. build() then copies those values into a fresh profile and wraps the plain Date
 * birthdate in the GsonMappableYmdDate type that the JSON mapping uses.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.fennora.core.mapping.GsonMappableYmdDate;

import io.uacf.core.app.UacfSocialNetworkProvider;

import java.util.Date;

public class IdmAccountMergeProfile {
    @Expose
    private String fullName;
    @Expose
    private String displayName;
    @Expose
    private String emailAddress;
    @Expose
    private String gender;
    /**
     * The birthdate is held as GsonMappableYmdDate, not Date, so Gson maps it through that type.
     * The builder takes a plain Date and converts it during build().
     */
    @Expose
    private GsonMappableYmdDate birthdate;
    @Expose
    private UacfSocialNetworkProvider socialNetworkProvider;
    @Expose
    private String profilePictureUri;

    public String getFullName() {
        return this.fullName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public String getGender() {
        return this.gender;
    }

    public GsonMappableYmdDate getBirthdate() {
        return this.birthdate;
    }

    public UacfSocialNetworkProvider getSocialNetworkProvider() {
        return socialNetworkProvider;
    }

    public String getProfilePictureUri() {
        return profilePictureUri;
    }

    /**
     * The builder keeps its values until build(). Each call to build() creates a new profile from
     * the values set at that moment, so one builder can produce several profiles.
     */
    public static class Builder {
        private String fullName;
        private String displayName;
        private String emailAddress;
        private String gender;
        /**
         * The birthdate stays a plain java.util.Date here, and conversion is deferred to build().
         */
        private Date birthdate;
        private UacfSocialNetworkProvider socialNetworkProvider;
        private String profilePictureUri;

        public Builder withFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder withEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public Builder withGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder withBirthdate(Date birthdate) {
            this.birthdate = birthdate;
            return this;
        }

        public Builder withSocialNetworkProvider(UacfSocialNetworkProvider socialNetworkProvider) {
            this.socialNetworkProvider = socialNetworkProvider;
            return this;
        }

        public Builder withProfilePictureUri(String profilePictureUri) {
            this.profilePictureUri = profilePictureUri;
            return this;
        }

        public IdmAccountMergeProfile build() {
            IdmAccountMergeProfile request = new IdmAccountMergeProfile();
            request.fullName = this.fullName;
            request.displayName = this.displayName;
            request.emailAddress = this.emailAddress;
            request.gender = this.gender;
            // This conversion runs on every build, even when no birthdate was set. What a null
            // birthdate becomes therefore depends on GsonMappableYmdDate.newInstance.
            request.birthdate = GsonMappableYmdDate.newInstance(this.birthdate);
            request.socialNetworkProvider = this.socialNetworkProvider;
            request.profilePictureUri = this.profilePictureUri;
            return request;
        }
    }
}
