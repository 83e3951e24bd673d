/*
 * Supplies TextToSpeechManager instances through Dagger's binding model using field injection
 * only. attach looks up the three dependency bindings from the linker. get then builds the manager
 * with its no-argument constructor and fills its fields. attach must run before get or
 * injectMembers, because both read the bindings it stores.
 */
package com.velvadex.android.voice;

import android.content.Context;

import com.velvadex.android.common.SystemSettings;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TextToSpeechManager$$InjectAdapter extends Binding<TextToSpeechManager> {
  private Binding<Context> context;
  private Binding<SystemSettings> systemSettings;
  private Binding<AudioStreamManager> audioStreamManager;

  public TextToSpeechManager$$InjectAdapter() {
    // The true flag marks this binding as singleton-scoped, which matches the Singleton annotation
    // on the class, so one shared manager is handed out.
    super("com.velvadex.android.voice.TextToSpeechManager", "members/com.velvadex.android.voice.TextToSpeechManager", true, TextToSpeechManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only the Context bound under that qualifier
    // satisfies it.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", TextToSpeechManager.class, getClass().getClassLoader());
    systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", TextToSpeechManager.class, getClass().getClassLoader());
    audioStreamManager = (Binding<AudioStreamManager>) linker.requestBinding("com.velvadex.android.voice.AudioStreamManager", TextToSpeechManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the get set, because construction takes no
    // arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(systemSettings);
    injectMembersBindings.add(audioStreamManager);
  }

  @Override
  public TextToSpeechManager get() {
    TextToSpeechManager result = new TextToSpeechManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TextToSpeechManager object) {
    object.context = context.get();
    object.systemSettings = systemSettings.get();
    object.audioStreamManager = audioStreamManager.get();
  }

}
