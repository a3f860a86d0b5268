// Stand-in for the SmileRating view (com.hsalf.smilerating). Plain stand-in: five tappable
// cells "1" to "5" in a row; the tapped one is highlighted and becomes the rating.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    private static final int PICKED = Color.rgb(255, 160, 0);
    private static final int NOT_PICKED = Color.rgb(224, 224, 224);

    // 0 until the user taps a cell.
    private int rating = 0;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 1; i <= 5; i++) {
            final int value = i;
            TextView cell = new TextView(context);
            cell.setText(String.valueOf(i));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(NOT_PICKED);
            cell.setPadding(gap, 2 * gap, gap, 2 * gap);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only stores the value and recolours the cells, unlike the library,
                    // which draws and animates smiley faces for its choices.
                    rating = value;
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setBackgroundColor(j == value - 1 ? PICKED : NOT_PICKED);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(gap, gap, gap, gap);
            addView(cell, params);
        }
    }

    public int getRating() {
        return rating;
    }
}
