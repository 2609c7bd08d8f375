// Stand-in for Facebook's SDK (a sign-in service, not served here): hands a share screen's result
// to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    private final Map<Integer, FacebookCallback<Sharer.Result>> callbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(int requestCode, FacebookCallback<Sharer.Result> callback) {
        callbacks.put(requestCode, callback);
    }

    /** RESULT_OK goes to onSuccess, any other result to onCancel; false for an unknown request code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Sharer.Result> callback = callbacks.get(requestCode);
        if (callback == null) return false;
        if (resultCode == Activity.RESULT_OK) callback.onSuccess(new Sharer.Result());
        else callback.onCancel();
        return true;
    }
}
