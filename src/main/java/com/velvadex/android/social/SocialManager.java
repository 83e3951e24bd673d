package com.velvadex.android.social;

import android.support.v4.app.Fragment;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.workouts.ShareWorkoutRetriever;
import com.velvadex.android.social.facebook.FacebookManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.workout.Workout;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The screens' door to the social networks: sign-in, publish rights and sharing, by network.
 * Facebook goes through FacebookManager. The app holds no Twitter client of its own: it never has
 * a Twitter token, and Twitter shares are made by the server (ShareWorkoutRetriever) with the
 * account's linked token.
 */
@Singleton
public class SocialManager {

    @Inject
    FacebookManager facebookManager;

    @Inject
    AppConfig appConfig;

    /** What a screen keeps between registering for social results and starting a flow. */
    public static class SocialActivityRegistration {
        FacebookManager.FacebookActivityRegistration facebookRegistration;
    }

    /** Result of a social sign-in. */
    public interface SocialLoginHandler {
        void onSuccess(SocialLoginInfo loginInfo);

        void onFailed(String message);

        void onCancelled();
    }

    /** Result of asking for publish rights. */
    public interface SocialEnsurePublishHandler {
        void onSuccess();

        void onFailed(String reason);

        void onRetry();
    }

    /** A publish handler that is also told when the flow starts and ends. */
    public interface VerboseSocialEnsurePublishHandler extends SocialEnsurePublishHandler {
        void onStart();

        void onFinish();
    }

    /** Result of sharing a workout from a screen. */
    public interface SocialShareWorkoutHandler {
        void onSuccess();

        void onFailed(String reason);

        void onRetry(String workoutComment);
    }

    /** Result of posting a message. */
    public interface SocialShareMessageHandler {
        void onSuccess();

        void onFailure(String reason);
    }

    /** Result of dropping the social tokens. */
    public interface SocialRemoveTokensHandler {
        void onSuccess();
    }

    /** Answer of the server's workout share: TRUE when shared, or the HTTP status of a failure. */
    public interface ShareWorkoutCallback extends ResponseCallback<Boolean> {
    }

    /** The profile and token a social sign-in hands back. */
    public static class SocialLoginInfo {
        private SocialNetwork socialNetwork;
        private String uid;
        private String accessToken;
        private String email;
        private String name;
        private String firstName;
        private String lastName;
        private String gender;
        private String birthday;

        public SocialNetwork getSocialNetwork() {
            return socialNetwork;
        }

        public void setSocialNetwork(SocialNetwork socialNetwork) {
            this.socialNetwork = socialNetwork;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }

    /** Attaches the helper fragment that passes the activity's social results on. */
    public SocialActivityRegistration registerActivityForSocial(HostActivity hostActivity) {
        SocialActivityRegistration registration = new SocialActivityRegistration();
        registration.facebookRegistration = facebookManager.registerActivityForSocial(hostActivity);
        return registration;
    }

    /** Starts a sign-in with the network. */
    public void login(SocialNetwork socialNetwork, SocialActivityRegistration registration, SocialLoginHandler handler) throws UaException {
        if (socialNetwork == SocialNetwork.FACEBOOK) {
            facebookManager.login(registration.facebookRegistration, handler);
        } else {
            handler.onFailed("SocialManager login - unsupported network " + socialNetwork);
        }
    }

    /** Whether the app holds a token that may publish to the network. */
    public boolean hasPublishToken(SocialNetwork socialNetwork) {
        return socialNetwork == SocialNetwork.FACEBOOK && facebookManager.hasPublishToken();
    }

    /** Makes sure a token with publish rights is held, asking the user when needed. */
    public void ensurePublishToken(SocialNetwork socialNetwork, SocialActivityRegistration registration, SocialEnsurePublishHandler handler) {
        if (socialNetwork == SocialNetwork.FACEBOOK) {
            facebookManager.ensurePublishToken(registration.facebookRegistration, handler);
        } else {
            handler.onFailed("SocialManager ensurePublishToken - unsupported network " + socialNetwork);
        }
    }

    /**
     * Asks for publish rights from a screen that takes the result itself. Only Twitter is asked
     * this way, and the app has no Twitter client to ask with.
     */
    public void ensurePublishToken(SocialNetwork socialNetwork, Fragment fragment) {
        MmfLogger.warn("SocialManager ensurePublishToken - no client for " + socialNetwork);
    }

    /** Shares a workout to the network from a screen. */
    public void shareWorkout(SocialNetwork socialNetwork, SocialActivityRegistration registration, Workout workout, String message, SocialShareWorkoutHandler handler) {
        if (socialNetwork == SocialNetwork.FACEBOOK) {
            facebookManager.shareWorkout(registration.facebookRegistration, workout, message, handler);
        } else {
            shareWorkout(workout, false, socialNetwork == SocialNetwork.TWITTER, message, new ShareWorkoutCallback() {
                @Override
                public void onDataReceived(Boolean data) {
                    if (data != null && data) {
                        handler.onSuccess();
                    } else {
                        handler.onFailed("SocialManager shareWorkout - not shared");
                    }
                }

                @Override
                public void onDataError(int response) {
                    handler.onFailed("SocialManager shareWorkout - response code " + response);
                }
            });
        }
    }

    /** Asks the server to share a saved workout to the chosen networks (no screen needed). */
    public void shareWorkout(Workout workout, boolean facebook, boolean twitter, String message, ShareWorkoutCallback callback) {
        ShareWorkoutRetriever retriever = new ShareWorkoutRetriever(appConfig.getHostCanon(), workout, facebook, twitter, message);
        retriever.setCallback(callback);
        retriever.execute();
    }

    /** Drops the social tokens the app holds. */
    public void removeAllTokens(SocialRemoveTokensHandler handler) {
        facebookManager.removeTokens(handler);
    }
}
