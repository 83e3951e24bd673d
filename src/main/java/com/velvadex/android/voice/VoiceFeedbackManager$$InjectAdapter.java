/*
 * Supplies VoiceFeedbackManager instances through Dagger's binding model using field injection
 * only. attach looks up twelve dependency bindings by key, and getDependencies reports them to the
 * linker as members-injection dependencies. get constructs the manager with its no-argument
 * constructor, then injectMembers copies each resolved value into its field. attach must run
 * before get or injectMembers, since both read the bindings it stores.
 */
package com.velvadex.android.voice;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VoiceFeedbackManager$$InjectAdapter extends Binding<VoiceFeedbackManager> {
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<AnalyticsManager> analytics;
  private Binding<RecordTimer> recordTimer;
  private Binding<PremiumManager> premiumManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserManager> userManager;
  /**
   * Holds a provider rather than an instance, so the manager can request MyVoiceInstance objects
   * later; because that type's binding is not singleton-scoped, each request builds a new one.
   */
  private Binding<Provider<VoiceFeedbackManager.MyVoiceInstance>> myVoiceInstanceProvider;
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<TrainingPlanSessionManager> tpSessionManager;
  private Binding<TextToSpeechManager> textToSpeechManager;
  private Binding<ToneManager> toneManager;

  public VoiceFeedbackManager$$InjectAdapter() {
    // The true flag marks this binding as singleton-scoped, so the linker keeps and reuses one
    // manager.
    super("com.velvadex.android.voice.VoiceFeedbackManager", "members/com.velvadex.android.voice.VoiceFeedbackManager", true, VoiceFeedbackManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The qualified key is the same one TextToSpeechManager requests, so both receive the Context
    // bound under ForApplication.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", VoiceFeedbackManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", VoiceFeedbackManager.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", VoiceFeedbackManager.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", VoiceFeedbackManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    // The key spells the nested type with a $ separator, as Dagger's string keys do, and wraps it
    // in Provider.
    myVoiceInstanceProvider = (Binding<Provider<VoiceFeedbackManager.MyVoiceInstance>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.voice.VoiceFeedbackManager$MyVoiceInstance>", VoiceFeedbackManager.class, getClass().getClassLoader());
    voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", VoiceFeedbackManager.class, getClass().getClassLoader());
    tpSessionManager = (Binding<TrainingPlanSessionManager>) linker.requestBinding("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    // The singleton-scoped TextToSpeechManager binding means this manager shares the single speech
    // queue with every other injection site.
    textToSpeechManager = (Binding<TextToSpeechManager>) linker.requestBinding("com.velvadex.android.voice.TextToSpeechManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    toneManager = (Binding<ToneManager>) linker.requestBinding("com.velvadex.android.voice.ToneManager", VoiceFeedbackManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All twelve go into the members set and none into the get set, because the constructor takes
    // no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(myVoiceInstanceProvider);
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(tpSessionManager);
    injectMembersBindings.add(textToSpeechManager);
    injectMembersBindings.add(toneManager);
  }

  @Override
  public VoiceFeedbackManager get() {
    // Construction and injection happen together here, so callers of get never see the manager
    // with unset fields.
    VoiceFeedbackManager result = new VoiceFeedbackManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VoiceFeedbackManager object) {
    // The fields are written directly, so they cannot be private in VoiceFeedbackManager; each
    // value is resolved through its binding at the moment of injection.
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.analytics = analytics.get();
    object.recordTimer = recordTimer.get();
    object.premiumManager = premiumManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userManager = userManager.get();
    // Stores the provider itself; no MyVoiceInstance is created until the manager calls it.
    object.myVoiceInstanceProvider = myVoiceInstanceProvider.get();
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.tpSessionManager = tpSessionManager.get();
    object.textToSpeechManager = textToSpeechManager.get();
    object.toneManager = toneManager.get();
  }

}
