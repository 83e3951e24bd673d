/*
 * Builds VoiceFeedbackManager.MyVoiceInstance objects with the no-argument constructor and injects
 * nothing into them; the false flag leaves the binding unscoped, so every get returns a new
 * instance.
 */
package com.velvadex.android.voice;

import dagger.internal.Binding;

public final class VoiceFeedbackManager$MyVoiceInstance$$InjectAdapter extends Binding<VoiceFeedbackManager.MyVoiceInstance> {

  public VoiceFeedbackManager$MyVoiceInstance$$InjectAdapter() {
    super("com.velvadex.android.voice.VoiceFeedbackManager$MyVoiceInstance", "members/com.velvadex.android.voice.VoiceFeedbackManager$MyVoiceInstance", false, VoiceFeedbackManager.MyVoiceInstance.class);
  }

  @Override
  public VoiceFeedbackManager.MyVoiceInstance get() {
    VoiceFeedbackManager.MyVoiceInstance result = new VoiceFeedbackManager.MyVoiceInstance();
    return result;
  }

}
