/*
 * Shows a splash layout with a fade animation on the icon and a translate animation on the text. A
 * background thread then waits about four seconds before opening MainActivity and finishing. If
 * the activity is destroyed first, onDestroy interrupts the thread, which then finishes without
 * opening the main screen.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    Thread splashThread;
    LinearLayout iconLayout, textLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        iconLayout = findViewById(R.id.iconLayout);
        // Animations are loaded from resources and attached with setAnimation, so they run when
        // the views are next drawn.
        Animation alphaAnimation = AnimationUtils.loadAnimation(SplashActivity.this,R.anim.alpha);
        // To change initial state
        alphaAnimation.reset();
        iconLayout.clearAnimation();
        iconLayout.setAnimation(alphaAnimation);

        Animation animation = AnimationUtils.loadAnimation(SplashActivity.this,R.anim.translate);

        // To change initial state
        animation.reset();
        textLayout = findViewById(R.id.textLayout);
        textLayout.clearAnimation();
        textLayout.setAnimation(animation);
        splashThread = new Thread(){
            @Override
            public void run() {
                try {
                    int waited=0;
                    // 40 sleeps of 100 ms give the 4000 ms wait.
                    while (waited<4000){
                        sleep(100);
                        waited+=100;
                    }
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition into the main
                    // screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }finally {
                    // Runs on both the normal and the interrupted path, so the splash activity is
                    // finished either way.
                    finish();
                }
            }
        };
        splashThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // leaving before the wait ends opens no main screen
        splashThread.interrupt();
    }
}
