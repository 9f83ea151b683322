/*
 * Sets up the API client, push notifications and analytics once, when the app process starts.
 */
package com.lantara.android.template;

import android.app.Application;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.shared.util.AnalyticsUtils;
import com.lantara.android.shared.util.PushUtils;

public class TemplateApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Any package name containing ".internal" turns on the internal flag, which goes to both
        // the request and push setup.
        boolean INTERNAL = getPackageName().contains(".internal");
        RequestHelper.initialize(this, getString(R.string.api_key), INTERNAL);
        PushUtils.initialize(this, new TemplateNotificationFactory(this), INTERNAL);
        AnalyticsUtils.initialize(getString(R.string.mixpanel_token));
    }
}
