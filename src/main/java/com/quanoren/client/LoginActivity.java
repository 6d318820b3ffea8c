package com.quanoren.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.notification.NotificationHelper;

/**
 * The launcher: registers the notification channels and opens the site in the web client.
 */
public class LoginActivity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NotificationHelper(this);
        Intent intent = new Intent(this, WebClientActivity.class);
        intent.putExtra("url", getString(R.string.site_url));
        startActivity(intent);
    }
}
