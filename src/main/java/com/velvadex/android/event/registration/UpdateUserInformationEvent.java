/*
 * Bundles a password, social login info and a User into one object. Each field is final and
 * package-visible, set once by the constructor and returned as-is by its getter, with no checks on
 * any value.
 */
package com.velvadex.android.event.registration;

import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.user.User;

public class UpdateUserInformationEvent
{
	final String password;
	final SocialManager.SocialLoginInfo socialLoginInfo;
	final User user;
	
	public UpdateUserInformationEvent(String password, SocialManager.SocialLoginInfo socialLoginInfo, User user)
	{
		this.password = password;
		this.socialLoginInfo = socialLoginInfo;
		this.user = user;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	public SocialManager.SocialLoginInfo getSocialLoginInfo()
	{
		return socialLoginInfo;
	}
	
	public User getUser()
	{
		return user;
	}
}
