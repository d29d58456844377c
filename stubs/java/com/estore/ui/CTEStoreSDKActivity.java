package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the CT Estore billing screen. Billing is not rebuilt: it finishes at once with the
 * requestId it was given and a resultCode, unpaid (-1) unless a test sets 0 (paid) or 3
 * (cancelled).
 */
public class CTEStoreSDKActivity extends Activity {
    private static int answer = -1;

    public static void setAnswer(int resultCode) {
        answer = resultCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("resultCode", answer);
        data.putExtra("requestId", getIntent().getStringExtra("requestId"));
        setResult(RESULT_OK, data);
        finish();
    }
}
