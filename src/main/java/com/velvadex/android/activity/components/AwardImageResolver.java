/*
 * Maps award short names to drawable resource ids and orders short names by priority, both driven
 * by one pair of parallel static arrays. getAwardResourceId lower-cases the name, finds its
 * position in the key array and returns the drawable at the same position, or 0 when nothing
 * matches. AwardShortNameComparator reuses that same key position as a sort rank, so the array
 * order is also the display order.
 */
package com.velvadex.android.activity.components;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;

import java.util.Comparator;

import javax.inject.Inject;

public class AwardImageResolver
{
    /**
     * Position is both the lookup index into shortNameValueResourceIds and the sort rank. Keys
     * must stay lower-case because incoming names are lower-cased before comparison, and adding a
     * key requires adding a drawable at the same position in the other array.
     */
    private static final String[] shortNamesKeys =
    {"kom1",        "kom2",        "kom3",	      "kom4",        "kom5",        "kom6",        "kom7",        "kom8",        "kom9",          "kom10",
     "qom1",        "qom2",        "qom3",	      "qom4",        "qom5",        "qom6",        "qom7",        "qom8",        "qom9",          "qom10",
     "sprintk1", "sprintk2",	    "sprintk3",   "sprintk4", "sprintk5",      "sprintk6",      "sprintk7",       "sprintk8",       "sprintk9",    "sprintk10",
     "sprintq1", "sprintq2",	    "sprintq3",   "sprintq4", "sprintq5",      "sprintq6",      "sprintq7",       "sprintq8",       "sprintq9",    "sprintq10",
     "speed_king",  "speed_queen",  "speed_2",    "speed_3", "speed_4",       "speed_5",       "speed_6",        "speed_7",        "speed_8",     "speed_9",     "speed_10",
     "event_king",  "event_queen",  "event_2",    "event_3", "event_4",       "event_5",       "event_6",        "event_7",        "event_8",     "event_9",     "event_10",
     "ft",
     "pr1",         "pr2",          "pr3",        "pr4",      "pr5",          "pr6",            "pr7",             "pr8",            "pr9",        "pr10",
     "guru",
	 "average_power", "top_power"
    };
    
    /**
     * Parallel to shortNamesKeys, entry for entry: index 0, kom1, maps to R.drawable.kom, and
     * index 1, kom2, maps to R.drawable.overall_2, which qom2 at index 11 shares.
     */
    private static final int[] shortNameValueResourceIds =
    {R.drawable.kom,        R.drawable.overall_2,        R.drawable.overall_3,	R.drawable.overall_4,        R.drawable.overall_5,        R.drawable.overall_6,        R.drawable.overall_7,        R.drawable.overall_8,        R.drawable.overall_9,         R.drawable.overall_10,
     R.drawable.qom,        R.drawable.overall_2,        R.drawable.overall_3,	    R.drawable.overall_4,        R.drawable.overall_5,         R.drawable.overall_6,        R.drawable.overall_7,        R.drawable.overall_8,        R.drawable.overall_9,         R.drawable.overall_10,
     R.drawable.sprint_king,   R.drawable.sprint_2,      R.drawable.sprint_3,    R.drawable.sprint_4,       R.drawable.sprint_5,         R.drawable.sprint_6,         R.drawable.sprint_7,         R.drawable.sprint_8,          R.drawable.sprint_9,          R.drawable.sprint_10,
     R.drawable.sprint_queen,  R.drawable.sprint_2,      R.drawable.sprint_3,    R.drawable.sprint_4,       R.drawable.sprint_5,         R.drawable.sprint_6,         R.drawable.sprint_7,         R.drawable.sprint_8,          R.drawable.sprint_9,          R.drawable.sprint_10,
     R.drawable.speed_king,    R.drawable.speed_queen,   R.drawable.speed_2,     R.drawable.speed_3,        R.drawable.speed_4,          R.drawable.speed_5,          R.drawable.speed_6,          R.drawable.speed_7,           R.drawable.speed_8,           R.drawable.speed_9,           R.drawable.speed_10,
     R.drawable.event_king,    R.drawable.event_queen,   R.drawable.event_2,     R.drawable.event_3,        R.drawable.event_4,          R.drawable.event_5,          R.drawable.event_6,          R.drawable.event_7,           R.drawable.event_8,           R.drawable.event_9,           R.drawable.event_10,
     R.drawable.fastest,
     R.drawable.pr,           R.drawable.pr_2,        R.drawable.pr_3,        R.drawable.pr_4,           R.drawable.pr_5,           R.drawable.pr_6,                R.drawable.pr_7,               R.drawable.pr_8,                 R.drawable.pr_9,            R.drawable.pr_10,
     R.drawable.guru,
	 R.drawable.average_power, R.drawable.top_power,
    };

    @Inject
    public AwardImageResolver() { }


    /**
     * Gets the resource id image to use for a given award short name.
     */
    public int getAwardResourceId(String shortName)
    {
        MmfLogger.debug("award : " + shortName);
        // shortName must be non-null; lower-casing makes the match case-insensitive, so KOM1
        // resolves the same as kom1.
        shortName = shortName.toLowerCase();
        // Stays 0 when the scan finds no key, so unknown names yield 0 rather than an exception.
        int id = 0;

        for(int i = 0; i < shortNamesKeys.length; i++)
        {
            if(shortName.equals(shortNamesKeys[i]))
            {
                id = shortNameValueResourceIds[i];
                break;
            }
        }

        return id;
    }


    /**
     * Orders short names by their position in shortNamesKeys, case-insensitively: kom1 (0) sorts
     * before qom2 (11), which sorts before guru (73). Names not in the list rank Integer.MAX_VALUE
     * and compare equal to each other, so they land after all known awards.
     */
    public static class AwardShortNameComparator implements Comparator<String>
    {
        @Override
        public int compare(String award1ShortName, String award2ShortName)
        {
            // nulls sort before non-null names
            if(award1ShortName == null && award2ShortName != null)
                return -1;
            else if(award1ShortName != null && award2ShortName == null)
                return 1;
            else if(award1ShortName == null && award2ShortName == null)
                return 0;

            // Both names are non-null here, since every null case has already returned.
            int index1 = indexOf(award1ShortName.toLowerCase());
            int index2 = indexOf(award2ShortName.toLowerCase());

            // Comparing the indices directly rather than subtracting keeps the result correct when
            // one of them is Integer.MAX_VALUE.
            if(index1 < index2)
                return -1;
            else if(index1 > index2)
                return 1;

            return 0;
        }

        /**
         * Get the index of this award short name in our priority order.
         */
        private int indexOf(String awardShortName)
        {
            // Linear scan over the 76 keys; compare has already lower-cased the argument, and the
            // first match wins.
            for(int i = 0; i < shortNamesKeys.length; i++)
            {
                // get the priority in our ordering...
                if(shortNamesKeys[i].equals(awardShortName))
                    return i;
            }

            // if the award badge is not on our list then give it a priority at the end of the list
            return Integer.MAX_VALUE;
        }
    }
}
