/*
 * Shows a bare screen whose whole content is one centred TextView with the app name, built in
 * code, so no layout resource is inflated.
 */
package com.brinedor.wallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.brinedor.wallpapers.R;

/**
 * The app's main screen, opened from the lock screen's "more" entry and its popup.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }
}
