/*
 * Defines the string values for analytics: event names, categories, screen and action names,
 * labels and property names, grouped by feature under section comments. Every field is public
 * static final and set from a string literal or from another such field, so each is a compile-time
 * constant that javac copies into any class that uses it; a changed value reaches a caller only
 * once that caller is recompiled. The class has no methods and no mutable state. Several fields
 * share a value, and strings compare by content, so code that keys on the string cannot tell those
 * fields apart.
 */
package com.velvadex.android.analytics;

//TODO: Consolidate for consistency. We have some keys/labels with _ and some with -. Existing Action keys use mixed case while Event Action key uses all lower case
public class AnalyticsKeys
{

    //Events
    public static final String EVENT = "event";
    /**
     * Each named event from here to the end of this group has a lowercase, hyphen-separated value,
     * and several end in "-event". The bare EVENT above holds just the word "event", in the same
     * way CATEGORY, LABEL and ACTION hold their own bare words, so it is not one of the named
     * events.
     */
    public static final String EVENT_INIT_CD = "init-cd-event";
    public static final String EVENT_INIT_CM = "init-cm-event";
    public static final String EVENT_REGISTRATION_SUCCESS = "registration-success";
    public static final String EVENT_FRIEND_REQUEST = "friend-request";
    public static final String EVENT_SOCIAL_ADD_FRIENDS = "social-add-friends";
    public static final String EVENT_NUTRITION_LOGGED = "nutrition-logged";
    /**
     * The value is "action-event", not "action"; the ACTION field further down holds the bare
     * word. The two compare unequal, so passing one where the other is expected gives a different
     * string.
     */
    public static final String EVENT_ACTION = "action-event";
    public static final String EVENT_ACTIVITY_TRACKER_DATA_LOADED_CD = "activity-tracker-data-loaded-cd";
    public static final String EVENT_ROUTE_CREATED = "route-created";
    public static final String EVENT_SENSOR_CONNECTED = "sensor-connected";
    public static final String EVENT_NOTIFICATION_SCREEN = "notification-screen";
    /**
     * Holds "notification-action-event", which is distinct from EVENT_NOTIFICATION_SCREEN's
     * "notification-screen". Both start with "notification-", so a prefix match on that text would
     * catch both.
     */
    public static final String EVENT_NOTIFICATION_ACTION = "notification-action-event";
    public static final String EVENT_DEBUG = "debug-event";
    public static final String EVENT_LOG_WORKOUT = "log-workout";
    public static final String EVENT_START_WORKOUT = "start-workout";
    /**
     * Three different strings carry nearly the same words: this one is "record-workout",
     * CATEGORY_RECORD_WORKOUT is "Record Workout" and RECORD_WORKOUT is "Record_Workout". String
     * equality is exact in case and separator, so none of the three matches another.
     */
    public static final String EVENT_RECORD_WORKOUT = "record-workout";
    public static final String EVENT_CHALLENGE_SIGNUP = "challenge-signup";


    //Categories
    public static final String CATEGORY = "category";
    /**
     * Category values do not follow one style: some are single capitalized words, some contain
     * spaces and some use underscores. Each is matched exactly, so a new category must copy the
     * spelling of the value it is meant to equal, not the style of its neighbours.
     */
    public static final String CATEGORY_INTENSITY = "Intensity";
    public static final String CATEGORY_MEDIA = "Media";
    /**
     * Holds the same text, "Settings_Report_Problem", as SETTINGS_REPORT_PROBLEM in the settings
     * group, so the two fields are interchangeable wherever the string is compared.
     */
    public static final String CATEGORY_REPORT_PROBLEM = "Settings_Report_Problem";
    public static final String CATEGORY_NUTRITION = "Nutrition";
    public static final String CATEGORY_GOAL = "Goals";

    public static final String CATEGORY_SENSOR = "Sensor";
    public static final String CATEGORY_HELP = "Help";
    public static final String CATEGORY_RATE_MY_WORKOUT = "RateMyWorkout";
    public static final String CATEGORY_RECORD_WORKOUT = "Record Workout";
    public static final String CATEGORY_ACTIVITY_FEED = "Activity Feed";
    public static final String CATEGORY_RECORD_CAROUSEL = "Record Workout Carousel";
    public static final String CATEGORY_ACTIONABLE_NOTIFICATION = "Actionable_Notification";
    /**
     * Equal to LOG_WORKOUT ("Log Workout"); EVENT_LOG_WORKOUT is the different string
     * "log-workout".
     */
    public static final String CATEGORY_LOG_WORKOUT = "Log Workout";
    public static final String CATEGORY_ACTIVITY_TRACKER = "Activity Tracker";
    public static final String CATEGORY_SOCIAL = "Social";
    public static final String CATEGORY_WORKOUT = "Workout";
    public static final String CATEGORY_GEAR = "Gear";
    public static final String CATEGORY_MARKETING = "Marketing";
    /**
     * Equal to the CHALLENGES field in the content and modules group; both hold "Challenges".
     */
    public static final String CATEGORY_CHALLENGES = "Challenges";
    /**
     * Equal to NOTIFICATION_INBOX in the notification inbox group; both hold "Notification_Inbox".
     */
    public static final String CATEGORY_NOTIFICATION_INBOX = "Notification_Inbox";
    public static final String CATEGORY_ROUTE = "Route";
    /**
     * The value holds a colon followed by a space, "Settings: Privacy", unlike the other settings
     * strings, which are joined with underscores.
     */
    public static final String CATEGORY_SETTINGS_PRIVACY = "Settings: Privacy";
    public static final String CATEGORY_ATLAS_CONNECT = "Atlas Connect";
    public static final String CATEGORY_ATLAS_SETTINGS = "Atlas Settings";
    /**
     * These jump test categories each have a distinct title-case value with spaces. None carries
     * the word from the field prefix, so a search by the prefix text finds none of them.
     */
    public static final String CATEGORY_ATLAS_JUMP_TEST_COUNTDOWN = "Jump Test Countdown";
    public static final String CATEGORY_ATLAS_JUMP_TEST_IN_PROGRESS = "Jump Test In Progress";
    public static final String CATEGORY_ATLAS_JUMP_TEST_PAUSED = "Jump Test Paused";
    public static final String CATEGORY_ATLAS_JUMP_TEST_CALCULATING = "Jump Test Calculating";
    public static final String CATEGORY_ATLAS_JUMP_TEST_RESULTS = "Jump Test Results";
    public static final String CATEGORY_ATLAS_CANCEL_JUMP_TEST = "Cancel Jump Test";
    public static final String CATEGORY_ATLAS_REDO_JUMPS = "Redo Jumps";
    public static final String CATEGORY_ATLAS_JUMP_DETAILS = "Jump Details";
    public static final String CATEGORY_ATLAS_NO_JUMPS_DETECTED = "No Jumps Detected";
    public static final String CATEGORY_ATLAS_SELF_REPORTED_MEASURES = "Self-Reported Measures";
    public static final String CATEGORY_ACCOUNT = "Account";
    public static final String CATEGORY_USER = "User";
    public static final String CATEGORY_PRODUCT_CAROUSEL = "Product_Carousel";
    public static final String CATEGORY_PRODUCT_CAROUSEL_DETAILS = "Product_Carousel_Details";
    public static final String CATEGORY_ATLAS_JUMP_TEST_CAROUSEL = "Jump Test Carousel";
    public static final String CATEGORY_ATLAS_JUMP_TEST_START = "Jump Test Start";
    public static final String CATEGORY_ATLAS_FIRMWARE_FAILED = "Firmware Update Failed";
    /**
     * Holds "Intensity - No MVP", with spaces around the hyphen. ATLAS_INTENSITY_NO_MVP further
     * down has the identical value.
     */
    public static final String CATEGORY_ATLAS_INTENSITY_NO_MVP = "Intensity - No MVP";
    public static final String CATEGORY_CONNECTED_GEAR_MODULE = "Connected Gear Module";
    public static final String CATEGORY_FRIEND_CHALLENGES = "Friend Challenges";

    /**
     * The recovery category values use underscores, "Recovery_Shoe_Paired" and
     * "Recovery_Update_Firmware", while RECOVERY_SHOE_PAIRED and RECOVERY_UPDATE_FIRMWARE in the
     * connect group use spaces. The two pairs compare unequal.
     */
    public static final String CATEGORY_RECOVERY_SHOE_PAIRED = "Recovery_Shoe_Paired";
    public static final String CATEGORY_RECOVERY_UPDATE_FIRMWARE = "Recovery_Update_Firmware";

    /**
     * "Recovery Upsell" and "Recovery Upsell Learn More" differ from RECOVERY_UPSELL and
     * RECOVERY_UPSELL_LEARN_MORE, which are lowercase with underscores.
     */
    public static final String CATEGORY_RECOVERY_UPSELL = "Recovery Upsell";
    public static final String CATEGORY_RECOVERY_UPSELL_LEARN_MORE = "Recovery Upsell Learn More";

    public static final String CATEGORY_WEAR = "Android Wear";

    /**
     * "Training_Dashboard" uses an underscore, while TRAINING_DASHBOARD in the date label group
     * holds "Training Dashboard" with a space.
     */
    public static final String CATEGORY_TRAINING_DASHBOARD = "Training_Dashboard";
    public static final String CATEGORY_TRAINING_PLANS = "Training Plans";
    public static final String CATEGORY_TRAINING_MY_PLAN = "My Training My Plan";

    /**
     * Unlike the other category fields, this one has the CATEGORY word after its subject, and its
     * value is lowercase snake case. TOS_UPDATE and TOS_LEARN_MORE further down use the same
     * "tos_" style.
     */
    public static final String TOS_CATEGORY = "terms_of_service";
    /**
     * A lowercase, hyphenated value, the same style as the property names in the user flow and
     * general groups.
     */
    public static final String APP_STORE_NAME = "app-store-name";

    //Labels and Action Name
    public static final String LABEL = "label";
    public static final String ACTION = "action";
    /**
     * These short title-case words ("Add", "Create", "Favorite", "Remove" and the like) are not
     * tied to one feature, so one field can serve any screen that needs the same word.
     */
    public static final String ADD = "Add";
    public static final String EDIT_PROFILE = "Edit Profile";
    public static final String POI = "POI";
    public static final String AD_BANNER_CLICKED = "Ad Banner Clicked";
    public static final String INTERSTITIAL_AD_CLICKED = "Interstitial Ad Clicked";
    public static final String INTERSTITIAL_AD_OPENED = "Interstitial Ad Opened";

    /**
     * "Add Note" differs from TRAINING_PLAN_SESSION_ADD_NOTE, which is
     * "training_plan_session_add_note"; the two sit in different naming styles.
     */
    public static final String ACTION_TRAINING_PLAN_EDIT_ADD_NOTE = "Add Note";
    /**
     * The only lowercase snake value among its title-case neighbours here: "custom_plan".
     */
    public static final String ACTION_TRAINING_PLAN_CUSTOM_PLAN_TAG = "custom_plan";

    /**
     * Lowercase hyphenated names. GEAR_MANUFACTURER and GEAR_MODEL in the gear group hold the
     * different strings "gear-manufacturer" and "gear-model".
     */
    public static final String SENSOR_MANUFACTURER = "sensor-manufacturer";
    public static final String SENSOR_MODEL = "sensor-model";
    /**
     * "number-of-gear-items" follows the same hyphenated style as NUMBER_OF_FRIENDS_ADDED in the
     * user flow group.
     */
    public static final String NUMBER_OF_GEAR_ITEMS = "number-of-gear-items";
    public static final String CREATE = "Create";
    public static final String FAVORITE = "Favorite";
    public static final String REMOVE = "Remove";
    public static final String EDIT_SHOE_SETTINGS = "Edit Shoe Settings";
    public static final String FORGET_SHOE = "Forget Shoe";


    /**
     * Outcome words for results of an action. "Left" and "Left Blank" are separate values, so a
     * prefix test on "Left" would match both.
     */
    public static final String FAILED = "Failed";
    public static final String SAVED = "Saved";
    /**
     * "Declined" and "Accepted" are single words, unlike the multi-word action names in the
     * challenge groups.
     */
    public static final String DECLINED = "Declined";
    public static final String ACCEPTED = "Accepted";
    public static final String JOINED = "Joined";
    public static final String ENTERED = "Entered";
    public static final String SKIPPED = "Skipped";
    public static final String SUBMITTED = "Submitted";
    public static final String LEFT = "Left";
    public static final String LEFT_BLANK = "Left Blank";
    public static final String SUCCESS = "Success";
    public static final String VIEWED = "Viewed";
    public static final String REMINDER_OPT_OUT = "Reminder Opt-out";
    /**
     * "Next Week" and "Previous Week" are also held by INTENSITY_NEXT_WEEK and
     * INTENSITY_PREVIOUS_WEEK, so the weekly summary and intensity fields hold the same strings.
     */
    public static final String WEEKLY_SUMMARY_NEXT_WEEK = "Next Week";
    public static final String WEEKLY_SUMMARY_PREVIOUS_WEEK = "Previous Week";
    /**
     * "WKO" appears as it stands in these two values; WEEKLY_SUMMARY_GOAL_NUM_WORKOUTS also embeds
     * it.
     */
    public static final String WEEKLY_SUMMARY_HAS_WKO_DATA = "Has WKO Data";
    public static final String WEEKLY_SUMMARY_NO_WKO_DATA = "No WKO Data";

    public static final String OPEN = "Open";
    public static final String GEAR_HR_CONNECTED_ONLY = "HR Connected Only";
    public static final String SETTINGS_SENSOR = "Settings_Sensor";
    public static final String SETTINGS_UNSYNCED_WORKOUTS = "Settings_Unsynced_Workouts";
    /**
     * Lowercase phrases with a space, "with photo" and "text only", unlike the title-case labels
     * around them.
     */
    public static final String POST_IMAGE_LABEL = "with photo";
    public static final String POST_TEXT_LABEL = "text only";
    public static final String CUSTOM = "Custom";
    public static final String DEFAULT_WORKOUT_SHARING = "Default Workout Sharing";
    public static final String MUSIC_AUTOPLAY = "Music Autoplay";
    /**
     * LABEL_YES holds "Yes", the same as YES in the modules group; LABEL_CANCEL's "Cancel" has no
     * other field with that value.
     */
    public static final String LABEL_CANCEL = "Cancel";
    public static final String LABEL_YES = "Yes";
    /**
     * "Annual" and "Monthly" are two separate values; nothing in this class ties them to a number
     * of months.
     */
    public static final String ANNUAL = "Annual";
    public static final String MONTHLY = "Monthly";
    public static final String API = "API";
    public static final String WEBSITE = "Website";
    public static final String TWITTER = "Twitter";
    public static final String PROFILE = "Profile";
    public static final String RATE_APP = "Rate App";
    public static final String COACHING = "Coaching";
    public static final String COUNTDOWN = "Countdown";
    /**
     * Shares its value "Log Workout" with CATEGORY_LOG_WORKOUT.
     */
    public static final String LOG_WORKOUT = "Log Workout";

    public static final String DATA_LOADED = "Data Loaded";
    /**
     * The field name and value differ in wording: the value is "tos_modal_impression", so a search
     * for the text must use the value, not the name.
     */
    public static final String TOS_UPDATE = "tos_modal_impression";
    public static final String TOS_LEARN_MORE = "tos_learn_more";

    //Native Login flow
    public static final String NATIVE_LOGIN = "Native_Login";
    public static final String NATIVE_FORGOT_PASSWORD = "Forgot_Password";
    public static final String NATIVE_REGISTRATION = "Native_Registration";
    /**
     * "Login" and "Registration" sit alongside "Facebook Login" and "Facebook Registration"; a
     * contains-test on "Login" matches both of a pair.
     */
    public static final String LOGIN = "Login";
    public static final String FACEBOOK_LOGIN = "Facebook Login";
    public static final String REGISTRATION = "Registration";
    public static final String FACEBOOK_REGISTRATION = "Facebook Registration";
    public static final String USER_UNDER_AGE = "Under Age User";
    public static final String FIRST_NAME = "First Name";
    public static final String LAST_NAME = "Last Name";
    public static final String BIRTHDATE = "Birthdate";
    /**
     * The only lowercase value in the login group: "gender". MISSING_GENDER holds "Missing Gender"
     * with capitals.
     */
    public static final String GENDER = "gender";
    /**
     * PASSWORD and PASWWORD both hold "Password". In a switch on a string only one of them can be
     * a case label, since two case constants with equal values are a compile error.
     */
    public static final String PASSWORD = "Password";
    public static final String PASWWORD = "Password";
    /**
     * "Invalid Password" and "Invalid Email" share the "Invalid " prefix; the missing-field labels
     * below share "Missing ".
     */
    public static final String INVALID_PASSWORD = "Invalid Password";
    public static final String INVALID_EMAIL = "Invalid Email";
    public static final String MISSING_FIRST_NAME = "Missing First Name";
    public static final String MISSING_LAST_NAME = "Missing Last Name";
    public static final String MISSING_BIRTHDATE = "Missing Birthdate";
    public static final String MISSING_GENDER = "Missing Gender";
    public static final String FACEBOOK = "Facebook";

    /**
     * "No Network Connection" and "Email Already Exists" are error labels; the value of
     * EMAIL_ALREADY_EXIST ends in "Exists".
     */
    public static final String NO_NETWORK_CONNECTION = "No Network Connection";
    public static final String EMAIL_ALREADY_EXIST = "Email Already Exists";

    //Connect External Displays
    public static final String DISPLAY_CONNECT_CASIO_STB = "Display_Connect_Casio_Stb";
    public static final String DISPLAY_CONNECT_MAGELLAN_ECHO = "Display_Connect_Magellan_Echo";
    public static final String DISPLAY_CONNECT_WAHOO_RFLKT = "Display_Connect_Wahoo_Rflkt";

    /**
     * These hold "User_Profile_..." values, while the PROFILE_ fields in the user profile group
     * hold "Profile_..." values; for example "User_Profile_Friends_List" differs from
     * "Profile_Friends_List".
     */
    public static final String USER_PROFILE = "User_Profile";
    public static final String USER_PROFILE_WORKOUTS_LIST = "User_Profile_Workouts_List";
    public static final String USER_PROFILE_FRIENDS_LIST = "User_Profile_Friends_List";
    public static final String USER_PROFILE_AWARDS_LIST = "User_Profile_Awards_List";
    public static final String USER_PROFILE_STATS = "User_Profile_Stats";
    public static final String USER_PROFILE_GOALS = "User_Profile_Goals";
    public static final String USER_PROFILE_STATS_EDIT = "User_Profile_Stats_Edit";
    /**
     * "Workout_Activity_Types" is unrelated in text to WORKOUT_ACTIVITY_MAINTYPE and
     * WORKOUT_ACTIVITY_SUB_TYPE at the end, which are lowercase hyphenated.
     */
    public static final String WORKOUT_ACTIVITY_TYPES = "Workout_Activity_Types";

    /**
     * Title-case phrases with spaces. WORKOUT_DELETE holds "Workout Deleted", in the past tense.
     */
    public static final String SHARE_WORKOUT = "Share Workout";
    public static final String SHARE_AWARD = "Share Award";
    public static final String REPORT_ISSUE = "Report Issue";
    public static final String INVITE_FRIEND = "Invite Friend";
    public static final String WORKOUT_DELETE = "Workout Deleted";
    /**
     * "Create Challenge" differs from ACTION_CREATE_CHALLENGE, which holds "Create New Challenge".
     */
    public static final String CREATE_CHALLENGE = "Create Challenge";
    public static final String TAKE_A_TEST = "Take a Test";
    public static final String VIEW_WORKOUTS = "View Workouts";
    public static final String REVIEW_CHALLENGE_DETAILS = "Review Challenge Details";
    public static final String CHOOSE_CHALLENGE_TYPE = "Choose Challenge Type";
    public static final String CHOOSE_CHALLENGE_FRIENDS = "Choose Challenge Friends";
    public static final String CHOOSE_CHALLENGE_DATES = "Choose Challenge Dates";
    public static final String CHOOSE_CHALLENGE_ACTIVITY_TYPE = "Choose Challenge Activity Type";
    /**
     * Title-case labels such as "Challenge Name"; CHALLENGE_NAME in the challenge screens group is
     * the separate lowercase string "challenge-name".
     */
    public static final String LABEL_CHALLENGE_NAME = "Challenge Name";
    public static final String LABEL_CHALLENGE_TYPE = "Challenge Type";
    public static final String LABEL_CHALLENGE_DURATION = "Challenge Duration";
    public static final String LABEL_CHALLENGE_RECURRENCE = "Challenge Recurrence";
    public static final String LABEL_CHALLENGE_ACTIVITY_TYPE = "Challenge Activity Type";

    //SHARE Action Network
    public static final String WORKOUT_SHARE_NETWORK = "Workout Share Network";
    public static final String EMAIL = "Email";

    //Challenge Create/Accept/etc.
    public static final String ACTION_CREATE_CHALLENGE = "Create New Challenge";
    public static final String ACTION_ACCEPT_CHALLENGE_INVITE = "Accept Challenge Invite";
    public static final String ACTION_LEAVE_FRIEND_CHALLENGE = "Leave Friend Challenge";
    public static final String ACTION_VIEW_FRIEND_CHALLENGE = "View Friend Challenge";
    public static final String ACTION_CHALLENGE_INVITE_JOIN = "Challenge Invite Join";
    public static final String ACTION_SUGGESTED_CHALLENGE_SELECT = "Suggested Challenge Select";
    public static final String ACTION_SUGGESTED_CHALLENGE_DISMISS = "Suggested Challenge Dismiss";
    public static final String ACTION_SELECT_FRIEND_CHALLENGE = "Select Friend Challenge";
    public static final String ACTION_CHALLENGE_MENU_SELECTION = "Challenge Menu Selection";

    /**
     * Every value here begins with "Select Challenge ", so a prefix test on that text matches all
     * six.
     */
    public static final String ACTION_SELECT_CHALLENGE_TYPE = "Select Challenge Type";
    public static final String ACTION_SELECT_CHALLENGE_ACTIVITY = "Select Challenge Activity";
    public static final String ACTION_SELECT_CHALLENGE_FRIEND = "Select Challenge Friend";
    public static final String ACTION_SELECT_CHALLENGE_DURATION = "Select Challenge Duration";
    public static final String ACTION_SELECT_CHALLENGE_RECURRENCE = "Select Challenge Recurrence";
    public static final String ACTION_SELECT_CHALLENGE_DATES = "Select Challenge Dates";

    //Challenge - Brand
    public static final String ACTION_SELECT_BRAND_CHALLENGE = "Select Brand Challenge";
    public static final String ACTION_VIEW_BRAND_CHALLENGE = "View Brand Challenge";

    /**
     * Each value starts with "Submit Challenge "; ACTION_SUBMIT_CHALLENGE_SETTING holds "Submit
     * Challenge Settings", ending in "Settings".
     */
    public static final String ACTION_SUBMIT_CHALLENGE_CREATE = "Submit Challenge Create";
    public static final String ACTION_SUBMIT_CHALLENGE_DATES = "Submit Challenge Dates";
    public static final String ACTION_SUBMIT_CHALLENGE_FRIENDS = "Submit Challenge Friends";
    public static final String ACTION_SUBMIT_CHALLENGE_SETTING = "Submit Challenge Settings";

    //Challenge screens and properties
    public static final String MY_CHALLENGES = "My Challenges";
    public static final String NEW_CHALLENGES = "New Challenges";
    public static final String FRIEND_CHALLENGE_INVITE = "Friend Challenge Invite";
    public static final String FRIEND_CHALLENGE_LEADERBOARD = "Friend Challenge Leader Board";
    public static final String FRIEND_CHALLENGE_RULES = "Friend Challenge Rules";
    /**
     * Lowercase hyphenated names. CHALLENGE_NAME holds "challenge-name", the same value as
     * NOTIFICATION_INBOX_CHALLENGE_NAME.
     */
    public static final String CHALLENGE_ENGAGEMENT = "challenge-engagement";
    public static final String CHALLENGE_NAME = "challenge-name";
    public static final String CHALLENGE_SHARE = "challenge-share";
    public static final String PRIZE_VALUE = "prize-value";
    public static final String BRAND_GROUP_PAGES_ENGAGEMENT = "brand-group-pages-engagement";
    public static final String FEATURED_SPONSORED_ENGAGEMENT = "featured-sponsored-engagement";
    public static final String LOGO_PLACEMENTS_ENGAGEMENT = "logo-placements-engagement";

    //Workout Tags/Titles etc
    public static final String WORKOUT_CUSTOM_NAME = "Workout Custom Name";

    //Gear View
    public static final String GEAR_SYNC_SHOE = "Sync Shoe";
    public static final String SYNC_AUTO_START_RUNS = "Sync Auto Start Runs";
    public static final String SAVE_GEAR = "save_gear";
    public static final String CANCEL_GEAR_DETAIL = "cancel_gear_detail";

    public static final String GEAR_MANAGE_ALL_MY_GEAR = "Manage All My Gear";
    /**
     * "Empty" is also the value of INTENSITY_EMPTY. "Device" and the two Atlas state labels have
     * no equal fields.
     */
    public static final String GEAR_EMPTY = "Empty";
    public static final String GEAR_DEVICE = "Device";
    public static final String GEAR_ATLAS_CONNECTED = "Atlas Connected";
    public static final String GEAR_ATLAS_DISCONNECTED = "Atlas Disconnected";

    /**
     * Screen names with underscores; GEAR_LIFESPAN's value ends in "_Screen" even though its name
     * does not.
     */
    public static final String GEAR_EDIT_SCREEN = "Gear_Edit_Screen";
    public static final String GEAR_LIFESPAN = "Gear_Lifespan_Screen";
    public static final String GEAR_TRACKER_HOME = "Gear_Tracker_Home";
    public static final String SHOE_DETAIL_SCREEN = "Shoe_Detail_Screen";
    public static final String SELECT_GEAR_FOR_WORKOUT = "Select_Gear_For_Workout";
    public static final String GEAR_MODEL = "gear-model";
    public static final String GEAR_MANUFACTURER = "gear-manufacturer";
    public static final String GEAR_TYPE = "gear-type";
    public static final String GEAR_APP_CONNECTED = "Gear App Connected";
    /**
     * SENSOR_GEAR holds "Gear App", which GEAR_APP_CONNECTED ("Gear App Connected") starts with.
     */
    public static final String SENSOR_GEAR = "Gear App";
    public static final String TAP_APP_DEVICE = "Tap App Device";
    /**
     * "begin_add_shoe" is lowercase snake, unlike the "Add_Shoe_Brand" style used in the set-up
     * group below.
     */
    public static final String BEGIN_ADD_SHOE = "begin_add_shoe";
    public static final String GEAR_SAVE_CONFIRM = "Gear_Save_Confirm";
    public static final String SELECT_SHOE_MODEL = "Select Shoe Model";
    public static final String SEARCH_SHOE_BRAND = "search_shoe_brand";
    /**
     * Holds "search_shoe_model". Together with SEARCH_SHOE_BRAND, SELECT_SHOE_BRAND and
     * RETURN_TO_BRAND_SELECT it forms a lowercase snake case set, while SELECT_SHOE_MODEL uses
     * title case.
     */
    public static final String SEARCH_SHOW_MODEL = "search_shoe_model";
    public static final String SELECT_SHOE_BRAND = "select_shoe_brand";
    //set up
    public static final String ADD_SHOE_BRAND = "Add_Shoe_Brand";
    public static final String ADD_SHOE_MODEL = "Add_Shoe_Model";
    public static final String ADD_GEAR_MILES = "Add_Gear_Miles";
    public static final String ADD_NICKNAME = "Add_Nickname";

    // confirm screen
    public static final String FORGET_SHOE_CONFIRM = "Forget Shoe Confirm";
    public static final String FORGET_SHOE_CANCEL = "Forget Shoe Cancel";

    /**
     * Underscore-joined names, matching the style of the screen names nearby.
     */
    public static final String NAVIGATION_MENU = "Navigation_Menu";
    public static final String HIGHLIGHTED_MENU_OPTION_VIEW = "Highlighted_Menu_Option_View";

    public static final String MANAGE_DATA_SOURCES = "Manage_Data_Sources";

    /**
     * "Initialization" and "Splash" are single words.
     */
    public static final String INITIALIZATION = "Initialization";
    public static final String SPLASH = "Splash";
    /**
     * "Shoe Selected" and "No Shoe Selected" differ only by the leading "No ", so a contains-test
     * on "Shoe Selected" matches both.
     */
    public static final String SHOE_SELECTED = "Shoe Selected";
    public static final String NO_SHOE_SELECTED = "No Shoe Selected";
    public static final String ACTION_EDIT_ACTIVITY_TYPE = "Edit Activity Type";
    public static final String RESET_PASSWORD = "Reset Password";
    public static final String SEE_MORE_SELECTED = "See More Button Selected";
    public static final String STORE = "Store";

    /**
     * Screen names for recording, with words joined by underscores.
     */
    public static final String LIVE_TRACKING_MAP = "Live_Tracking_Map";
    public static final String LIVE_TRACKING_FRIENDS = "Live_Tracking_Friends";
    public static final String RECORD_SETUP = "Record_Setup";
    public static final String RECORD_WORKOUT = "Record_Workout";
    public static final String RECORD_FINISH = "Record_Finish";
    public static final String STATS_SELECTOR = "Stats_Selector";
    public static final String SETTINGS = "Settings";
    /**
     * Each settings value starts with "Settings_", as does SETTINGS_PUSH_NOTIFICATIONS and the
     * rest of the next block. SETTINGS alone holds "Settings".
     */
    public static final String SETTINGS_RECORD_COUNTDOWN = "Settings_Record_Countdown";
    public static final String SETTINGS_STAT_PANE = "Settings_Stat_Pane";
    public static final String SETTINGS_DISTANCE_UNIT = "Settings_Distance_Unit";
    public static final String SETTINGS_SPLIT_DISTANCE = "Settings_Split_Distance";
    public static final String SETTINGS_BIKE_TIRE_SIZE = "Settings_Bike_Tire_Size";
    public static final String SETTINGS_VOICE_FEEDBACK = "Settings_Voice_Feedback";
    public static final String SETTINGS_COACHING = "Settings_Coaching";
    public static final String SETTINGS_COACHING_INTERVAL = "Settings_Coaching_Interval";

    public static final String SETTINGS_PUSH_NOTIFICATIONS = "Settings_Push_Notifications";
    public static final String SETTINGS_GOOGLE_FIT_CONNECT = "Settings_Google_Fit_Connect";
    /**
     * Equal to CATEGORY_REPORT_PROBLEM; both hold "Settings_Report_Problem".
     */
    public static final String SETTINGS_REPORT_PROBLEM = "Settings_Report_Problem";
    public static final String CONNECT_S_HEALTH = "Connect_S_Health";
    public static final String DEVICE_CONNECT = "Device_Connect";
    /**
     * "Enabled" and "Disabled" are separate from ON and OFF ("On", "Off") in the modules group.
     */
    public static final String ENABLED = "Enabled";
    public static final String DISABLED = "Disabled";
    public static final String SAVE_FAILED = "Save Failed";
    public static final String SAVE_EXISTING_WORKOUT = "Save Existing Workout";
    /**
     * Holds only "Upgrade"; the Atlas word in the name does not appear in the value.
     */
    public static final String ATLAS_UPGRADE = "Upgrade";
    public static final String ATLAS_FIRMWARE = "Atlas Firmware";
    /**
     * Lowercase snake values "atlas_settings" and "atlas_stats", unlike CATEGORY_ATLAS_SETTINGS
     * ("Atlas Settings").
     */
    public static final String ATLAS_SETTINGS = "atlas_settings";
    public static final String ATLAS_STATS = "atlas_stats";
    public static final String ATLAS_BATTERY_LEVEL = "Atlas Battery Level";

    /**
     * "Report a Problem" is unequal to both REPORT_ISSUE ("Report Issue") and
     * SETTINGS_REPORT_PROBLEM.
     */
    public static final String REPORT_A_PROBLEM = "Report a Problem";
    public static final String WEBVIEW_LOGIN = "Webview_Login";
    public static final String APP_ABOUT = "App_About";
    public static final String PRIVACY_POLICY = "Privacy_Policy";
    /**
     * The value reads "Connect_Apps_And_Devices", so a search by the field's words finds a
     * different spelling.
     */
    public static final String CONNECTED_APPS_AND_DEVICES = "Connect_Apps_And_Devices";
    /**
     * Friend screen names with underscores; some use spaces around "=" and some do not, which does
     * not change the value.
     */
    public static final String FRIENDS_ADD_CONTACTS="Friends_Add_Contacts";
    public static final String FRIENDS_ADD_FACEBOOK="Friends_Add_Facebook";
    public static final String FRIENDS_ADD_TWITTER="Friends_Add_Twitter";
    public static final String FRIENDS_FIND_USERS="Friends_Find_Users";
    public static final String FRIENDS_FRIENDING = "Friends_Friending";
    public static final String FRIENDS_LIST = "Friends_List";
    public static final String FRIENDS_INVITE_FACEBOOK="Friends_Invite_Facebook";
    public static final String FRIENDS_INVITE_CONTACTS="Friends_Invite_Contacts";
    public static final String FRIENDS_INVITE_TWITTER="Friends_Invite_Twitter";
    public static final String SENSORS_UPSELL = "Sensors_Upsell";
    /**
     * Lowercase snake goal screen names; the goal action names further down follow the same style.
     */
    public static final String GOAL_OVERVIEW = "goal_overview";
    public static final String GOAL_CREATE = "goal_create";
    public static final String GOAL_DETAIL = "goal_detail";

    /**
     * Each value here begins with "Webview_", the same prefix as WEBVIEW_LOGIN above.
     */
    public static final String WEBVIEW_ADD_FRIENDS="Webview_Add_Friends";
    public static final String WEBVIEW_FRIEND_PROFILE = "Webview_Friend_Profile";
    public static final String WEBVIEW_BUY_GEAR = "Webview_Buy_Gear";
    public static final String WEBVIEW_NUTRITION = "Webview_Nutrition";
    public static final String WEBVIEW_GO_MVP = "Webview_Go_Mvp";
    public static final String WEBVIEW_FAQ = "Webview_Faq";
    public static final String WEBVIEW_SUBARU = "Webview_Subaru";
    public static final String PREMIUM_POTENTIAL_AD_VIEW = "Premium_Potential_Ad_View";
    /**
     * This value contains both underscores and a hyphen, as in "In-Line".
     */
    public static final String PREMIUM_WKO_IN_LINE_POTENTIAL_VIEW = "Premium_WKO_In-Line_Potential_View";
    public static final String PREMIUM_WKO_IN_LINE_AD_VIEW = "Premium_WKO_In-Line_Ad_View";
    public static final String WEBVIEW_TERMS_OF_USE  = "Webview_Terms_Of_Use";

    /**
     * "View Help Article" and "Close" are title-case action words.
     */
    public static final String VIEW_HELP_ARTICLE = "View Help Article";
    public static final String CLOSE = "Close";

    /**
     * The tour values mix "Product_Tour_" title case with "product_tour_" lowercase for login and
     * signup.
     */
    public static final String PRODUCT_TOUR = "Product_Tour";
    public static final String PRODUCT_TOUR_LOGIN = "product_tour_login";
    public static final String PRODUCT_TOUR_SIGNUP = "product_tour_signup";
    /**
     * "Product_Carousel_Products_List" and "Product_Carousel_Product_Details" differ from
     * CATEGORY_PRODUCT_CAROUSEL and CATEGORY_PRODUCT_CAROUSEL_DETAILS.
     */
    public static final String PRODUCT_CAROUSEL_LIST = "Product_Carousel_Products_List";
    public static final String PRODUCT_CAROUSEL_DETAIL = "Product_Carousel_Product_Details";
    public static final String PRODUCT_SELECTED = "Product Selected";
    public static final String PRODUCT_TOUR_MVP = "Product_Tour_MVP";
    public static final String PRODUCT_TOUR_DEVICES = "Product_Tour_Devices";
    public static final String PRODUCT_TOUR_TRACKING = "Product_Tour_Tracking";
    public static final String PRODUCT_TOUR_FRIENDS = "Product_Tour_Friends";
    public static final String PRODUCT_TOUR_WEB = "Product_Tour_Web";

    //Umbel Server Side Keys
    public static final String UMBEL_SDK_KEY = "YOUR_UMBEL_SDK_KEY";
    public static final String UMBEL_CLIENT_NAME = "example-client";
    /**
     * Dotted lowercase values of the form "profile.name".
     */
    public static final String UMBEL_USER_UNIQUE_ID = "profile.unique_id";
    public static final String UMBEL_USER_EMAIL = "profile.email";
    public static final String UMBEL_FACEBOOK_PROFILE_TOKEN = "profile.facebook_access_token";

    //Umbel2 challenge keys
    public static final String UMBEL_CHALLENGE_VIEWING_TAG = "challenge_viewing";
    public static final String UMBEL_CHALLENGE_VIEWING_JOINED_TAG = "challenge_viewing_joined";
    public static final String UMBEL_CHALLENGE_NATIVE_JOINSECOND_STEP_TAG = "challenge_native_join_second_step";
    public static final String UMBEL_CHALLENGE_NATIVE_JOIN_FIRST_STEP_TAG = "challenge_native_join_first_step";
    public static final String UMBEL_CHALLENGE_DETAIL_OPTION_TAG = "challenge_detail_option";
    public static final String UMBEL_CHALLENGE_SHARE_TAG = "share";
    public static final String UMBEL_CHALLENGE_AWARDS_TAG = "awards";
    /**
     * Short lowercase action words; "opt in email" contains spaces, unlike the tags above.
     */
    public static final String UMBEL_CHALLENGE_JOIN_ACTION = "join";
    public static final String UMBEL_CHALLENGE_OPT_IN_EMAIL_ACTION = "opt in email";
    public static final String UMBEL_LEAVE_ACTION = "leave";

    //User Flow
    public static final String NUMBER_OF_FRIENDS_ADDED = "number-of-friends-added";
    public static final String USER_DURATION = "user-duration";
    public static final String USER_CITY = "user-city";
    public static final String USER_STATE = "user-state";
    public static final String USER_COUNTRY = "user-country";
    public static final String COUNTRY_CODE = "country-code";
    public static final String AGE_AS_OF_REGISTRATION = "age-as-of-registration";
    public static final String HOUSEHOLD_INCOME = "household-income";
    public static final String HEIGHT = "height";
    public static final String WEIGHT = "weight";
    public static final String POSTAL_CODE = "postal-code";
    public static final String CURRENT_AGE = "current-age";
    public static final String LOCAL_TIME_ZONE = "local-time-zone";
    public static final String AGE_GROUP = "age-group";
    public static final String BMI_GROUP = "bmi-group";
    /**
     * Holds "mmf-user-segment"; MMF_USER_ADDED_AS_FRIEND in the profile group is title case.
     */
    public static final String MMF_USER_SEGMENT = "mmf-user-segment";
    public static final String REGISTRATION_PLATFORM = "registration-platform";
    public static final String REGISTRATION_SITE = "registration-site";
    public static final String REGISTRATION_DATE = "registration-date";
    public static final String MEMBERSHIP_DURATION = "membership-duration";
    /**
     * The value is just "ltv".
     */
    public static final String LTV = "ltv";
    public static final String AD_FREE_USER = "ad-free-user";
    public static final String APP_USED = "app-used";
    public static final String TOTAL_WORKOUTS = "total-workouts";
    public static final String TOTAL_WORKOUT_DURATION = "total-workout-duration";
    public static final String TOTAL_STEPS = "total-steps";
    public static final String UNSYNCED_WORKOUTS = "unsynced-workouts";
    public static final String SLEEP_SCORE = "sleep-score";

    //MVP
    public static final String MVP_PROMO_CLICK = "MVP Promo Click";
    public static final String MVP_PROMO_IMPRESSION = "MVP Promo Impression";
    public static final String MVP_PURCHASE_CLICK = "MVP Purchase Click";
    public static final String MVP_PURCHASE_IMPRESSION = "MVP Purchase Impression";
    public static final String MVP_PURCHASED = "MVP Purchased";
    /**
     * Lowercase hyphenated MVP properties, parallel to the user flow names.
     */
    public static final String MVP_STATUS = "mvp-status";
    public static final String MVP_DURATION = "mvp-duration";
    public static final String MVP_PURCHASE_DATE = "mvp-purchase-date";
    /**
     * "Mvp_Upsell" has only the first letter of Mvp capitalized, unlike the "MVP " values above.
     */
    public static final String MVP_UPSELL = "Mvp_Upsell";

    //User Profile
    public static final String PROFILE_FRIENDS_LIST = "Profile_Friends_List";
    public static final String PROFILE_WORKOUTS_LIST = "Profile_Workouts_List";
    public static final String PROFILE_AWARDS_LIST = "Profile_Awards_List";
    /**
     * Lowercase snake names for the profile graph.
     */
    public static final String PROFILE_GRAPH_TOGGLED_INTERVAL = "profile_graph_toggled_interval";
    public static final String PROFILE_GRAPH_INTERACTION = "profile_graph_interaction";
    public static final String MMF_USER_ADDED_AS_FRIEND = "MMF User Added As Friend";
    public static final String FRIEND_REQUEST = "Friend Request";
    public static final String BADGE_SELECTED = "Badge Selected";

    //Rate My Workout
    public static final String RATE_MY_RUN_VIEW = "RateMyRun View";
    /**
     * These four values are format patterns with one "%s" slot. For example,
     * String.format(RATE_MY_WORKOUT_TAP, "gold") gives "badge_tap_gold", and
     * String.format(RATE_MY_WORKOUT_IMPRESSION, "gold") gives "ratemyworkout_impression_gold".
     * Used as plain text they keep the literal "%s".
     */
    public static final String RATE_MY_WORKOUT_TAP ="badge_tap_%s";
    public static final String RATE_MY_WORKOUT_IMPRESSION = "ratemyworkout_impression_%s";
    public static final String RATE_MY_WORKOUT_SAVE = "badge_save_%s";
    public static final String RATE_MY_WORKOUT_SHARE = "badge_share_%s";
    /**
     * "Dismiss" is a single word, reused by nothing else in this class.
     */
    public static final String DISMISS = "Dismiss";

    //Launch
    public static final String FIRST_TIME_USE = "First Time Use";

    //Connect
    public static final String START_SCAN="Start Scan";
    public static final String SCAN_ERROR="Scan Error";
    public static final String SCAN_COMPLETE="Scan Complete";
    public static final String CONNECT_ATLAS_DEVICE="Connect Atlas Device";
    public static final String EDIT_ATLAS_DEVICE="Edit Atlas Device";
    public static final String EXISTING_ATLAS_CONNECTED = "Existing Atlas Connected";
    public static final String POST_CONNECT_LEARN_MORE = "Post Connect Learn More";
    public static final String DISPLAY_BLUETOOTH_OFF = "Display Bluetooth Off";
    public static final String UPDATE_FIRMWARE = "Update Firmware";
    public static final String FIRST_CONNECT_SUCCESS="First Connect Success";
    public static final String START_FIRST_CONNECT = "Start First Connect";
    public static final String DISMISS_BLUETOOTH_OFF = "Dismiss Bluetooth Off";
    /**
     * Lowercase snake Atlas step names; ATLAS_FIRMWARE_UPDATE is a prefix of both the _COMPLETE
     * and _IN_PROGRESS values.
     */
    public static final String ATLAS_CONNECT = "atlas_connect";
    public static final String ATLAS_CONNECT_SUCCESS = "atlas_connect_success";
    public static final String ATLAS_FIRMWARE_UPDATE = "atlas_firmware_update";
    public static final String ATLAS_FIRMWARE_UPDATE_COMPLETE = "atlas_firmware_update_complete";
    public static final String ATLAS_FIRMWARE_UPDATE_IN_PROGRESS = "atlas_firmware_update_in_progress";
    public static final String BEGIN_FIRMWARE_UPDATE = "Begin Firmware Update";
    public static final String ATLAS_CONNECT_IN_PROGRESS = "atlas_connect_in_progress";
    public static final String FIRMWARE_RELEASE_NOTES="Firmware Release Notes";
    /**
     * The value is "Cancel Firmware Update", spelled as written here regardless of the field name.
     */
    public static final String CANCEL_FIRMWARE_UDPATE="Cancel Firmware Update";
    public static final String FIRMWARE_UPDATE_SUCCESS = "Firmware Update Success";
    public static final String FIRMWARE_UPDATE_FAIL = "Firmware Update Fail";
    public static final String FIRMWARE_VERSION="Firmware Version";
    public static final String REATTEMPT_UPDATE="Reattempt Update";
    /**
     * These labels are full lowercase sentences, most ending in a period; NO_DEVICES_FOUND_LABEL
     * has no final period.
     */
    public static final String UNKNOWN_SCAN_ISSUE_LABEL = "unknown problem while trying to scan for devices.";
    public static final String MULTIPLE_DEVICES_FOUND_LABEL = "multiple devices found, please bring a device closer to your phone.";
    public static final String UNABLE_TO_SCAN_LABEL = "unable to scan for devices. ensure bluetooth is powered on and initialized.";
    public static final String NO_DEVICES_FOUND_LABEL = "no devices found. try again";
    /**
     * "Recovery Shoe Paired" and "Recovery Update Firmware" use spaces; the matching
     * CATEGORY_RECOVERY_ fields use underscores.
     */
    public static final String RECOVERY_SHOE_PAIRED = "Recovery Shoe Paired";
    public static final String RECOVERY_UPDATE_FIRMWARE = "Recovery Update Firmware";

    public static final String ATLAS_LABEL = "UA Atlas";
    /**
     * "Camera" is also the value of ACTION_CAMERA in the record workout group.
     */
    public static final String CAMERA_LABEL = "Camera";
    public static final String GALLERY_LABEL = "Gallery";

    /**
     * Equal to CATEGORY_ATLAS_INTENSITY_NO_MVP; both hold "Intensity - No MVP".
     */
    public static final String ATLAS_INTENSITY_NO_MVP = "Intensity - No MVP";

    //General
    public static final String USER_ID = "user-id";
    public static final String SESSION_STEPS = "session-steps";
    public static final String SESSION_DISTANCE = "session-distance";
    /**
     * The value is "total-mileage".
     */
    public static final String TOTAL_MILAGE = "total-mileage";
    public static final String SESSION_CALORIES = "session-calories";
    public static final String TRACKING_DEVICE_MODEL = "tracking-device-model";
    public static final String TRACKING_DEVICE_BRAND = "tracking-device-brand";
    public static final String ACTIVITY_NAME = "activity-name";
    public static final String ACTIVITY = "activity";
    public static final String SESSION_LOGIN_STATUS = "session-login-status";

    //Activity Feed
    @Deprecated
    public static final String ACTIVITY_FEED = "Activity_Feed";
    public static final String ACTIVITY_FEED_NEW = "Activity_Feed_New";
    /**
     * Each story value starts with "activity_feed_story_", so that prefix matches all five.
     */
    public static final String ACTIVITY_FEED_STORY_AD = "activity_feed_story_ad";
    public static final String ACTIVITY_FEED_STORY_FIND_FRIENDS = "activity_feed_story_find_friends";
    public static final String ACTIVITY_FEED_STORY_ROUTE = "activity_feed_story_route";
    public static final String ACTIVITY_FEED_STORY_USER_PROFILE = "activity_feed_story_user_profile";
    public static final String ACTIVITY_FEED_STORY_WORKOUT = "activity_feed_story_workout";
    /**
     * "Activity_Story" is a screen name; VIEW_STORY, LIKE, UNLIKE and COMMENT are title-case
     * action words.
     */
    public static final String ACTIVITY_STORY = "Activity_Story";
    public static final String VIEW_STORY = "View Story";
    public static final String LIKE = "Like";
    public static final String UNLIKE = "Unlike";
    public static final String COMMENT = "Comment";
    public static final String AD_AUDIO_INITIAL_STARTS = "Ad Audio Initial Starts";
    public static final String AD_AUDIO_MAIN_STARTS = "Ad Audio Main Starts";
    /**
     * Lowercase hyphenated names, like the user flow properties.
     */
    public static final String INITIAL_DISCOVERY_METHOD = "initial-discovery-method";
    public static final String PLATFORM_SEARCHED = "platform-searched";

    //Status Post
    public static final String STATUS_POST_OPTIONS = "Select Post Options";
    public static final String STATUS_POST = "Status Post Create";
    public static final String STATUS_POST_DELETE = "Status Post Delete";
    public static final String STATUS_POST_EDIT_PRIVACY = "Status Post Edit Privacy";
    /**
     * "Submitted - Facebook" starts with SUBMITTED's value "Submitted", followed by a spaced
     * hyphen.
     */
    public static final String SUBMITTED_FACEBOOK = "Submitted - Facebook";
    public static final String STATUS_POST_TOGGLE_FACEBOOK = "Status Post Toggle Facebook";
    public static final String STATUS_POST_TOGGLE_TWITTER = "Status Post Toggle Twitter";

    //Status Post Add Picture
    public static final String STATUS_POST_ADD_PICTURE = "Status Post Add Picture";
    public static final String STATUS_POST_REMOVE_PICTURE = "Status Post Remove Picture";

    //Status Post Select Picture Source
    public static final String STATUS_POST_SELECT_PICTURE_SOURCE = "Status Post Select Picture Source";
    public static final String STATUS_POST_CANCEL = "Status Post Cancel";

    //Status Post Select Privacy
    public static final String STATUS_POST_SELECT_PRIVACY = "Status Post Select Privacy";

    //Status Post Submit
    public static final String STATUS_POST_SUBMIT = "Status Post Submit";

    //Workout Post
    public static final String WORKOUT_POST_OPTIONS = "Workout Post Options";
    public static final String WORKOUT_POST_DELETE = "Workout Post Delete";
    public static final String WORKOUT_POST_EDIT_PRIVACY = "Workout Post Edit Privacy";

    //Access Tken
    public static final String SOCIAL_TWITTER_OAUTH = "Social_Twitter_Oauth";
    public static final String SOCIAL_AUTOPOST_TWITTER = "Social_Autopost_Twitter";
    public static final String SOCIAL_AUTOPOST_INTERVAL_TWITTER = "Social_Autopost_Interval_Twitter";
    public static final String SOCIAL_AUTOPOST_FACEBOOK = "Social_Autopost_Facebook";
    public static final String SOCIAL_AUTOPOST_INTERVAL_FACEBOOK = "Social_Autopost_Interval_Facebook";

    //tracking
    public static final String COMPLETE_SYNC = "Complete Sync";
    public static final String ACTION_DELAY_START = "Delay Start";
    public static final String SYNC_BURN_WATCH = "Sync Burn Watch";
    public static final String SYNC_GPS_WATCH = "Sync Gps Watch";
    public static final String SYNC_ERROR = "Sync Error";

    /**
     * "Connect Error" and "Connect Timeout" both start with "Connect ".
     */
    public static final String CONNECT_ERROR = "Connect Error";
    public static final String CONNECT_TIMEOUT = "Connect Timeout";

    // Sensor Connect
    public static final String SENSOR_CONNECT_EXTERNAL_DISPLAY = "Sensor_Connect_External_Display";
    public static final String SENSOR_CONNECT_HEARTRATE = "Sensor_Connect_Heartrate";
    public static final String SENSOR_CONNECT_BIKE_POWER = "Sensor_Connect_Bike_Power";
    public static final String SENSOR_CONNECT_BIKE_CADENCE = "Sensor_Connect_Bike_Cadence";
    public static final String SENSOR_CONNECT_BIKE_SPEED = "Sensor_Connect_Bike_Speed";
    public static final String SENSOR_CONNECT_BIKE_SPEED_AND_CADENCE = "Sensor_Connect_Bike_Speed_And_Cadence";
    public static final String SENSOR_CONNECT_SYNC_ACTIVITY_TRACKER = "Sensor_Connect_Sync_Activity_Tracker";
    public static final String SENSOR_CONNECT_SYNC_BURN = "Sensor_Connect_Sync_Burn";
    public static final String SENSOR_CONNECT_SYNC_GPS_WATCH = "Sensor_Connect_Sync_Gps_Watch";
    public static final String SENSOR_CONNECT_STRIDE_SENSOR = "Sensor_Connect_Stride_Sensor";
    public static final String SENSOR_CONNECT_ARMOUR_39 = "Sensor_Connect_Armour_39";


    //used in review data workout
    public static final String WORKOUT_DURATION = "workout-duration";
    public static final String WORKOUT_DISTANCE = "workout-distance";
    public static final String WORKOUT_PACE = "workout-pace";
    public static final String WORKOUT_MAX_PACE = "workout-max-pace";
    public static final String WORKOUT_HEART_RATE = "workout-heart-rate";
    public static final String WORKOUT_SPEED = "workout-speed";
    public static final String WORKOUT_POWER = "workout-power";
    public static final String WORKOUT_TORQUE = "workout-torque";
    public static final String WORKOUT_CADENCE = "workout-cadence";
    public static final String WORKOUT_ENERGY_BURNED = "workout-energy-burned";
    public static final String STEPS_TAKEN_DURING_WORKOUT = "steps-taken-during-workout";
    public static final String WORKOUT_MAX_POWER = "workout-max-power";
    public static final String MAX_WORKOUT_ELEVATION = "max-workout-elevation";
    public static final String MIN_WORKOUT_ELEVATION = "min-workout-elevation";
    public static final String ELEVATION_DELTA = "elevation-delta";
    public static final String WORKOUT_COMPLETED = "workout-completed";
    public static final String WORKOUT_OPTIONS = "workout-options";
    /**
     * "gps-accuracy" and "gps-pass-filter" share the "gps-" prefix.
     */
    public static final String GPS_ACCURACY = "gps-accuracy";
    public static final String GPS_PASS_FILTER = "gps-pass-filter";
    public static final String SENSOR_CONNECTION_TYPE = "sensor-connection-type";
    public static final String SENSOR_CONNECTION_STATUS = "sensor-connection-status";
    /**
     * Title-case connection labels, each ending in "Connected", distinct from the lowercase
     * sensor-connection names above.
     */
    public static final String BIKE_POWER_SENSOR_CONNECTED = "Bike Power Sensor Connected";
    public static final String BIKE_CADENCE_SENSOR_CONNECTED = "Bike Cadence Sensor Connected";
    public static final String BIKE_SPEED_SENSOR_CONNECTED = "Bike Speed Sensor Connected";
    public static final String SPEED_AND_CADENCE_SENSOR_CONNECTED = "Speed And Cadence Sensor Connected";
    public static final String HEART_RATE_SENSOR_CONNECTED = "Heart Rate Sensor Connected";
    public static final String STRIDE_SENSOR_CONNECTED = "Stride Sensor Connected";
    public static final String MAGELLAN_OR_WAHOO_SCREEN_CONNECTED = "Magellan Or Wahoo Screen Connected";
    public static final String WATCH_CONNECTED = "Watch Connected";
    /**
     * Several of these equal the wear action values: "Start Workout", "Pause Workout", "Resume
     * Workout", "Stop Workout" and "Discard Workout" appear in both groups, and WORKOUT_SAVE and
     * ACTION_WEAR_SAVE_WORKOUT both hold "Save Workout".
     */
    public static final String RECORD_WORKOUT_VOICE_FEEDBACK = "Voice Feedback";
    public static final String RECORD_WORKOUT_AUTOPAUSE = "Auto Pause";
    public static final String RECORD_WORKOUT_STOP = "Stop Workout";
    public static final String RECORD_WORKOUT_START = "Start Workout";
    public static final String RECORD_WORKOUT_LIVE_TRACKING = "Record Live Tracking";
    public static final String RECORD_WORKOUT_PAUSE = "Pause Workout";
    public static final String RECORD_WORKOUT_RESUME = "Resume Workout";
    public static final String RECORD_WORKOUT_DISCARD = "Discard Workout";
    /**
     * This value is a full sentence rather than a short label.
     */
    public static final String RECORD_RECOVERY = "App Recovered from crash during workout";
    public static final String MEMORY_WARNING = "Memory Warning";
    public static final String WORKOUT_WITH_ROUTE = "Workout With Route";

    //record workout POI
    public static final String RECORD_WORKOUT_POI_ADDED = "record_workout_poi_added";
    public static final String RECORD_WORKOUT_POI_FLAGGED = "record_workout_poi_flagged";
    public static final String RECORD_WORKOUT_POI_REMOVED = "record_workout_poi_removed";

    //personalization
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";
    public static final String PERSONALIZATION = "Personalization";
    /**
     * Set from PERSONALIZATION rather than from a literal, so it holds "Personalization" and is
     * still a compile-time constant.
     */
    public static final String PERSIONALIZATION = PERSONALIZATION;
    /**
     * Holds "Personalization Avatar"; the height and weight values also begin with
     * "Personalization ".
     */
    public static final String PERSIONALIZATION_AVATOR = "Personalization Avatar";
    public static final String PERSIONALIZATION_HEIGHT = "Personalization Height";
    public static final String PERSIONALIZATION_WEIGHT = "Personalization Weight";
    public static final String AVATAR_SAVE_FAILED = "Avatar Save Failed";
    public static final String COURSE_DETAILS = "Course_Details";

    //Analysis
    public static final String WORKOUT_DETAILS = "Workout_Details";
    public static final String WORKOUT_ANALYSIS = "Workout_Analysis";
    public static final String WORKOUTS_LIST = "Workouts_List";
    public static final String ROUTES_LIST = "Routes_List";
    public static final String ROUTE_DETAILS = "Route_Details";
    public static final String VIEW_ROUTE = "View Route";
    public static final String WORKOUT_CREATE_OR_EDIT = "Workout_Create_Or_Edit";

    //Route properties
    public static final String ROUTE_ID = "route-id";
    public static final String ROUTE_ACTIVITY = "route-activity";
    public static final String ROUTE_CITY = "route-city";
    public static final String ROUTE_STATE = "route-state";
    public static final String ROUTE_COUNTRY = "route-country";
    public static final String ROUTE_DISTANCE = "route-distance";
    public static final String ROUTE_DISTANCE_INT = "route-distance-int";
    public static final String ROUTE_ELEVATIONDELTA = "route-elevation-delta";
    public static final String ROUTE_ELEVATIONDELTA_INT = "route-elevation-delta-int";

    //workout privacy
    public static final String WORKOUT_PRIVACY = "Workout Privacy";
    public static final String WORKOUT_COMPASS = "Workout Compass";

    //Workout Edit
    public static final String WORKOUT_ADD_NOTES = "Workout Add Notes";
    public static final String WORKOUT_SAVE = "Save Workout";
    //Analysis - Intensity
    public static final String INTENSITY_HAS_DATA = "Has Data";
    public static final String INTENSITY_EMPTY = "Empty";
    public static final String INTENSITY_PREVIOUS_WEEK = "Previous Week";
    public static final String INTENSITY_NEXT_WEEK = "Next Week";
    public static final String INTENSITY_CALIBRATE_HEART_RATE_ZONES = "Calibrate Heart Rate Zones";
    /**
     * Five values, "bar0" to "bar4". For example, "bar" + 2 builds a string equal to BAR2's value.
     */
    public static final String BAR0 = "bar0";
    public static final String BAR1 = "bar1";
    public static final String BAR2 = "bar2";
    public static final String BAR3 = "bar3";
    public static final String BAR4 = "bar4";

    //Goals
    public static final String ACTION_GOAL_CREATE_START = "goal_create_start";
    public static final String ACTION_GOAL_CREATE_EDIT_ACTIVITY_TYPE = "goal_create_edit_activity";
    public static final String ACTION_GOAL_CREATE_EDIT_TYPE = "goal_create_edit_type";
    public static final String ACTION_GOAL_CREATE_EDIT_START = "goal_create_edit_start";
    public static final String ACTION_GOAL_CREATE_EDIT_TARGET = "goal_create_edit_target";
    public static final String ACTION_GOAL_CREATE_SUBMIT = "goal_create_submit";
    public static final String ACTION_GOAL_SELECT_ACTIVE = "goal_select_active";
    public static final String ACTION_GOAL_SELECT_SUGGESTED = "goal_select_suggested";
    public static final String ACTION_GOAL_STOP = "goal_stop";
    public static final String ACTION_GOAL_STOP_CONFIRM = "goal_stop_confirm";
    public static final String ACTION_GOAL_STOP_CANCEL = "goal_stop_cancel";


    //analytics content/ modules
    public static final String CHALLENGES = "Challenges";
    public static final String SHOP_APP = "Shop App";
    public static final String TRAINING = "Training";
    public static final String ROUTE_GENIUS = "Route_Genius";
    /**
     * YES holds "Yes", the same as LABEL_YES.
     */
    public static final String ON = "On";
    public static final String OFF = "Off";
    public static final String NO = "No";
    public static final String YES = "Yes";

    //training Plan
    public static final String TRAINING_PLAN_TEST = "TrainingPlanTest";
    //training Plan - analytics categories
    public static final String TRAINING_PLANS_HOME = "training_plans_home";
    /**
     * Holds "training_plan_home", while TRAINING_PLANS_HOME holds "training_plans_home"; the two
     * differ by one "s".
     */
    public static final String TRAINING_PLAN_PLAN_DETAIL = "training_plan_home";
    public static final String TRAINING_PLAN_PLAN_LIST = "training_plan_plan_list";
    public static final String TRAINING_PLAN_PLAN_SCHEDULE = "training_plan_plan_schedule";
    public static final String TRAINING_PLAN_PLAN_SUMMARY = "training_plan_plan_summary";
    /**
     * The value is "training_plan_plan_workout_detail".
     */
    public static final String TRAINING_PLAN_WORKOUT_DETAILS = "training_plan_plan_workout_detail";
    public static final String TRAINING_PLAN_PLAN_RUN_DAYS = "training_plan_plan_run_days";
    public static final String TRAINING_PLAN_RUNNING_PACE = "training_plan_running_pace";
    public static final String TRAINING_PLAN_RUNNING_PACE_RACE_RESULT = "training_plan_running_pace_race_result";
    public static final String TRAINING_PLAN_RUNNING_PACE_RECENT_WORKOUTS = "training_plan_running_pace_recent_workouts";
    public static final String TRAINING_PLAN_WEEKLY_DISTANCE = "training_plan_weekly_distance";
    public static final String TRAINING_PLAN_SESSION_ADD_NOTE = "training_plan_session_add_note";
    public static final String TRAINING_PLAN_RUNNING_PACE_ESTIMATE = "training_plan_running_pace_estimate";
    public static final String TRAINING_PLAN_EDIT_PLAN = "training_plan_edit_plan";

    //training Plan - Actions
    public static final String ACTION_TRAINING_PLAN_SELECT_PLAN = "Select Plan";
    /**
     * The value has "5k" fixed in its text.
     */
    public static final String ACTION_TRAINING_PLAN_VIEW_PLAN = "View 5k Plan";
    public static final String ACTION_TRAINING_PLAN_VIEW_SCHEDULED_WORKOUT = "View Scheduled Workout";
    public static final String ACTION_TRAINING_PLAN_START_SCHEDULED_WORKOUT = "Start Scheduled Workout";
    public static final String ACTION_TRAINING_PLAN_SET_WEEKLY_DISTANCE = "Set Weekly Distance";
    public static final String ACTION_TRAINING_PLAN_SET_RUNNING_PACE_METHOD = "Set Running Pace Method";
    public static final String ACTION_TRAINING_PLAN_SELECT_PAST_WORKOUT = "Select Past Workout";
    public static final String ACTION_TRAINING_PLAN_SUBMIT_PAST_WORKOUT = "Submit Past Workout";
    public static final String ACTION_TRAINING_PLAN_SELECT_RACE_TIME = "Select Race Time";
    public static final String ACTION_TRAINING_PLAN_SUBMIT_RACE_TIME = "Submit Race Time";
    public static final String ACTION_TRAINING_PLAN_SELECT_PACE_ESTIMATE = "Select Pace Estimate";
    public static final String ACTION_TRAINING_PLAN_SUBMIT_PACE_ESTIMATE = "Submit Pace Estimate";
    public static final String ACTION_TRAINING_PLAN_SELECT_RACE_DISTANCE = "Select Race Distance";
    /**
     * Shares "Save Created Plan" with ACTION_TRAINING_PLAN_CUSTOM_SAVE_SCHEDULE.
     */
    public static final String ACTION_TRAINING_PLAN_SAVE_SCHEDULE = "Save Created Plan";
    public static final String ACTION_TRAINING_PLAN_VIEW_COMPLETED_WORKOUT = "View Completed Workout";
    public static final String ACTION_TRAINING_PLAN_SAVE_EDITED_SCHEDULE = "Save Edited Plan";
    public static final String ACTION_TRAINING_PLAN_EDIT_SCHEDULED_WORKOUT = "Edit Scheduled Workout";
    public static final String ACTION_TRAINING_PLAN_EDIT_COMPLETED_WORKOUT ="Edit Completed Workout";
    public static final String ACTION_TRAINING_PLAN_SAVE_EDITED_SESSION = "Save Edited Session";
    public static final String ACTION_TRAINING_PLAN_SELECT_SCHEDULED_DAY = "Select Scheduled Day";
    /**
     * "Edit Start Date" is also ACTION_TRAINING_PLAN_CUSTOM_EDIT_START_DATE's value, and "Edit Run
     * Days" is shared with ACTION_TRAINING_PLAN_CUSTOM_EDIT_RUN_DAYS.
     */
    public static final String ACTION_TRAINING_PLAN_EDIT_START_DATE = "Edit Start Date";
    public static final String ACTION_TRAINING_PLAN_EDIT_END_DATE = "Edit End Date";
    public static final String ACTION_TRAINING_PLAN_EDIT_RUN_DAYS = "Edit Run Days";
    public static final String ACTION_TRAINING_PLAN_TOGGLE_REMINDERS = "Toggle Reminders";
    /**
     * Lowercase snake values among the title-case training plan actions.
     */
    public static final String ACTION_TRAINING_PLAN_EDIT_SESSION = "training_plan_edit_session";
    public static final String ACTION_TRAINING_PLAN_CHOOSE_EDIT = "training_plan_choose_edit";
    public static final String ACTION_TRAINING_PLAN_CONFIRM_PLAN_DELETE = "training_plan_confirm_plan_delete";
    public static final String TRAINING_PLAN_CUSTOM_RUN_DAYS = "training_plan_custom_run_days";
    public static final String TRAINING_PLAN_GOAL = "training_plan_goal";
    /**
     * "Plan Name" and "Plan Distance" are title case.
     */
    public static final String TRAINING_PLAN_PLAN_NAME = "Plan Name";
    public static final String TRAINING_PLAN_PLAN_DISTANCE = "Plan Distance";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_TITLE = "Edit Title";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_START_DATE = "Edit Start Date";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_ACTIVITY = "Edit Activity";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_DISTANCE = "Edit Distance";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_DURATION = "Edit Duration";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_SELECT_RUN_DAYS = "Select Run Days";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_RUN_DAYS = "Edit Run Days";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_REMOVE_RUN_DAYS = "Remove Run Days";
    public static final String TRAINING_PLAN_CUSTOM_SCHEDULE = "training_plan_custom_schedule";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_SAVE_SCHEDULE = "Save Created Plan";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_DELETE_SCHEDULE = "Delete Schedule";
    public static final String ACTION_TRAINING_PLAN_CHOOSE_LONG_DAY = "Choose Long Day";
    public static final String ACTION_SELECT_TRAINING_PLAN_GOAL ="Select Training Plan Goal";
    /**
     * Lowercase with spaces: "set repeat interval".
     */
    public static final String ACTION_TRAINING_PLAN_CUSTOM_SET_REPEAT_INTERVAL ="set repeat interval";
    /**
     * The values here switch back to lowercase snake case, like "workout_manual_add".
     */
    public static final String ACTION_TRAINING_PLAN_MANUAL_ADD ="workout_manual_add";
    public static final String ACTION_CREATE_CUSTOM_TRAINING_PLAN = "Create Custom Training Plan";
    public static final String ACTION_TRAINING_PLAN_SET_WORKOUT_SKIP_REASON = "workout_skip_reason";
    public static final String ACTION_TRAINING_PLAN_WORKOUT_SKIP = "workout_skip";
    public static final String ACTION_TRAINING_PLAN_SET_WORKOUT_NOT_DONE = "set_workout_not_done";
    public static final String ACTION_SELECT_TRAINING_PLAN = "Select Training Plan";
    /**
     * "Day View" and "Workout Details" are title case.
     */
    public static final String MY_PLAN_DAY_VIEW = "Day View";
    public static final String MY_PLAN_WORKOUT_DETAILS = "Workout Details";

    public static final String ACTION_ADMIN_END_CHALLENGE = "Admin End Challenge";
    public static final String NOTIFICATION_VIEWED = "Notification Viewed";
    public static final String PUSH_NOTIFICATION_VIEWED = "Push Notification Viewed";
    /**
     * "From Edit" and "From List" both begin with "From ".
     */
    public static final String DELETE_FROM_EDIT = "From Edit";
    public static final String DELETE_FROM_LIST = "From List";

    //Notification inbox
    public static final String NOTIFICATION_INBOX = "Notification_Inbox";
    /**
     * Lowercase hyphenated properties; NOTIFICATION_INBOX_CHALLENGE_NAME holds the same
     * "challenge-name" as CHALLENGE_NAME.
     */
    public static final String NOTIFICATION_INBOX_CATEGORY = "notification-category";
    public static final String NOTIFICATION_INBOX_CHALLENGE_NAME = "challenge-name";
    /**
     * The value is "Tapped", not "Clicked".
     */
    public static final String NOTIFICATION_INBOX_CLICKED = "Tapped";
    public static final String NOTIFICATION_INBOX_DELETED = "Deleted";
    /**
     * Position and the three counts are lowercase hyphenated.
     */
    public static final String NOTIFICATION_INBOX_POSITION = "notification-position";
    public static final String NOTIFICATION_INBOX_PENDING_COUNT = "notification-pending-count";
    public static final String NOTIFICATION_INBOX_READ_COUNT = "notification-read-count";
    public static final String NOTIFICATION_INBOX_UNREAD_COUNT = "notification-unread-count";

    /**
     * "Back" is also held by RECOVERY_UPSELL_BACK.
     */
    public static final String BACK = "Back";

    //Nutrition
    public static final String FOOD_LOGGED = "Food Logged";
    public static final String FOOD_NAME = "food-name";
    public static final String FOOD_CALORIES = "food-calories";
    public static final String FOOD_CARBS = "food-carbs";
    public static final String FOOD_FAT = "food-fat";
    public static final String FOOD_PROTEIN = "food-protein";
    public static final String FOOD_SERVING_SIZE = "food-serving-size";

    //Record workout
    public static final String ACTION_ROUTE_SELECT = "Route Select";
    public static final String ACTION_ROUTE_CANCEL = "Route Cancel";
    public static final String ACTION_DROP_PIN = "Drop Pin";
    public static final String ACTION_CAMERA = "Camera";
    public static final String ACTION_COMPASS = "Compass";
    public static final String ACTION_GPS = "GPS";
    public static final String ACTION_SCREEN_ON = "Keep Screen On";
    public static final String ACTION_STATS_MAXIMIZE = "Stats Maximize";
    public static final String ACTION_STATS_MINIMIZE = "Stats Minimize";
    public static final String TOGGLE_AUTO_START = "Toggle Auto Start";
    public static final String ACTION_AUTO_PAUSE_BEGIN = "Auto Pause Begin";
    public static final String ACTION_AUTO_PAUSE_END = "Auto Pause End";
    public static final String ACTION_POI_SETTINGS = "POI Settings";
    /**
     * "UA Sync" keeps the two capital letters as written.
     */
    public static final String ACTION_UA_SYNC = "UA Sync";

    public static final String CONTINUE = "Continue";

    //date picked labels
    public static final String WEEKLY_SUMMARY = "Weekly Summary";
    public static final String TRAINING_PREVIOUS_MONTH = "Previous Month";
    public static final String TRAINING_NEXT_MONTH = "Next Month";
    public static final String TRAINING_WORKOUTS = "Training Workouts";
    public static final String TRAINING_MY_PLAN = "Training My Plan";
    public static final String TRAINING_DASHBOARD = "Training Dashboard";


    /**
     * A phrase of four words with spaces.
     */
    public static final String WEATHER_INFO_KEY = "Workout Details Weather Info";
    /**
     * "unidentified" is fully lowercase.
     */
    public static final String UNIDENTIFIED = "unidentified";
    /**
     * Both values are joined by underscores and begin with "Heart_Rate_Zone".
     */
    public static final String HR_ZONES_SETTING = "Heart_Rate_Zones_Setting";
    public static final String HR_ZONE_EDIT = "Heart_Rate_Zone_Edit";

    /**
     * Each value ends in " Selected".
     */
    public static final String EUROPA_SELECTED = "Europa Selected";
    public static final String VELOCITI_SELECTED = "Velociti Selected";
    public static final String GEMINI_SELECTED = "Gemini Selected";

    /**
     * WEEKLY_SUMMARY_GOAL_NUM_WORKOUTS contains parentheses and "#" in "Goal (#ofWKOs)".
     */
    public static final String WEEKLY_SUMMARY_NO_GOAL = "No Goal";
    public static final String WEEKLY_SUMMARY_SET_GOAL = "Set Goal";
    public static final String WEEKLY_SUMMARY_MANAGE_GOALS = "Manage Goals";
    public static final String WEEKLY_SUMMARY_GOAL_DISTANCE = "Goal (Distance)";
    public static final String WEEKLY_SUMMARY_GOAL_DURATION = "Goal (Duration)";
    public static final String WEEKLY_SUMMARY_GOAL_NUM_WORKOUTS = "Goal (#ofWKOs)";

    //Marketing Analytic tags
    public static final String UPSELL_LEARN_MORE = "Learn More";
    public static final String LEARN_MORE_SKIP = "Learn More Skip";
    public static final String LEARN_MORE_COMPLETE = "Learn More Complete";
    public static final String LEARN_MORE_SWIPE_FORWARD = "Learn More Swipe Forward";
    public static final String LEARN_MORE_SWIPE_BACKWARD = "Learn More Swipe Backward";


    //event category for recovery upsell
    public static final String RECOVERY_UPSELL = "recovery_upsell";
    public static final String RECOVERY_UPSELL_LEARN_MORE = "recovery_upsell_learn_more";
    public static final String RECOVERY_UPSELL_BACK = "Back";
    public static final String RECOVERY_UPSELL_CONNECT = "Connect";
    public static final String RECOVERY_SEE_ON_UA_COM = "See On shop.example";


    /**
     * "Dashboard_247" and "Fatigue_Insight" use underscores; JUMP_TEST_FATIGUE_INSIGHT holds
     * "Fatigue Insight" with a space.
     */
    public static final String DASHBOARD_247 = "Dashboard_247";


    public static final String FATIGUE_INSIGHT = "Fatigue_Insight";




    // wear
    public static final String ACTION_WEAR_START = "Android Wear Start";
    public static final String ACTION_WEAR_VIEW = "Android Wear View";
    /**
     * These five are equal to the record workout values with the same wording, and the save value
     * to WORKOUT_SAVE.
     */
    public static final String ACTION_WEAR_START_WORKOUT = "Start Workout";
    public static final String ACTION_WEAR_PAUSE_WORKOUT = "Pause Workout";
    public static final String ACTION_WEAR_RESUME_WORKOUT = "Resume Workout";
    public static final String ACTION_WEAR_STOP_WORKOUT = "Stop Workout";
    public static final String ACTION_WEAR_SAVE_WORKOUT = "Save Workout";
    public static final String ACTION_WEAR_DISCARD_WORKOUT = "Discard Workout";
    /**
     * "Error Message" is title case.
     */
    public static final String ACTION_WEAR_ERROR = "Error Message";

    // jump test
    public static final String JUMP_TEST_REMINDER = "Jump Test Reminder";
    public static final String JUMP_TEST_EXPIRATION_WARNING = "Jump Test Expiration Warning";
    public static final String JUMP_TEST_EXPIRED = "Jump Test Expired";
    public static final String TOGGLE_JUMP_TEST_REMINDERS = "Toggle Jump Test Reminders";
    public static final String JUMP_TEST_FATIGUE_INSIGHT = "Fatigue Insight";
    public static final String VIEW_FATIGUE_REPORT = "View Fatigue Report";

    /**
     * "Re-Baselining" contains a hyphen; the other states use spaces only.
     */
    public static final String WITH_JUMP_HISTORY = "With Jump History";
    public static final String NO_JUMP_HISTORY = "No Jump History";
    public static final String BASELINING = "Baselining";
    public static final String NO_BASELINE = "No Baseline";
    public static final String RE_BASELINING = "Re-Baselining";
    public static final String SCORE_EXPIRED = "Score Expired";
    public static final String SCORE_EXPIRING_SOON = "Score Expiring Soon";

    /**
     * "Music" is the start of MUSIC_AUTOPLAY's value "Music Autoplay".
     */
    public static final String MUSIC = "Music";

    /**
     * The values "Send Report" and "Select Category" do not contain the word "Settings".
     */
    public static final String SETTINGS_SEND_REPORT = "Send Report";
    public static final String SETTINGS_CATEGORY_SELECTED = "Select Category";

    /**
     * Lowercase snake, matching the shoe brand search values.
     */
    public static final String RETURN_TO_BRAND_SELECT = "return_to_brand_select";

    // search screen opened
    public static final String SEARCH = "Search";

    // workout activity types
    public static final String WORKOUT_ACTIVITY_MAINTYPE = "workout-activity-main-type";
    public static final String WORKOUT_ACTIVITY_SUB_TYPE = "workout-activity-sub-type";

}
