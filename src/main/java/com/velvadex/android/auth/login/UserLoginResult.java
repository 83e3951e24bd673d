/*
 * Carries the outcome of a login attempt back to its caller. Each constructor sets the success
 * flag plus at most one of the failure exception or the user to reconcile. emailInUse is set only
 * through its setter and is false otherwise, and every field can be changed after construction.
 */
package com.velvadex.android.auth.login;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.User;

public class UserLoginResult {

    private boolean success;
    private UaException uaException;
    private boolean emailInUse;
    private User reconcileUser;

    public UserLoginResult(boolean success) {
        this.success = success;
    }

    public UserLoginResult(boolean success, UaException uaException) {
        this.success = success;
        this.uaException = uaException;
    }

    /**
     * UserLoginProcess uses this with success true when the identity account has no MMF-domain
     * link.
     */
    public UserLoginResult(boolean success, User reconcileUser) {
        this.success = success;
        this.reconcileUser = reconcileUser;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isEmailInUse() {
        return emailInUse;
    }

    public void setEmailInUse(boolean emailInUse) {
        this.emailInUse = emailInUse;
    }

    public User getReconcileUser() {
        return reconcileUser;
    }

    public void setReconcileUser(User reconcileUser) {
        this.reconcileUser = reconcileUser;
    }

    public UaException getUaException() {
        return uaException;
    }

    public void setUaException(UaException uaException) {
        this.uaException = uaException;
    }
}
