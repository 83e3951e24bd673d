/*
 * Headless fragment that FacebookManager.registerActivityForSocial adds to the host activity under
 * a fixed tag. Its working role is to pass activity results to the wrapper's Facebook callback
 * manager, which is how results come back to the login callbacks FacebookManager registers. Every
 * other lifecycle override only logs.
 */
package com.velvadex.android.social.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * Small helper fragment for Facebook SDK activity management
 */
public class FacebookManagerFragmentHelper extends BaseFragment
{
    @Inject
    FacebookSdkWrapper facebookSdkWrapper;

    @Override
    public String getAnalyticsKey()
    {
        // Returns no analytics key.
        return null;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        MmfLogger.debug( "FacebookManagerFragmentHelper onCreate" );
    }

    @Override
    public void onResumeSafe()
    {
        MmfLogger.debug( "FacebookManagerFragmentHelper onResume" );
    }

    @Override
    public void onPauseSafe()
    {
        MmfLogger.debug( "FacebookManagerFragmentHelper onPause" );
    }

    @Override
    public void onDestroySafe()
    {
        MmfLogger.debug( "FacebookManagerFragmentHelper onDestroy" );
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        // Passes the request code, result code and intent unchanged to the SDK callback manager,
        // before logging.
        facebookSdkWrapper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        MmfLogger.debug("FacebookManagerFragmentHelper onActivityResult");
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        try
        {
            MmfLogger.debug( "FacebookManagerFragmentHelper onSaveInstanceState" );
        }
        catch (Exception e)
        {
            // Only the log call is inside the try block, and nothing is written to outState.
            MmfLogger.reportError("FacebookManagerFragmentHelper Error saving facebook session.", e);
        }
    }
}
