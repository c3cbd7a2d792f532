/*
 * Builds the bin's settings screen in code: a switch that saves its state and starts or stops
 * Bin_Service, and a number field whose value is saved as the bin size in MB. Both controls show
 * their current state first and only then get their listeners, so filling them in writes nothing.
 */
package app.filebrowser;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import test.photo.recovery.Bin_Service;

/**
 * The bin's settings: a switch that starts and stops Bin_Service, saved under BIN_ON_KEY so the
 * next launch keeps it, and the bin size in MB saved under binSizeKey.
 */
public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, TextWatcher {

    /**
     * Saved on/off choice; the switch itself shows whether the service is running, not this value.
     */
    public static final String BIN_ON_KEY = "bin_on";

    public Switch binSwitch;
    public EditText sizeText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        binSwitch = new Switch(getActivity());
        binSwitch.setText(getString(R.string.bin_switch_label));
        // Set before the listener is attached, so this initial state does not reach
        // onCheckedChanged or the preferences.
        binSwitch.setChecked(BrowserApp.isBinServiceRunning());
        binSwitch.setOnCheckedChangeListener(this);
        layout.addView(binSwitch);
        TextView sizeLabel = new TextView(getActivity());
        sizeLabel.setText(getString(R.string.bin_size_label));
        layout.addView(sizeLabel);
        sizeText = new EditText(getActivity());
        sizeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Shows 0 when no size has been saved yet.
        int mb = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(Strings.get().binSizeKey, 0);
        sizeText.setText(String.valueOf(mb));
        // Attached after setText, so the shown value is not saved back.
        sizeText.addTextChangedListener(this);
        layout.addView(sizeText);
        return layout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The choice is saved before the service is started or stopped, whichever way the switch
        // went.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(BIN_ON_KEY, checked).apply();
        if (!checked) {
            getActivity().stopService(new Intent(getActivity(), Bin_Service.class));
        } else {
            startBin(getActivity());
        }
    }

    /** Starts Bin_Service, in the foreground from SDK 26. */
    public static void startBin(Context context) {
        Intent intent = new Intent(context, Bin_Service.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a background start needs startForegroundService, and the
            // service must then call startForeground soon.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public final void afterTextChanged(Editable text) {
        try {
            // Each edit saves at once: typing "25" saves 2, then 25. Empty text or a number beyond
            // int range throws and saves nothing.
            int mb = Integer.parseInt(text.toString());
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt(Strings.get().binSizeKey, mb).apply();
        } catch (NumberFormatException e) {
            // an empty field keeps the saved size
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
