/*
 * Stand-in for Google Play services (not served here): the fewest members of its sign-in API that
 * R2GoogleGamesApi calls. The signed-in player is the device's Google account.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
