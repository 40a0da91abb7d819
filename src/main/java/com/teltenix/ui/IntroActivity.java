/*
 * Shows the intro layout and gives its two buttons click listeners, each of which starts one of
 * the login screens; nothing else happens here.
 */
package com.teltenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teltenix.R;
import com.teltenix.ui.login.SigninActivity;
import com.teltenix.ui.login.SignupActivity;

/**
 * First-run screen that leads on to sign in or sign up. It stays below them, so Back returns here.
 */
public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are looked up below, so the layout must be set first; before it,
        // findViewById returns null and the setOnClickListener call would throw.
        setContentView(R.layout.activity_intro);

        findViewById(R.id.btn_intro_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroActivity.this, SigninActivity.class));
            }
        });
        findViewById(R.id.btn_intro_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroActivity.this, SignupActivity.class));
            }
        });
    }
}
