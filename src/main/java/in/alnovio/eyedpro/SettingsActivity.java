/*
 * Shows and edits the app's stored preferences, which live in App.appInfo: distance unit, the
 * number toggle, language mode, speech engine and remote debug logging. onCreate binds the views
 * and copies each stored value into its control. Only after that does it attach listeners, and
 * each listener writes later user changes straight back through an App.appInfo setter. Debug
 * logging can be switched on from its toggle, or by a successful result for request 1002 in
 * onActivityResult; any other result switches it off. A button runs shell commands on a worker
 * thread and then shows a custom toast on the UI thread.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bugfender.sdk.Bugfender;

import java.io.DataOutputStream;
import java.util.Locale;

import unnamed.CommonUtils;
import unnamed.ContentDescriptionDelegate;
import unnamed.NegativeLanguageListener;
import unnamed.PositiveLanguageListener;
import unnamed.StringDecoder;

public class SettingsActivity extends AppCompatActivity
{
    public static final int NONE;

    static
    {
        NONE = 0;
        StringDecoder.decode(-588010114349861L);
    }

    /**
     * Cached application object. The settings themselves are read and written through the static
     * App.appInfo, not through this field.
     */
    public App app;

    public RadioGroup distanceUnitGroup;
    public RadioButton kmRadio, milesRadio;

    public RadioGroup ttsEngineGroup;
    public RadioButton userRadio, googleRadio;

    public RadioGroup langGroup;
    public RadioButton defLangRadio, engRadio;

    public ToggleButton numToggle;
    public ToggleButton debugToggle;

    public TextView localeText;
    public Button clearGmsButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent)
    {
        // Only a RESULT_OK result for request 1002 enables debug logging. A cancelled 1002 result
        // and any result for another request code both uncheck the toggle, store false and pass
        // the result on to the superclass.
        if (requestCode == 1002)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The returned intent carries two extras, read here as a log key and a nickname,
                // which are handed to Bugfender.setDeviceString. The toggle and the stored flag
                // change only after Bugfender is set up.
                String logKey = returnIntent.getStringExtra(StringDecoder.decode(-587559142783781L));
                String nickName = returnIntent.getStringExtra(StringDecoder.decode(-587610682391333L));
                Bugfender.init(SettingsActivity.this, StringDecoder.decode(-587662221998885L), false);
                Bugfender.enableLogcatLogging();
                Bugfender.setDeviceString(nickName, logKey);
                Bugfender.enableUIEventLogging((App) this.getApplicationContext());
                debugToggle.setChecked(true);
                App.appInfo.setDebugEnabled(true);
            }
            else
            {
                debugToggle.setChecked(false);
                App.appInfo.setDebugEnabled(false);
                super.onActivityResult(requestCode, resultCode, returnIntent);
            }
        }
        else
        {
            debugToggle.setChecked(false);
            App.appInfo.setDebugEnabled(false);
            super.onActivityResult(requestCode, resultCode, returnIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        app = (App) this.getApplicationContext();

        distanceUnitGroup = (RadioGroup) findViewById(R.id.distance_unit_radiogroup);
        kmRadio = (RadioButton) findViewById(R.id.km_radiobutton);
        milesRadio = (RadioButton) findViewById(R.id.miles_radiobutton);

        numToggle = (ToggleButton) findViewById(R.id.numToggleButton);
        debugToggle = (ToggleButton) findViewById(R.id.debugToggleButton);

        langGroup = (RadioGroup) findViewById(R.id.lang_radiogroup);
        engRadio = (RadioButton) findViewById(R.id.engRadiobutton);
        defLangRadio = (RadioButton) findViewById(R.id.defLangRadiobutton);
        localeText = (TextView) findViewById(R.id.locale_textview);

        ttsEngineGroup = (RadioGroup) findViewById(R.id.tts_engine_radiogroup);
        userRadio = (RadioButton) findViewById(R.id.user_radiobutton);
        googleRadio = (RadioButton) findViewById(R.id.google_radiobutton);

        clearGmsButton = (Button) findViewById(R.id.clearGmsButton);

        // Controls are synced from stored values before any listener is attached further down.
        // Because of that order, these setChecked calls neither write back to App.appInfo nor open
        // the language dialog. String.matches treats the decoded text as a whole-string regex, and
        // a unit matching neither pattern leaves both radios in their layout state.
        final String distanceUnit = App.appInfo.distanceUnit;
        if (distanceUnit.matches(StringDecoder.decode(-587146825923365L)))
        {
            kmRadio.setChecked(true);
            milesRadio.setChecked(false);
        }
        else if (distanceUnit.matches(StringDecoder.decode(-587159710825253L)))
        {
            kmRadio.setChecked(false);
            milesRadio.setChecked(true);
        }
        final Boolean debugEnabled = App.appInfo.debugEnabled;
        debugToggle.setChecked(debugEnabled);

        final Boolean numEnabled = App.appInfo.numEnabled;
        numToggle.setChecked(numEnabled);

        final Boolean defaultLangEnabled = App.appInfo.defaultLangEnabled;
        // The stored flag picks the checked language radio and also controls the locale line,
        // which is hidden when English is forced.
        if (defaultLangEnabled)
        {
            defLangRadio.setChecked(true);
            engRadio.setChecked(false);
            localeText.setVisibility(View.VISIBLE);
        }
        else
        {
            defLangRadio.setChecked(false);
            engRadio.setChecked(true);
            localeText.setVisibility(View.GONE);
        }
        // The locale line joins display language, a separator, language code, a separator and
        // country. For an en_US default locale displayed in English, that gives English, en and
        // US.
        Locale locale = Locale.getDefault();
        localeText.setText(locale.getDisplayLanguage() + StringDecoder.decode(-587211250432805L) + locale.getLanguage() + StringDecoder.decode(-587219840367397L) + locale.getCountry());

        final String engineValue = App.appInfo.ttsEngine;
        // Any engine value that does not match the first pattern selects the Google radio.
        if (engineValue.matches(StringDecoder.decode(-587228430301989L)))
        {
            userRadio.setChecked(true);
            googleRadio.setChecked(false);
        }
        else
        {
            userRadio.setChecked(false);
            googleRadio.setChecked(true);
        }

        distanceUnitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Stores one of two fixed decoded unit strings. A checkedId that belongs to
                // neither radio, such as -1 when the group is cleared, changes nothing.
                if (checkedId == R.id.km_radiobutton)
                    App.appInfo.setDistanceUnit(StringDecoder.decode(-700757300837157L));
                else if (checkedId == R.id.miles_radiobutton)
                    App.appInfo.setDistanceUnit(StringDecoder.decode(-700770185739045L));
            }
        });

        langGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (checkedId == R.id.engRadiobutton)
                {
                    App.appInfo.setDefaultLangEnabled(false);
                    localeText.setVisibility(View.GONE);
                }
                else if (checkedId == R.id.defLangRadiobutton)
                {
                    // Picking the device language opens a confirmation dialog, and both its yes
                    // and no handlers receive this activity. The locale line is shown and
                    // refreshed straight away, before the user answers.
                    new AlertDialog.Builder(SettingsActivity.this).setTitle(getResources().getString(R.string.lang_change_info_title)).setMessage(getResources().getString(R.string.lang_change_info_msg)).setPositiveButton(android.R.string.yes, new PositiveLanguageListener(SettingsActivity.this)).setNegativeButton(android.R.string.no, new NegativeLanguageListener(SettingsActivity.this)).setIcon(android.R.drawable.ic_dialog_alert).show();
                    localeText.setVisibility(View.VISIBLE);
                    Locale locale = Locale.getDefault();
                    localeText.setText(locale.getDisplayLanguage() + StringDecoder.decode(-870283954977573L) + locale.getLanguage() + StringDecoder.decode(-870292544912165L) + locale.getCountry());
                }
            }
        });

        numToggle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // ToggleButton flips its state before OnClickListener runs, so isChecked already
                // holds the new value that gets stored.
                if (numToggle.isChecked())
                    App.appInfo.setNumEnabled(true);
                else
                    App.appInfo.setNumEnabled(false);
            }
        });

        debugToggle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (debugToggle.isChecked())
                {
                    String nickName = App.appInfo.nickName;

                    // Remote logging is set up only when the stored nickname does not match the
                    // decoded pattern and App.isDebug is false. In every checked case the debug
                    // flag is still stored as true.
                    if (!nickName.matches(StringDecoder.decode(-587803955919653L)))
                    {
                        String packageName, appInfo = StringDecoder.decode(-587808250886949L);
                        PackageInfo packInfo;

                        try
                        {
                            packageName = SettingsActivity.this.getPackageName();
                            // If the package lookup fails, the stack trace is printed and the
                            // version name is not appended.
                            packInfo = getPackageManager().getPackageInfo(packageName, 0);
                            appInfo += packInfo.versionName;
                        }
                        catch (PackageManager.NameNotFoundException e)
                        {
                            e.printStackTrace();
                        }

                        if (!App.isDebug)
                        {
                            Bugfender.init(SettingsActivity.this, StringDecoder.decode(-587821135788837L), false);
                            Bugfender.enableLogcatLogging();
                            // Here the nickname is paired with a fixed decoded key, unlike
                            // onActivityResult, which uses both values from the returned intent.
                            Bugfender.setDeviceString(StringDecoder.decode(-587962869709605L), nickName);
                            Bugfender.enableUIEventLogging((App) SettingsActivity.this.getApplicationContext());
                        }
                    }
                    App.appInfo.setDebugEnabled(true);
                }
                else
                {
                    // Unchecking only clears the stored flag and does not undo the Bugfender setup
                    // done earlier.
                    App.appInfo.setDebugEnabled(false);
                }
            }
        });

        ttsEngineGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (checkedId == R.id.user_radiobutton)
                    App.appInfo.setTtsEngine(StringDecoder.decode(-714290742786853L));
                else if (checkedId == R.id.google_radiobutton)
                    App.appInfo.setTtsEngine(StringDecoder.decode(-714342282394405L));
            }
        });

        clearGmsButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The button stays disabled until this activity is created again, so a second
                // tap cannot start the shell again while it runs.
                clearGmsButton.setEnabled(false);
                // The shell is waited for on a worker thread, and the toast is shown on the UI
                // thread once it exits.
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            SettingsActivity.this.getApplicationContext().getPackageName();
                            Runtime r = Runtime.getRuntime();
                            // Two processes are started. The second receives two command lines on its
                            // input, which is then closed so the process can finish. waitFor holds this
                            // worker thread until that process exits.
                            r.exec(StringDecoder.decode(-586828998343461L));
                            Process process = Runtime.getRuntime().exec(StringDecoder.decode(-586966437296933L));
                            DataOutputStream os = new DataOutputStream(process.getOutputStream());
                            os.writeBytes(StringDecoder.decode(-586979322198821L));
                            os.writeBytes(StringDecoder.decode(-587121056119589L));
                            os.flush();
                            os.close();
                            process.waitFor();
                        }
                        catch (Exception e)
                        {
                            // A failure to start or write to either process is only printed, and
                            // the thread still goes on to the toast below.
                            e.printStackTrace();
                        }

                        // Views must be inflated and shown on the UI thread, so the toast is
                        // posted there. It shows the same restart message whether or not the
                        // commands succeeded.
                        runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                String eventResult = getString(R.string.event_restart_phone);
                                View toastView = SettingsActivity.this.getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) SettingsActivity.this.findViewById(R.id.toast_layout_root));
                                // A single delegate built from the message is set on both the
                                // toast root and its text view, so both share the same
                                // accessibility handling.
                                ContentDescriptionDelegate delegate = new ContentDescriptionDelegate(SettingsActivity.this, eventResult);
                                toastView.setAccessibilityDelegate(delegate);
                                TextView toastText = (TextView) toastView.findViewById(R.id.text);
                                toastText.setText(eventResult);
                                toastText.setAccessibilityDelegate(delegate);
                                // A new Toast on the application context is passed to
                                // CommonUtils.showCustomToast, together with a duration value of 1
                                // and the prepared view.
                                CommonUtils.showCustomToast(new Toast(SettingsActivity.this.getApplicationContext()), 1, toastView);
                            }
                        });
                    }
                }).start();
            }
        });
    }
}
