/*
 * Holds one email address set at construction and read back through getEmail.
 */
package com.velvadex.android.event.login;

public class LoginUserInformationEvent
{
	final String email;
	
	public LoginUserInformationEvent(String email)
	{
		this.email = email;
	}
	
	public String getEmail()
	{
		return email;
	}
}
