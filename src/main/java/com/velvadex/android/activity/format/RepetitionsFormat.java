/*
 * Formats a repetition count as a plain integer with no grouping separators or units.
 */
package com.velvadex.android.activity.format;

import javax.inject.Inject;

public class RepetitionsFormat extends BaseFormat {

    @Inject
    public RepetitionsFormat() {
        super();
    }

    public String format(int repetitionsValue){
        return String.format("%1$d", repetitionsValue);
    }
}
