/*
 * Implements the router's path replacement service as a pass-through: forString and forUri log
 * their input and return it unchanged, so no route is rewritten, and load only logs.
 */
package com.ms.sdk.base.router.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.service.PathReplaceService;

/**
 * Template path replace.
 */
@Route(path = "/PathReplaceService/PathReplaceServiceImpl")
public class PathReplaceServiceImpl implements PathReplaceService {

    private static final String TAG = "d5g-PathReplaceService";

    /**
     * For normal path.
     *
     * @param path raw path
     */
    @Override
    public String forString(String path) {
        Log.i(TAG, "forString: " + path);
        // Returning the argument as given leaves every string route exactly as the caller wrote
        // it.
        return path;
    }

    /**
     * For uri type.
     *
     * @param uri raw uri
     */
    @Override
    public Uri forUri(Uri uri) {
        Log.i(TAG, "forUri: " + uri);
        return uri;
    }

    @Override
    public void load(Context context) {
        Log.i(TAG, "init: ");
    }

}
