package com.telvador.ylqstmtest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class WelComeActivoty extends Activity {
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs on the Timer's background thread after 3000 ms. This activity is not finished here,
        // so it stays on the back stack. onDestroy cancels it, as on back or rotation.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(WelComeActivoty.this,UnityPlayerActivity.class);
                startActivity(intent);

            }
        };
        timer = new Timer();
        timer.schedule(task, 3000);//延时3000ms
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
