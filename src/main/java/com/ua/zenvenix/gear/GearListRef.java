package com.ua.zenvenix.gear;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * A reference to a page of the gear catalogue: its brands (one gear entry each, with the brand
 * only), or the models of one brand.
 */
public class GearListRef extends LinkListRef<Gear> {

    private GearListRef(String href) {
        super(href);
    }

    /** The catalogue's brands, /v7.1/gear/brand/. */
    public static GearListRef brands() {
        return new GearListRef(GearService.PATH + "brand/");
    }

    /** The models of the brand, /v7.1/gear/?brand=name. */
    public static GearListRef models(String brand) {
        return new Builder().setBrand(brand).build();
    }

    private static class Builder extends BaseReferenceBuilder {

        Builder() {
            super(GearService.PATH);
        }

        Builder setBrand(String brand) {
            setParam("brand", brand);
            return this;
        }

        GearListRef build() {
            return new GearListRef(getHref());
        }
    }
}
