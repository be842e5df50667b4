/*
 * Launches whatever activity the package's launch intent names and drives the converter screen
 * through synthetic touches and typed characters. It then checks button labels, the input symbol,
 * which scales are greyed, toasts and soft keyboard visibility. The controller and activity fields
 * are shared by every test and set up fresh before each one. The recreation test replaces the
 * activity with the rebuilt one. Helpers such as view and tap always read from the current
 * activity field.
 */
package com.dorravia.temperatureconversiontoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Drives the converter screen as a user would, from the app's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureConverterFragmentTest {

    /**
     * Parallel arrays indexed by scale, so their orders must match; tests address scales by index,
     * for example 0 Fahrenheit, 1 Celsius and 6 Delisle.
     */
    private static final int[] BUTTONS = {R.id.buttonFahrenheit, R.id.buttonCelsius, R.id.buttonKelvin,
            R.id.buttonRankine, R.id.buttonRomer, R.id.buttonNewton, R.id.buttonDelisle, R.id.buttonReaumur};
    private static final int[] NAMES = {R.string.button_fahrenheit, R.string.button_celsius, R.string.button_kelvin,
            R.string.button_rankine, R.string.button_romer, R.string.button_newton, R.string.button_delisle,
            R.string.button_reaumur};
    private static final int[] SYMBOLS = {R.string.symbol_fahrenheit, R.string.symbol_celsius, R.string.symbol_kelvin,
            R.string.symbol_rankine, R.string.symbol_romer, R.string.symbol_newton, R.string.symbol_delisle,
            R.string.symbol_reaumur};

    /**
     * Kept so that recreate can rebuild the activity; after that, the activity field must be
     * fetched again.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is read from the manifest rather than named, so the tests also check which
        // activity starts the app; with no launch intent, setup fails on null.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start and resume, so the views are attached and visible for the
        // isShown checks.
        controller = Robolectric.buildActivity(launcher, launch).setup();
        activity = controller.get();
        // The user's first touch on the input only gives it focus, as on a device; later taps click.
        tap(R.id.temperature_inputText);
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    /**
     * Down and up at the same point and time make a click with no long press; idling the main
     * looper runs work the touch posted before any assertion.
     */
    private void tap(int id) {
        View v = activity.findViewById(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Appends one character at a time, so code watching the text sees each partial value, such as
     * "-" and then "-2".
     */
    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            view(R.id.temperature_inputText).append(String.valueOf(key));
        }
    }

    private boolean keyboardShown() {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    /**
     * Greyed means unclickable with grey text; otherwise the button must be clickable with black
     * text.
     */
    private void assertGreyed(int id, boolean greyed) {
        assertEquals(!greyed, view(id).isClickable());
        assertEquals(greyed ? Color.GRAY : Color.BLACK, view(id).getCurrentTextColor());
    }

    private void assertFreshScreen() {
        assertEquals("", text(R.id.temperature_inputText));
        assertEquals("", text(R.id.input_symbol));
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(activity.getString(NAMES[i]), text(BUTTONS[i]));
            assertGreyed(BUTTONS[i], false);
        }
    }

    @Test
    public void startShowsTheConverterScreen() {
        assertTrue(activity instanceof MainActivity);
        assertTrue(view(R.id.temperature_inputText).isShown());
        assertTrue(view(R.id.input_symbol).isShown());
        for (int id : BUTTONS) {
            assertTrue(view(id).isShown());
        }
        assertTrue(activity.findViewById(R.id.adView).isShown());
        assertFreshScreen();
    }

    @Test
    public void eachScaleConvertsTheBoilingPointOfWater() {
        // Each typed value is water's boiling point on scale i, and shown[j] is the label expected
        // on button j; for example, 100 °C converts to 212.0 °F on Fahrenheit.
        String[] typed = {"212", "100", "373.15", "671.67", "60", "33", "0", "80"};
        String[] shown = {"212.0 °F", "100.0 °C", "373.15 K", "671.67 °R", "60.0 Rø", "33.0 N", "0.0 De", "80.0 Ré"};
        for (int i = 0; i < BUTTONS.length; i++) {
            tap(R.id.temperature_inputText);
            assertTrue(keyboardShown());
            type(typed[i]);
            tap(BUTTONS[i]);
            assertEquals(activity.getString(SYMBOLS[i]), text(R.id.input_symbol));
            for (int j = 0; j < BUTTONS.length; j++) {
                assertEquals(typed[i] + " on " + text(BUTTONS[i]),
                        j == i ? activity.getString(NAMES[i]) : shown[j], text(BUTTONS[j]));
            }
            assertGreyed(BUTTONS[i], true);
            assertFalse(keyboardShown());
        }
    }

    @Test
    public void scalesThatCannotHoldTheValueGreyOutAndTakeNoTap() {
        // Greying follows typing with no scale tapped: each button greys when the number lies
        // below absolute zero on its own scale, for example -250 K.
        type("-250");
        for (int i = 0; i < BUTTONS.length; i++) {
            // Fahrenheit, Celsius and Delisle can hold -250; Kelvin, Rankine, Rømer, Newton and Réaumur cannot.
            assertGreyed(BUTTONS[i], i != 0 && i != 1 && i != 6);
        }
        // A greyed button ignores the tap: no symbol appears and its name stays.
        tap(R.id.buttonKelvin);
        assertEquals("", text(R.id.input_symbol));
        assertEquals(activity.getString(R.string.button_kelvin), text(R.id.buttonKelvin));

        // -250 °C gives -250 + 273.15 = 23.15 K and -250 × 0.8 = -200 Ré.
        tap(R.id.buttonCelsius);
        assertEquals("23.15 K", text(R.id.buttonKelvin));
        assertEquals("-200.0 Ré", text(R.id.buttonReaumur));
        assertGreyed(R.id.buttonKelvin, true);
        assertGreyed(R.id.buttonReaumur, true);

        tap(R.id.temperature_inputText);
        // Réaumur's absolute zero is about -218.52, so -218 is allowed, and appending 0 makes
        // -2180, which is not.
        type("-218");
        assertGreyed(R.id.buttonReaumur, false);
        type("0");
        assertGreyed(R.id.buttonReaumur, true);

        tap(R.id.buttonDelisle);
        tap(R.id.temperature_inputText);
        // Delisle counts downward, with absolute zero near 559.725 De, so 600 greys only Delisle;
        // as Celsius it gives (100 - 600) × 1.5 = -750 De.
        type("600");
        for (int i = 0; i < BUTTONS.length; i++) {
            assertGreyed(BUTTONS[i], i == 6);
        }
        tap(R.id.buttonCelsius);
        assertEquals("-750.0 De", text(R.id.buttonDelisle));
    }

    @Test
    public void emptyOrPartialInputIsRefused() {
        // A blank entry, a lone sign or a lone point is not a number, so tapping Celsius converts
        // nothing.
        String[] entries = {"", "-", ".", "-.", "+", "+."};
        for (int i = 0; i < entries.length; i++) {
            tap(R.id.temperature_inputText);
            type(entries[i]);
            tap(R.id.buttonCelsius);
            // Each refused entry adds one toast, so after entry i the count is i + 1.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.toast_no_input), ShadowToast.getTextOfLatestToast());
            assertEquals("", text(R.id.input_symbol));
            assertEquals(activity.getString(R.string.button_celsius), text(R.id.buttonCelsius));
            assertEquals(activity.getString(R.string.button_fahrenheit), text(R.id.buttonFahrenheit));
        }
    }

    @Test
    public void firstTapAfterAResultOrDoneStartsANewEntry() {
        type("-300");
        // A value tapped onto a scale ends the entry; the next tap on the input clears the screen
        // and shows the keyboard.
        tap(R.id.buttonFahrenheit);
        tap(R.id.temperature_inputText);
        assertFreshScreen();
        assertTrue(keyboardShown());

        type("5");
        // The keyboard's Done action also ends the entry.
        view(R.id.temperature_inputText).onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap(R.id.temperature_inputText);
        assertFreshScreen();

        type("5");
        // With no result and no Done, a tap leaves the typed text in place.
        tap(R.id.temperature_inputText);
        assertEquals("5", text(R.id.temperature_inputText));
    }

    @Test
    public void recreationKeepsTheTypedValue() {
        type("-250");
        // recreate destroys the old activity, so it is fetched again before any view lookup.
        controller.recreate();
        activity = controller.get();
        // One converter only: a second one on top would show an empty input.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals("-250", text(R.id.temperature_inputText));
        assertGreyed(R.id.buttonKelvin, true);
        tap(R.id.buttonCelsius);
        // -250 × 1.8 + 32 = -418 °F.
        assertEquals("-418.0 °F", text(R.id.buttonFahrenheit));
    }
}
