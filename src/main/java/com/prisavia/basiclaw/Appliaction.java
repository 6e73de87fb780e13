/*
 * Application subclass that initialises the Parse SDK once per process with an application id and
 * client key, then saves this device's installation record in the background.
 */
package com.prisavia.basiclaw;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class Appliaction extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        // The push server is the SDK's own unless the system property parse.server names another.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APPLICATION_ID").clientKey("YOUR_PARSE_CLIENT_KEY")
                .server(System.getProperty("parse.server", "https://api.parse.com/1/")).build());
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }
}
