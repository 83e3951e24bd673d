package com.ua.zenvenix.internal.brandchallenge;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

import java.util.Date;

/**
 * A challenge a brand runs for all users: its name, brand, dates, page and images.
 */
public class BrandChallenge extends ParcelableTransferObject implements Entity<BrandChallengeRef> {

    public static final Creator<BrandChallenge> CREATOR = creator(BrandChallenge.class);

    @SerializedName("name")
    String name;

    @SerializedName("brand_name")
    String brandName;

    @SerializedName("web_endpoint")
    String webEndpoint;

    @SerializedName("start_date")
    Date startDate;

    @SerializedName("end_date")
    Date endDate;

    @SerializedName("participation_count")
    int participationCount;

    @SerializedName("brand_image_url")
    String brandImageUrl;

    @SerializedName("brand_image_url_large")
    String brandImageUrlLarge;

    public BrandChallenge() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public BrandChallengeRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new BrandChallengeRef(self.getId(), self.getHref());
    }

    public String getName() {
        return name;
    }

    /**
     * The brand that runs the challenge.
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * The challenge's page, a path on the web site.
     */
    public String getWebEndpoint() {
        return webEndpoint;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * How many users joined.
     */
    public int getParticipationCount() {
        return participationCount;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }

    public String getBrandImageUrlLarge() {
        return brandImageUrlLarge;
    }

    /**
     * The brand image for the screen: the large one on high density screens (2x and up) when
     * there is one, else the normal one.
     */
    public String getBrandImageUrl(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density >= 2f && brandImageUrlLarge != null) {
            return brandImageUrlLarge;
        }
        return brandImageUrl;
    }
}
