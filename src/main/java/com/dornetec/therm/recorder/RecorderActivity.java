package com.dornetec.therm.recorder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.therm.R;

/** The recorder screen opened from the side menu; no recording logic exists in the app. */
public class RecorderActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
    }
}
