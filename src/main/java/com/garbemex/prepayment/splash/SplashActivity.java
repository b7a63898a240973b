/*
 * Shows a full-screen splash layout, then two seconds later opens the login screen and finishes
 * itself. The delayed step runs through a Handler field, so the same handler that queued it can
 * drop it when the activity is destroyed.
 */
package com.garbemex.prepayment.splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.login.LoginActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and the
     * delayed Runnable runs there. It is kept as a field so onDestroy can clear its queue.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = this.getWindow();
        // Set before setContentView, so the status bar is hidden while the splash layout shows.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginActivity.startLoginActivity(SplashActivity.this);

                // Finishing right after starting login takes the splash off the back stack, so
                // Back from login does not return to it.
                SplashActivity.this.finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left within the two seconds opens no login screen.
        handler.removeCallbacksAndMessages(null);
    }
}
