/*
 * Builds the screen in code as a padded, scrolling text view holding the policy string, after
 * applying the user's saved theme.
 */
package com.prisanex.lettertext.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisanex.lettertext.R;

import theme.ThemeUtils;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate styles the window; set any later, it would
        // not fully apply to this screen.
        setTheme(ThemeUtils.getSavedTheme(getApplicationContext()));
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        // 16 dp converted to pixels; at density 2.0 that is 16 × 2 = 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        policy.setPadding(padding, padding, padding, padding);
        policy.setText(R.string.privacy_policy);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(policy);
        setContentView(scroll);
    }
}
