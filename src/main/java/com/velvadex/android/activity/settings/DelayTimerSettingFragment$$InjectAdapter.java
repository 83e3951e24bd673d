/*
 * Dagger binding that builds DelayTimerSettingFragment instances and fills their injected fields.
 * The linker calls attach to resolve the RecordSettingsDao binding and the BaseFragment members
 * binding, and getDependencies reports both. get and injectMembers then use them, so attach must
 * run first or the binding fields are still null. Injection sets the fragment's own DAO field and
 * then hands the object to the superclass binding.
 */
package com.velvadex.android.activity.settings;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class that implements the Dagger code generation protocol and links
 * the DelayTimerSettingFragment class to the RecordSettingsDao class
 */
public final class DelayTimerSettingFragment$$InjectAdapter extends Binding<DelayTimerSettingFragment> {
  private Binding<RecordSettingsDao> recordSettingsDao;
  private Binding<BaseFragment> supertype;

  public DelayTimerSettingFragment$$InjectAdapter() {
    // Registers under the class name as provide key and under a members/ prefixed key for field
    // injection; the false flag leaves it unscoped, so each get builds a new fragment.
    super("com.velvadex.android.activity.settings.DelayTimerSettingFragment", "members/com.velvadex.android.activity.settings.DelayTimerSettingFragment", false, DelayTimerSettingFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    recordSettingsDao = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", DelayTimerSettingFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", DelayTimerSettingFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recordSettingsDao);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DelayTimerSettingFragment get() {
    DelayTimerSettingFragment result = new DelayTimerSettingFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DelayTimerSettingFragment object) {
    object.recordSettingsDao = recordSettingsDao.get();
    supertype.injectMembers(object);
  }
}
