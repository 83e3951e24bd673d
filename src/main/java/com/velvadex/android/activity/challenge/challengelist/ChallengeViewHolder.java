/*
 * Renders one row of the challenge list, either a brand challenge or a group (friend) challenge,
 * into a shared set of thumbnail and text views. The isJoined flag is fixed when the holder is
 * built and decides two things: whether the status line shows time left or a participant count,
 * and where a tap leads. Each bind overload stores the values that its click listener reads later,
 * so a tap always acts on the most recently bound item. Date text follows the device's day/month
 * order, and the days-left count comes from calendar-day numbers rather than elapsed hours.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.user.User;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChallengeViewHolder extends BaseViewHolder {
    private static final String DATE_FORMAT = "MMM d";
    private static final String DATE_FORMAT_DAY_FIRST = "d MMM";

    /**
     * The row views are looked up once in the constructor and reused on every bind.
     */
    private ImageView thumbnail;
    private TextView nameText;
    private TextView brandText;
    private TextView dateText;
    private TextView statusText;
    /**
     * name and webUrl are set by bind(BrandChallenge) and read by its click listener when the row
     * is tapped, not when it is bound.
     */
    private String name;
    private String webUrl;
    /**
     * Set by bind(Group, User) and read by both group click listeners at click time.
     */
    private Group group;
    private boolean isJoined;

    private String wwwHost;

    /**
     * These stay null for holders built with isJoined false, so only the joined branches of bind
     * may touch them.
     */
    private Calendar curCal;
    private Calendar challengeEndCal;

    private AnalyticsManager analytics;

    public ChallengeViewHolder(View itemView, boolean isJoined,
                               String wwwHost, AnalyticsManager analytics) {
        super(itemView);
        this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        this.brandText = (TextView) itemView.findViewById(R.id.brand_text);
        this.nameText = (TextView) itemView.findViewById(R.id.name_text);
        this.dateText = (TextView) itemView.findViewById(R.id.date_text);
        this.statusText = (TextView) itemView.findViewById(R.id.status_text);
        this.isJoined = isJoined;
        this.wwwHost = wwwHost;
        this.analytics = analytics;

        // The calendars are only created for joined holders, and bind reads them only when
        // isJoined is true. curCal is reset on each bind, so days left are measured from bind
        // time.
        if (isJoined) {
            this.curCal = Calendar.getInstance(Locale.US);
            this.challengeEndCal = Calendar.getInstance(Locale.US);
        }
    }

    public void bind(BrandChallenge challenge) {
        // Get the context
        Context context = itemView.getContext();

        // Set attributes
        this.webUrl = String.format("%s%s", wwwHost, challenge.getWebEndpoint());
        this.name = challenge.getName();

        // Load the image
        imageLoader.loadImage(thumbnail, challenge.getBrandImageUrl(context));

        // Set text
        brandText.setText(challenge.getBrandName());
        nameText.setText(challenge.getName());

        // Set end date and status
        Date endDate = challenge.getEndDate();
        String dateFormat = getDateFormat(context);
        dateText.setText(context.getString(R.string.challenges_ends, DateFormat.format(dateFormat, endDate)));

        // Joined rows show time left, or a completed message once the end has passed. Other rows
        // show how many people take part.
        if (isJoined) {
            challengeEndCal.setTime(endDate);
            curCal.setTimeInMillis(System.currentTimeMillis());
            // Only an end time strictly after now gets a countdown. An end equal to or earlier
            // than now counts as completed.
            if (curCal.before(challengeEndCal)) {
                int daysLeft = getDaysLeft(endDate.getTime(), curCal.getTimeInMillis());
                String timeLeftText;

                // More than six calendar days shows a plain day count. Six or fewer shows an
                // abbreviated relative span at minute resolution, for example "in 3 days" or "in 5
                // hours".
                if (daysLeft > 6) {
                    timeLeftText = context.getString(R.string.challenges_days_left, daysLeft);
                } else {
                    CharSequence timeLeft = DateUtils.getRelativeTimeSpanString(
                            endDate.getTime(), curCal.getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE);
                    timeLeftText = context.getString(R.string.challenges_ends, timeLeft);
                }

                statusText.setText(timeLeftText);
            } else {
                statusText.setText(R.string.challenges_completed);
            }
        } else {
            int count = challenge.getParticipationCount();
            // The plural form is chosen from the full count, even when the number shown is
            // shortened.
            String pluralString = context.getResources().getQuantityString(R.plurals.challenges_participants, count);

            String countText;
            // Integer division truncates, so 1999 shows as "1k" and 2500 as "2k". Exactly 1000 is
            // not shortened and shows as "1000".
            if (count > 1000) {
                countText = String.format(pluralString, String.format("%dk", count / 1000));
            } else {
                countText = String.format(pluralString, String.valueOf(count));
            }
            statusText.setText(countText);
        }

        // A new listener is set on each bind. It reads the name and webUrl fields and casts the
        // view's context to HostActivity, so the row must sit inside a HostActivity. Inside the
        // anonymous class, getClass() names that anonymous class.
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChallengeWebViewFragment.showChallenge((HostActivity) v.getContext(), webUrl, name, isJoined);
                        // Track the event
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.CHALLENGES,
                                                    isJoined ? "View Brand Challenge" : "Select Brand Challenge",
                                                    name,
                                                    this.getClass().getName());
                    }
                }
                                      );
    }

    public void bind(Group group, User groupOwner) {
        // Get the context
        Context context = itemView.getContext();

        // Set attribute
        this.group = group;

        // Load the image
        if (groupOwner != null) {
            // The owner's medium profile photo is loaded with the default avatar as a fallback.
            // With no owner, the avatar is set directly.
            imageLoader.loadImage(thumbnail, groupOwner.getUserProfilePhoto().getMedium(),
                                  R.drawable.avatar_run_male_80);
        } else {
            thumbnail.setImageResource(R.drawable.avatar_run_male_80);
        }

        // Set text
        brandText.setText(null);
        nameText.setText(group.getName());

        Date startDate = group.getGroupObjective().getStartDate();
        Date endDate = group.getGroupObjective().getEndDate();
        String dateFormat = getDateFormat(context);
        // A group with no end date shows only its start date, and a joined one is labelled
        // recurring further down.
        if (endDate == null) {
            dateText.setText(String.format(Locale.getDefault(), "%s", DateFormat.format(dateFormat, startDate)));
        } else {
            dateText.setText(context.getString(R.string.challenges_ends, DateFormat.format(dateFormat, endDate)));
        }

        if (isJoined) {
            if (endDate != null) {
                challengeEndCal.setTime(endDate);
                curCal.setTimeInMillis(System.currentTimeMillis());
                if (curCal.before(challengeEndCal)) {
                    int daysLeft = getDaysLeft(endDate.getTime(), curCal.getTimeInMillis());
                    String timeLeftText;

                    if (daysLeft > 6) {
                        timeLeftText = context.getString(R.string.challenges_days_left, daysLeft);
                    } else {
                        CharSequence timeLeft = DateUtils.getRelativeTimeSpanString(
                                endDate.getTime(), curCal.getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_RELATIVE);
                        timeLeftText = context.getString(R.string.challenges_ends, timeLeft);
                    }
                    statusText.setText(timeLeftText);
                } else {
                    statusText.setText(R.string.challenges_completed);
                }
            } else {
                statusText.setText(R.string.challenges_recurring);
            }
        } else {
            int count = group.getMemberCount();
            String pluralString = context.getResources().getQuantityString(R.plurals.challenges_participants, count);

            String countText;
            if (count > 1000) {
                countText = String.format(pluralString, String.format("%dk", count / 1000));
            } else {
                countText = String.format(pluralString, String.valueOf(count));
            }
            statusText.setText(countText);
        }

        // Joined groups open the leaderboard, and other groups open the challenge details so the
        // user can join.
        if (isJoined) {
            itemView.setOnClickListener(new MyViewLeaderBoardClick());
        } else {
            itemView.setOnClickListener(new MyViewInviteClick());
        }
    }

    /**
     * Returns "MMM d" when the locale puts the month first, or year then month, and "d MMM"
     * otherwise. For example, an order of d,M,y gives "d MMM" and y,M,d gives "MMM d".
     */
    private String getDateFormat(Context context) {
        String dateFormat = DATE_FORMAT_DAY_FIRST;
        final char[] patternChars = DateFormat.getDateFormatOrder (context);
        if (patternChars[0] == 'M') {
            dateFormat = DATE_FORMAT;
        } else if (patternChars[0] == 'y' && patternChars[1] == 'M') {
            dateFormat = DATE_FORMAT;
        }

        return dateFormat;
    }

    private class MyViewInviteClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HostActivity hostActivity = (HostActivity )v.getContext();
            hostActivity.show(ChallengeDetailsFragment.class, ChallengeDetailsFragment.createArgs(group));

            // The event is tracked only when the group has a reference with an id, because that id
            // is the event label. Navigation happens either way.
            if (group.getRef() != null && group.getRef().getId() != null) {
                // Track the event
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES,
                                            "Select Friend Challenge",
                                            group.getRef().getId(),
                                            this.getClass().getName());
            }
        }
    }

    private class MyViewLeaderBoardClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HostActivity hostActivity = (HostActivity )v.getContext();
            hostActivity.show(LeaderBoardFragment.class, LeaderBoardFragment.createArgs(group));

            if (group.getRef() != null && group.getRef().getId() != null) {
                // Track the event
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES,
                                            "View Friend Challenge",
                                            group.getRef().getId(),
                                            this.getClass().getName());
            }
        }
    }
    

    /**
     * Converts each time to a Julian day number using that moment's own timezone offset and
     * returns the absolute difference. The result counts calendar-day boundaries, not 24-hour
     * periods. For example, 23:30 today and 00:30 tomorrow give 1, even though they are one hour
     * apart. Because of the absolute value, the argument order does not affect the result.
     */
    private int getDaysLeft(long endTime, long currentTime) {
        Time actualTime = new Time();
        actualTime.set(endTime);
        int endJulianDay = Time.getJulianDay(endTime, actualTime.gmtoff);

        Time currentTimeSpan = new Time();
        currentTimeSpan.set(currentTime);
        int currentJulianDay = Time.getJulianDay(currentTime, currentTimeSpan.gmtoff);

        return Math.abs(currentJulianDay - endJulianDay);
    }
}
