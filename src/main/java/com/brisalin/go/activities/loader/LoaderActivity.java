package com.brisalin.go.activities.loader;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.brisalin.go.R;
import com.brisalin.go.activities.maps.MapsActivity;

/**
 * Splash screen that runs a timed progress bar, then opens MapsActivity and finishes.
 */
public class LoaderActivity extends AppCompatActivity {
    private static final String TAG = "LoaderActivity";

    private int progress = 0;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must stay before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_activity);

        progressBar = findViewById(R.id.prog_bar);
        showProgress();
    }

    private void showProgress() {
        // Progress moves in steps of 6 (…, 96, 102), so it never equals 100 exactly.
        if (progress == 100) {
            progress = 0;
        }

        progressBar.setMax(100); // 100 maximum value for the progress value
        // ProgressBar.setMin exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progressBar.setMin(0); // 0 minimum value for the progress value
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 17 steps of 100 ms plus two 1.5 s pauses give about 4.7 s before the loop ends
                // at 102.
                // A destroyed screen's thread stops, so only the live screen moves on.
                while (progress < 100 && !isDestroyed()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progress += 6;

                    // The pauses at 30 and 72 are both multiples of 6, so each is reached exactly
                    // once.
                    if (progress == 30) {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if (progress == 72) {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Views may only be touched on the main thread. The runnable keeps the
                    // progress of the step that posted it.
                    final int step = progress;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(step);
                            // Only the final step, which reaches 102, passes this check and leaves
                            // for MapsActivity.
                            if (step > 100 && !isDestroyed()) {
                                startActivity(new Intent(LoaderActivity.this, MapsActivity.class));
                                finish();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
