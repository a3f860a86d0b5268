package com.raltavik.cameradslr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen between First_screen and the home menu. Start opens HomeActivity; back opens a new
 * First_screen, the screen before it (HomeActivity's back starts a new Second_screen, so finishing
 * would only land on that HomeActivity again).
 */
public class Second_screen extends AppCompatActivity {
    TextView start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_screen);

        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Second_screen.this, HomeActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Second_screen.this, First_screen.class));
    }
}
