/*
 * Converts one typed temperature into eight scales (Fahrenheit, Celsius, Kelvin, Rankine, Rømer,
 * Newton, Delisle and Réaumur) inside a support Fragment that also loads a banner ad. As the user
 * types, a text watcher parses the number, greys out each scale button whose absolute zero lies
 * above it, and records that in a per-scale disabled flag. Pressing a scale button reads the input
 * as that scale and works out a pivot value: Celsius, or Fahrenheit for Rankine. From the pivot it
 * derives the other values into shared Double fields, greys the pressed button and writes each
 * value into the other buttons' labels. The resultPending flag links the steps: after a
 * conversion, the next tap on the input field calls resetInput to clear labels, flags and text
 * before new typing.
 */
package com.dorravia.temperatureconversiontoo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class TemperatureConverterFragment extends Fragment {

    /**
     * The eight scale buttons serve both as input unit selectors and as result displays. A
     * clickable button accepts a press, and its text holds either the scale's name or a converted
     * value with its symbol.
     */
    private Button fahrenheitButton, celsiusButton, kelvinButton, rankineButton, romerButton, newtonButton, delisleButton, reaumurButton;
    /**
     * Shows the symbol of the scale the input was read as; resetInput empties it.
     */
    private TextView inputSymbol;
    private EditText inputText;
    /**
     * Boxed results of the last conversion, one per scale. Whichever convert handler runs assigns
     * all eight before updateButtonLabels formats them, so none is read while still null.
     * inputValue holds only the live parse from the text watcher, used for the range checks.
     */
    private Double fahrenheit, celsius, kelvin, rankine, romer, newton, delisle, reaumur, inputValue;
    /**
     * resultPending marks that a result, or a no-input toast, is on screen, so the next tap on the
     * input clears it. Each xDisabled flag records that the typed number is below that scale's
     * absolute zero. kelvinRankineDisabled covers both buttons, since both scales start at zero.
     */
    private boolean resultPending, keyboardVisible, kelvinRankineDisabled, fahrenheitDisabled, celsiusDisabled, romerDisabled,
            newtonDisabled, delisleDisabled, reaumurDisabled;

    /**
     * The framework recreates fragments through this no-argument constructor, so all view setup
     * happens in onCreateView instead.
     */
    public TemperatureConverterFragment() {
        // Required empty public constructor
    }

    // Show soft keyboard.
    private void showKeyboard() {
        // Needs the fragment to be attached, because getActivity() supplies the context used to get the
        // input method service.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Called at the end of updateButtonLabels, so each successful conversion closes the keyboard
     * if it was recorded as open.
     */
    private void hideKeyboard() {
        // hideSoftInputFromWindow only closes the keyboard, so a keyboardVisible left set after the
        // back key closed it cannot open it again.
        if (keyboardVisible) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
        // Cleared in every case, as the keyboard is closed now.
        keyboardVisible = false;
    }

    /**
     * Inverse of celsiusToFahrenheit: 212 °F gives (212 − 32) × 5 / 9 = 100 °C. The Rankine
     * handler feeds it a Fahrenheit value derived from Rankine.
     */
    private Double fahrenheitToCelsius(Double fahrenheit) {
        return (fahrenheit - 32) * 5.00 / 9.00;
    }

    /**
     * 100 °C gives 100 × 9 / 5 + 32 = 212 °F, and -40 maps to -40 in both directions.
     */
    private Double celsiusToFahrenheit(Double celsius) {
        return celsius * 9.00 / 5.00 + 32;
    }

    /**
     * A pure offset, so 0 °C gives 273.15 K and -273.15 °C gives 0 K. The Kelvin handler applies
     * the reverse inline.
     */
    private Double celsiusToKelvin(Double celsius) {
        return celsius + 273.15;
    }

    /**
     * Takes Fahrenheit, not Celsius, so every caller must set fahrenheit before rankine; 32 °F
     * gives 491.67 °R.
     */
    private Double fahrenheitToRankine(Double fahrenheit) {
        return fahrenheit + 459.67;
    }

    /**
     * 100 °C gives 100 × 21 / 40 + 7.5 = 60 °Rø, and 0 °C gives 7.5 °Rø.
     */
    private Double celsiusToRomer(Double celsius) {
        return celsius * 21.00 / 40.00 + 7.5;
    }

    /**
     * 100 °C gives 33 °N; the Newton handler divides by the same 0.33 to go back.
     */
    private Double celsiusToNewton(Double celsius) {
        return celsius * 0.33;
    }

    /**
     * The scale runs in the opposite direction: 100 °C gives 0 °De and 0 °C gives 150 °De, so the
     * value grows as the temperature falls.
     */
    private Double celsiusToDelisle(Double celsius) {
        return (100 - celsius) * 3.00 / 2.00;
    }

    private Double celsiusToReaumur(Double celsius) {
        // 100 °C gives 80 °Ré.
        return celsius * 4.00 / 5.00;
    }

    /**
     * Writes the eight fields into the button labels, then closes the keyboard. A button is
     * relabelled when it is clickable or greyed by its range flag. The button just pressed is
     * non-clickable with its flag false, so it keeps the plain name its handler set. Out-of-range
     * buttons still show their greyed value.
     */
    private void updateButtonLabels(){
        // Update button titles
        DecimalFormat formatter = new DecimalFormat("#,##0.0#####");
        // The pattern groups thousands and keeps one to six decimals, rounding the rest. So 1234.5
        // shows as "1,234.5", 100 as "100.0", and a double such as 36.99999999999999 as "37.0".
        // Separators follow the default locale.
        if (fahrenheitButton.isClickable() || fahrenheitDisabled) {
            String result = formatter.format(fahrenheit);
            fahrenheitButton.setText(result + " " + getString(R.string.symbol_fahrenheit));
        }
        if (celsiusButton.isClickable() || celsiusDisabled) {
            String result = formatter.format(celsius);
            celsiusButton.setText(result + " " + getString(R.string.symbol_celsius));
        }
        // Kelvin and Rankine share one flag because the watcher checks both against the same zero
        // floor.
        if (kelvinButton.isClickable() || kelvinRankineDisabled) {
            String result = formatter.format(kelvin);
            kelvinButton.setText(result + " " + getString(R.string.symbol_kelvin));
        }
        if (rankineButton.isClickable() || kelvinRankineDisabled) {
            String result = formatter.format(rankine);
            rankineButton.setText(result + " " + getString(R.string.symbol_rankine));
        }
        if (romerButton.isClickable() || romerDisabled) {
            String result = formatter.format(romer);
            romerButton.setText(result + " " + getString(R.string.symbol_romer));
        }
        if (newtonButton.isClickable() || newtonDisabled) {
            String result = formatter.format(newton);
            newtonButton.setText(result + " " + getString(R.string.symbol_newton));
        }
        if (delisleButton.isClickable() || delisleDisabled) {
            String result = formatter.format(delisle);
            delisleButton.setText(result + " " + getString(R.string.symbol_delisle));
        }
        if (reaumurButton.isClickable() || reaumurDisabled) {
            String result = formatter.format(reaumur);
            reaumurButton.setText(result + " " + getString(R.string.symbol_reaumur));
        }
        // Closing the keyboard here also clears keyboardVisible, so a later hideKeyboard call does
        // nothing until the field is tapped again.
        hideKeyboard();
    }

    /**
     * Returns the screen to its start state: empty symbol and input, scale names on all buttons,
     * all flags cleared and all buttons enabled. Clearing the input with setText("") fires
     * onTextChanged with a count of 0, so the watcher does not try to parse the empty string.
     */
    private void resetInput() {
        inputSymbol.setText("");
        inputText.setText("");
        fahrenheitButton.setText(R.string.button_fahrenheit);
        celsiusButton.setText(R.string.button_celsius);
        kelvinButton.setText(R.string.button_kelvin);
        rankineButton.setText(R.string.button_rankine);
        romerButton.setText(R.string.button_romer);
        newtonButton.setText(R.string.button_newton);
        delisleButton.setText(R.string.button_delisle);
        reaumurButton.setText(R.string.button_reaumur);
        // resetDisabledFlags must run before enableAllButtons, because enableAllButtons skips any
        // button whose flag is still set and would leave it grey.
        resetDisabledFlags();
        enableAllButtons();
        // Cleared last, so the next tap on the input only sets keyboardVisible instead of
        // triggering another reset.
        resultPending = false;
    }

    /**
     * Clears the range flags only and leaves clickability and colour untouched, so resetInput
     * follows it with enableAllButtons.
     */
    private void resetDisabledFlags() {
        fahrenheitDisabled = false;
        celsiusDisabled = false;
        kelvinRankineDisabled = false;
        romerDisabled = false;
        newtonDisabled = false;
        delisleDisabled = false;
        reaumurDisabled = false;
    }

    /**
     * Runs at the start of each conversion to undo the grey on the previously pressed button, and
     * from resetInput. Range-greyed buttons stay grey because their flag is set, and this method
     * never greys anything itself.
     */
    private void enableAllButtons() {
        // Enable all buttons that are not marked as disabled
        if (!fahrenheitDisabled) {
            fahrenheitButton.setClickable(true);
            fahrenheitButton.setTextColor(Color.BLACK);
        }
        if (!celsiusDisabled) {
            celsiusButton.setClickable(true);
            celsiusButton.setTextColor(Color.BLACK);
        }
        if (!kelvinRankineDisabled) {
            kelvinButton.setClickable(true);
            kelvinButton.setTextColor(Color.BLACK);
            rankineButton.setClickable(true);
            rankineButton.setTextColor(Color.BLACK);
        }
        if (!romerDisabled) {
            romerButton.setClickable(true);
            romerButton.setTextColor(Color.BLACK);
        }
        if (!newtonDisabled) {
            newtonButton.setClickable(true);
            newtonButton.setTextColor(Color.BLACK);
        }
        if (!delisleDisabled){
            delisleButton.setClickable(true);
            delisleButton.setTextColor(Color.BLACK);
        }
        if (!reaumurDisabled){
            reaumurButton.setClickable(true);
            reaumurButton.setTextColor(Color.BLACK);
        }
    }

    /**
     * Inflates the layout, binds the views, starts the ad load, resets on first creation and
     * registers every listener. Returns the fragment's root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_temperature_conversion_too, container, false);
        // Assign XML objects to Java
        fahrenheitButton = view.findViewById(R.id.buttonFahrenheit);
        celsiusButton = view.findViewById(R.id.buttonCelsius);
        kelvinButton = view.findViewById(R.id.buttonKelvin);
        rankineButton = view.findViewById(R.id.buttonRankine);
        romerButton = view.findViewById(R.id.buttonRomer);
        newtonButton = view.findViewById(R.id.buttonNewton);
        delisleButton = view.findViewById(R.id.buttonDelisle);
        reaumurButton = view.findViewById(R.id.buttonReaumur);
        inputSymbol = view.findViewById(R.id.input_symbol);
        inputText = view.findViewById(R.id.temperature_inputText);
        // Keyboard is not shown yet
        keyboardVisible = false;

        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads on each view creation, independently of any conversion state.
        adView.loadAd(adRequest);

        // The reset runs only when there is no saved bundle. On recreation it is skipped, and the
        // fields start at their defaults: all flags false and the Doubles null, since
        // onSaveInstanceState below writes nothing.
        if (savedInstanceState == null) {
            resetInput();
        }

        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to an Enter key event or the Done IME action. Either one marks a result
                // as pending, so the next tap on the field resets it, and records the keyboard as
                // closed.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // Input confirmed from the keyboard
                    resultPending = true;
                    keyboardVisible = false;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });

        // Clear previous result and show keyboard on click
        inputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap wipes everything and reopens the keyboard only after a result or confirmed
                // input. Otherwise it just records keyboardVisible.
                if (resultPending) {
                    resetInput();
                    showKeyboard();
                }
                // Set on every tap, so hideKeyboard acts after the next conversion.
                keyboardVisible = true;
            }
        });

        // Set listener to act on any change in text
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }    // Do not remove this method

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so deletions skip the checks
                // and leave the previous flags and grey state in place. For example, erasing "5"
                // from "-5" keeps Kelvin and Rankine grey. The reset's setText("") also takes this
                // path.
                if (count != 0) {
                    // A lone "-", "+", ".", "-." or "+." is skipped because Double.parseDouble
                    // throws on these partial numbers. The same five strings are refused in every
                    // convert button below.
                    if (!(s.toString().equals("-") || s.toString().equals(".") || s.toString().equals("-.") || s.toString().equals("+") || s.toString().equals("+."))) {
                        // Apply domain constraints
                        inputValue = Double.parseDouble(inputText.getText().toString());
                        // Kelvin and Rankine should be disabled
                        if (inputValue < 0) {
                            // Each check below greys a button when the typed number lies below
                            // absolute zero on that button's scale, so the number cannot be read
                            // in that unit. Zero is the floor for both Kelvin and Rankine. Typing
                            // -100 greys Kelvin, Rankine and Newton, but Rømer stays clickable
                            // because its floor is -135.90375.
                            kelvinButton.setClickable(false);
                            rankineButton.setClickable(false);
                            kelvinButton.setTextColor(Color.GRAY);
                            rankineButton.setTextColor(Color.GRAY);
                            kelvinRankineDisabled = true;
                        } else {
                            // The else branches re-enable a button and clear its flag as soon as
                            // an inserted character brings the value back into range.
                            kelvinButton.setClickable(true);
                            rankineButton.setClickable(true);
                            kelvinButton.setTextColor(Color.BLACK);
                            rankineButton.setTextColor(Color.BLACK);
                            kelvinRankineDisabled = false;
                        }
                        // Newton should be disabled
                        if (inputValue < -90.1395) {
                            // -90.1395 is -273.15 × 0.33, which is absolute zero in Newton
                            // degrees.
                            newtonButton.setClickable(false);
                            newtonButton.setTextColor(Color.GRAY);
                            newtonDisabled = true;
                        } else {
                            newtonButton.setClickable(true);
                            newtonButton.setTextColor(Color.BLACK);
                            newtonDisabled = false;
                        }
                        // Romer should be disabled
                        if (inputValue < -135.90375) {
                            // -135.90375 is -273.15 × 21 / 40 + 7.5, which is absolute zero on the
                            // Rømer scale.
                            romerButton.setClickable(false);
                            romerButton.setTextColor(Color.GRAY);
                            romerDisabled = true;
                        } else {
                            romerButton.setClickable(true);
                            romerButton.setTextColor(Color.BLACK);
                            romerDisabled = false;
                        }
                        // Celsius should be disabled
                        if (inputValue < -273.15) {
                            // -273.15 °C is absolute zero. Typing -300 greys this button along
                            // with Kelvin, Rankine, Newton, Rømer and Réaumur, leaving only
                            // Fahrenheit and Delisle clickable.
                            celsiusButton.setClickable(false);
                            celsiusButton.setTextColor(Color.GRAY);
                            celsiusDisabled = true;
                        } else {
                            celsiusButton.setClickable(true);
                            celsiusButton.setTextColor(Color.BLACK);
                            celsiusDisabled = false;
                        }
                        // Reaumur should be disabled
                        if (inputValue < -218.52) {
                            // -218.52 is -273.15 × 4 / 5, which is absolute zero in Réaumur.
                            reaumurButton.setClickable(false);
                            reaumurButton.setTextColor(Color.GRAY);
                            reaumurDisabled = true;
                        } else {
                            reaumurButton.setClickable(true);
                            reaumurButton.setTextColor(Color.BLACK);
                            reaumurDisabled = false;
                        }
                        // Fahrenheit should be disabled
                        if (inputValue < -459.67) {
                            // -459.67 °F is absolute zero, the same offset fahrenheitToRankine
                            // adds.
                            fahrenheitButton.setClickable(false);
                            fahrenheitButton.setTextColor(Color.GRAY);
                            fahrenheitDisabled = true;
                        } else {
                            fahrenheitButton.setClickable(true);
                            fahrenheitButton.setTextColor(Color.BLACK);
                            fahrenheitDisabled = false;
                        }
                        // Delisle should be disabled
                        if (inputValue > 559.725) {
                            // Delisle runs the other way, so its limit is an upper bound: absolute
                            // zero is (100 + 273.15) × 3 / 2 = 559.725 °De. Typing 600 greys only
                            // this button.
                            delisleButton.setClickable(false);
                            delisleButton.setTextColor(Color.GRAY);
                            delisleDisabled = true;
                        } else {
                            delisleButton.setClickable(true);
                            delisleButton.setTextColor(Color.BLACK);
                            delisleDisabled = false;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }    // Do not remove this method
        });

        // Conversions
        fahrenheitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field and the five partial strings the watcher skips are refused with a
                // toast instead of being parsed. Each handler below follows the same order:
                // re-enable, restore its own name, parse, derive, grey itself, show the symbol,
                // relabel.
                if (inputText.length() != 0 && !inputText.getText().toString().equals("-") && !inputText.getText().toString().equals(".") && !inputText.getText().toString().equals("-.") && !inputText.getText().toString().equals("+") && !inputText.getText().toString().equals("+.")) {
                    // Enable buttons
                    enableAllButtons();
                    // This button may still hold the previous conversion's value.
                    // updateButtonLabels will skip it once it is greyed below, so its plain scale
                    // name is restored here.
                    fahrenheitButton.setText(R.string.button_fahrenheit);
                    fahrenheit = Double.parseDouble(inputText.getText().toString());
                    // Compute other temperature values based on input fahrenheit value
                    celsius = fahrenheitToCelsius(fahrenheit);
                    // Celsius is the pivot for kelvin, Rømer, Newton, Delisle and Réaumur, while
                    // Rankine comes straight from the typed Fahrenheit. For 32 °F this gives 0 °C,
                    // 273.15 K, 491.67 °R, 7.5 °Rø, 0 °N, 150 °De and 0 °Ré.
                    kelvin = celsiusToKelvin(celsius);
                    rankine = fahrenheitToRankine(fahrenheit);
                    romer = celsiusToRomer(celsius);
                    newton = celsiusToNewton(celsius);
                    delisle = celsiusToDelisle(celsius);
                    reaumur = celsiusToReaumur(celsius);
                    // Disable fahrenheit button
                    fahrenheitButton.setClickable(false);
                    // Greying the pressed button makes updateButtonLabels skip it, and
                    // enableAllButtons restores it at the next conversion or reset.
                    fahrenheitButton.setTextColor(Color.GRAY);
                    // Change text to symbol
                    inputSymbol.setText(R.string.symbol_fahrenheit);
                    // Update button titles
                    updateButtonLabels();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_no_input, Toast.LENGTH_SHORT).show();
                }
                // Set even when the toast fired, so tapping the field after an empty press also
                // starts a clean entry.
                resultPending = true; // Result is pending for display. Clear input and refresh clicked button on next click.
            }
        });

        celsiusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText.length() != 0 && !inputText.getText().toString().equals("-") && !inputText.getText().toString().equals(".") && !inputText.getText().toString().equals("-.") && !inputText.getText().toString().equals("+") && !inputText.getText().toString().equals("+.")) {
                    // Enable buttons
                    enableAllButtons();
                    celsiusButton.setText(R.string.button_celsius);
                    celsius = Double.parseDouble(inputText.getText().toString());
                    // Compute other temperature values based on input celsius value
                    fahrenheit = celsiusToFahrenheit(celsius);
                    kelvin = celsiusToKelvin(celsius);
                    // fahrenheit is computed first because fahrenheitToRankine takes Fahrenheit:
                    // 100 °C yields 212 °F and then 671.67 °R.
                    rankine = fahrenheitToRankine(fahrenheit);
                    romer = celsiusToRomer(celsius);
                    newton = celsiusToNewton(celsius);
                    delisle = celsiusToDelisle(celsius);
                    reaumur = celsiusToReaumur(celsius);
                    // Disable celsius button
                    celsiusButton.setClickable(false);
                    celsiusButton.setTextColor(Color.GRAY);
                    // Change text to symbol
                    inputSymbol.setText(R.string.symbol_celsius);
                    // Update button titles
                    updateButtonLabels();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_no_input, Toast.LENGTH_SHORT).show();
                }
                resultPending = true; // Result is pending for display. Clear input and refresh clicked button on next click.
            }
        });

        kelvinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText.length() != 0 && !inputText.getText().toString().equals("-") && !inputText.getText().toString().equals(".") && !inputText.getText().toString().equals("-.") && !inputText.getText().toString().equals("+") && !inputText.getText().toString().equals("+.")) {
                    // Enable buttons
                    enableAllButtons();
                    kelvinButton.setText(R.string.button_kelvin);
                    kelvin = Double.parseDouble(inputText.getText().toString());
                    // Compute other temperature values based on input kelvin value
                    celsius = kelvin - 273.15;
                    // celsius comes from subtracting 273.15 inline, the inverse of
                    // celsiusToKelvin. For 0 K this gives -273.15 °C, then -459.67 °F and 0 °R.
                    fahrenheit = celsiusToFahrenheit(celsius);
                    rankine = fahrenheitToRankine(fahrenheit);
                    romer = celsiusToRomer(celsius);
                    newton = celsiusToNewton(celsius);
                    delisle = celsiusToDelisle(celsius);
                    reaumur = celsiusToReaumur(celsius);
                    // Disable kelvin button
                    kelvinButton.setClickable(false);
                    kelvinButton.setTextColor(Color.GRAY);
                    // Change text to symbol
                    inputSymbol.setText(R.string.symbol_kelvin);
                    // Update button titles
                    updateButtonLabels();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_no_input, Toast.LENGTH_SHORT).show();
                }
                resultPending = true; // Result is pending for display. Clear input and refresh clicked button on next click.
            }
        });

        rankineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText.length() != 0 && !inputText.getText().toString().equals("-") && !inputText.getText().toString().equals(".") && !inputText.getText().toString().equals("-.") && !inputText.getText().toString().equals("+") && !inputText.getText().toString().equals("+.")) {
                    // Enable buttons
                    enableAllButtons();
                    rankineButton.setText(R.string.button_rankine);
                    rankine = Double.parseDouble(inputText.getText().toString());
                    // Compute other temperature values based on input rankine value
                    fahrenheit = rankine - 459.67;
                    // Here Fahrenheit is the pivot, found by subtracting the Rankine offset:
                    // 491.67 °R gives 32 °F, then 0 °C and 273.15 K.
                    celsius = fahrenheitToCelsius(fahrenheit);
                    kelvin = celsiusToKelvin(celsius);
                    romer = celsiusToRomer(celsius);
                    newton = celsiusToNewton(celsius);
                    delisle = celsiusToDelisle(celsius);
                    reaumur = celsiusToReaumur(celsius);
                    // Disable rankine button
                    rankineButton.setClickable(false);
                    rankineButton.setTextColor(Color.GRAY);
                    // Change text to symbol
                    inputSymbol.setText(R.string.symbol_rankine);
                    // Update button titles
                    updateButtonLabels();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_no_input, Toast.LENGTH_SHORT).show();
                }
                resultPending = true; // Result is pending for display. Clear input and refresh clicked button on next click.
            }
        });

        romerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText.length() != 0 && !inputText.getText().toString().equals("-") && !inputText.getText().toString().equals(".") && !inputText.getText().toString().equals("-.") && !inputText.getText().toString().equals("+") && !inputText.getText().toString().equals("+.")) {
                    // Enable buttons
                    enableAllButtons();
                    romerButton.setText(R.string.button_romer);
                    romer = Double.parseDouble(inputText.getText().toString());
                    // Compute other temperature values based on input Romer value
                    celsius = (romer - 7.50) * 40.00 / 21.00;
                    // celsius comes from inverting celsiusToRomer: 60 °Rø gives (60 − 7.5) × 40 /
                    // 21 = 100 °C.
                    fahrenheit = celsiusToFahrenheit(celsius);
                    kelvin = celsiusToKelvin(celsius);
                    rankine = fahrenheitToRankine(fahrenheit);
                    newton = celsiusToNewton(celsius);
                    delisle = celsiusToDelisle(celsius);
                    reaumur = celsiusToReaumur(celsius);
                    // Disable Romer button
                    romerButton.setClickable(false);
                    romerButton.setTextColor(Color.GRAY);
                    // Change text to symbol
                    inputSymbol.setText(R.string.symbol_romer);
                    // Update button titles
                    updateButtonLabels();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_no_input, Toast.LENGTH_SHORT).show();
                }
                resultPending = true; // Result is pending for display. Clear input and refresh clicked button on next click.
            }
        });

        newtonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText.length() != 0 && !inputText.getText().toString().equals("-") && !inputText.getText().toString().equals(".") && !inputText.getText().toString().equals("-.") && !inputText.getText().toString().equals("+") && !inputText.getText().toString().equals("+.")) {
                    // Enable buttons
                    enableAllButtons();
                    newtonButton.setText(R.string.button_newton);
                    newton = Double.parseDouble(inputText.getText().toString());
                    // Compute other temperature values based on input Newton value
                    celsius = newton / 0.33;
                    // celsius is the Newton value divided by 0.33, the reverse of celsiusToNewton:
                    // 33 °N gives 100 °C.
                    fahrenheit = celsiusToFahrenheit(celsius);
                    kelvin = celsiusToKelvin(celsius);
                    rankine = fahrenheitToRankine(fahrenheit);
                    romer = celsiusToRomer(celsius);
                    delisle = celsiusToDelisle(celsius);
                    reaumur = celsiusToReaumur(celsius);
                    // Disable Newton button
                    newtonButton.setClickable(false);
                    newtonButton.setTextColor(Color.GRAY);
                    // Change text to symbol
                    inputSymbol.setText(R.string.symbol_newton);
                    // Update button titles
                    updateButtonLabels();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_no_input, Toast.LENGTH_SHORT).show();
                }
                resultPending = true; // Result is pending for display. Clear input and refresh clicked button on next click.
            }
        });

        delisleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText.length() != 0 && !inputText.getText().toString().equals("-") && !inputText.getText().toString().equals(".") && !inputText.getText().toString().equals("-.") && !inputText.getText().toString().equals("+") && !inputText.getText().toString().equals("+.")) {
                    // Enable buttons
                    enableAllButtons();
                    delisleButton.setText(R.string.button_delisle);
                    delisle = Double.parseDouble(inputText.getText().toString());
                    // Compute other temperature values based on input Delisle value
                    celsius = -((delisle * 2 / 3.00) - 100);
                    // celsius is −(D × 2 / 3 − 100), so 0 °De gives 100 °C and 150 °De gives 0 °C.
                    // The next lines cut celsius to ten decimal places, using fahrenheit and
                    // kelvin as scratch space first.
                    fahrenheit = (double) celsius.intValue();  // Whole part, truncated toward zero (98.1 to 98)
                    kelvin = celsius - fahrenheit;  // Fractional part (0.1)
                    kelvin = kelvin * 10000000000.00; // Moves ten decimal places to the left of the decimal point
                    // The scaled fraction stays below 1e10 in size, so it fits in a long. For a
                    // negative celsius such as -5.25, intValue gives -5 and the fraction is -0.25.
                    // Both parts keep the sign and sum back to -5.25.
                    kelvin = (double) kelvin.longValue(); // Drops the remaining digits right of the decimal point
                    kelvin = kelvin / 10000000000.00; // Moves the decimal point back
                    celsius = fahrenheit + kelvin;  // Celsius truncated to ten decimal places
                    // From here fahrenheit and kelvin get real values from the truncated celsius,
                    // replacing the scratch parts above. Deriving them before the truncation would
                    // let it overwrite them.
                    fahrenheit = celsiusToFahrenheit(celsius);
                    kelvin = celsiusToKelvin(celsius);
                    rankine = fahrenheitToRankine(fahrenheit);
                    romer = celsiusToRomer(celsius);
                    newton = celsiusToNewton(celsius);
                    reaumur = celsiusToReaumur(celsius);
                    // Disable Delisle button
                    delisleButton.setClickable(false);
                    // Delisle was taken as input, so it alone is not recomputed; the field keeps
                    // the typed value.
                    delisleButton.setTextColor(Color.GRAY);
                    // Change text to symbol
                    inputSymbol.setText(R.string.symbol_delisle);
                    // Update button titles
                    updateButtonLabels();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_no_input, Toast.LENGTH_SHORT).show();
                }
                resultPending = true; // Result is pending for display. Clear input and refresh clicked button on next click.
            }
        });

        reaumurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText.length() != 0 && !inputText.getText().toString().equals("-") && !inputText.getText().toString().equals(".") && !inputText.getText().toString().equals("-.") && !inputText.getText().toString().equals("+") && !inputText.getText().toString().equals("+.")) {
                    // Enable buttons
                    enableAllButtons();
                    reaumurButton.setText(R.string.button_reaumur);
                    reaumur = Double.parseDouble(inputText.getText().toString());
                    // Compute other temperature values based on input Reaumur value
                    celsius = reaumur * 5.00 / 4.00;
                    // celsius is the Réaumur value × 5 / 4, so 80 °Ré gives 100 °C, the reverse of
                    // celsiusToReaumur.
                    fahrenheit = celsiusToFahrenheit(celsius);
                    kelvin = celsiusToKelvin(celsius);
                    rankine = fahrenheitToRankine(fahrenheit);
                    romer = celsiusToRomer(celsius);
                    newton = celsiusToNewton(celsius);
                    delisle = celsiusToDelisle(celsius);
                    // Disable Reaumur button
                    reaumurButton.setClickable(false);
                    reaumurButton.setTextColor(Color.GRAY);
                    // Change text to symbol
                    inputSymbol.setText(R.string.symbol_reaumur);
                    // Update button titles
                    updateButtonLabels();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_no_input, Toast.LENGTH_SHORT).show();
                }
                resultPending = true; // Result is pending for display. Clear input and refresh clicked button on next click.
            }
        });
        // Clear input and refresh clicked button on next click after result
        inputText.setOnClickListener(new View.OnClickListener() {
            // setOnClickListener holds one listener per view, so this registration replaces the
            // one set earlier. The tap-to-reset behaviour is the same.
            @Override
            public void onClick(View v) {
                // After a result, resetInput clears the field first, so text typed next starts
                // from an empty input and fresh flags.
                if (resultPending) {
                    resetInput();
                    showKeyboard();
                }
                keyboardVisible = true;
            }
        });
        return view;
    }

    /**
     * Writes nothing to the bundle. After recreation onCreateView sees a non-null bundle and skips
     * resetInput, while every field restarts at its default.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }
}
