package com.dorravia.temperatureconversiontoo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Launcher activity: shows TemperatureConverterFragment. A recreated activity gets its fragment
 * back from the fragment manager, so the fragment is added on a fresh start only.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before the null check: it restores the saved fragment, which a
        // second add would duplicate.
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TemperatureConverterFragment()).commit();
        }
    }
}
