package com.ua.zenvenix.internal.promotional;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A user's promotional preference: whether they agreed to promotional messages, under which
 * privacy rules and locale.
 */
public class Promotional extends ParcelableTransferObject implements Entity<PromotionalRef> {

    public static final Creator<Promotional> CREATOR = creator(Promotional.class);

    @SerializedName("locale")
    String locale;

    @SerializedName("privacy_standard")
    PrivacyStandard privacyStandard;

    @SerializedName("opt_in")
    boolean optIn;

    public Promotional() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public PromotionalRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new PromotionalRef(self.getId(), self.getHref());
    }

    /**
     * The user's locale when the preference was given, e.g. "en_US".
     */
    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * The privacy rules the preference was asked under.
     */
    public PrivacyStandard getPrivacyStandard() {
        return privacyStandard;
    }

    public void setPrivacyStandard(PrivacyStandard privacyStandard) {
        this.privacyStandard = privacyStandard;
    }

    /**
     * Whether the user agreed to receive promotional messages.
     */
    public boolean isOptIn() {
        return optIn;
    }

    public void setOptIn(boolean optIn) {
        this.optIn = optIn;
    }

    /**
     * Sets the user the preference belongs to, as the "user" link.
     */
    public void setUser(Reference userRef) {
        setLink("user", userRef == null ? null : new Link(userRef.getHref(), userRef.getId()));
    }

    /**
     * The privacy rules that decide how consent is asked for: in the US the opt-in is offered
     * already ticked; the other standards ask for an explicit opt-in.
     */
    public enum PrivacyStandard {
        US,
        CA,
        EU,
        OTHER
    }
}
