/*
 * Shows the language names from a string array resource and turns a tapped name into a language
 * code. The code is applied as the resource locale, saved in the app settings object and two
 * preference files, and then MainActivity restarts in a fresh task. The name-to-code mapping is a
 * switch on the name's hashCode, where an equals check confirms each case.
 */
package in.alnovio.eyedpro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Objects;

import unnamed.AppSettings;
import unnamed.StringDecoder;

public class languageSetting extends AppCompatActivity {

    public ListView listView;
    public String[] languageNames;
    /**
     * Default code before any tap. An unrecognised tapped name leaves this value in place.
     */
    public String language = StringDecoder.decode(-396974263991077L);

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language_setting);
        this.listView = (ListView) findViewById(R.id.listView);
        // Each entry in this array must match one of the switch's name strings exactly. Otherwise
        // a tap keeps the previous code.
        this.languageNames = getResources().getStringArray(R.array.array_language);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, this.languageNames);
        this.listView.setAdapter(arrayAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped name is read back from the adapter at that position.
                String languageName = (String) arrayAdapter.getItem(position);
                Objects.requireNonNull(languageSetting.this);
                // An unknown item leaves the current language unchanged
                String languageCode = languageSetting.this.language;
                // The hash only narrows the candidates, and equals decides, because different
                // strings can share a hash. A hash match whose text differs falls through to break
                // and keeps the previous code.
                switch (languageName.hashCode()) {
                    case -1883983667:
                        if (languageName.equals(StringDecoder.decode(-397485365099301L))) {
                            languageCode = StringDecoder.decode(-397773127908133L);
                            break;
                        }
                        break;
                    case -1775884449:
                        if (languageName.equals(StringDecoder.decode(-397352221113125L))) {
                            languageCode = StringDecoder.decode(-397734473202469L);
                            break;
                        }
                        break;
                    case -1764554162:
                        if (languageName.equals(StringDecoder.decode(-397399465753381L))) {
                            languageCode = StringDecoder.decode(-397747358104357L);
                            break;
                        }
                        break;
                    case -1155610204:
                        if (languageName.equals(StringDecoder.decode(-397442415426341L))) {
                            languageCode = StringDecoder.decode(-397760243006245L);
                            break;
                        }
                        break;
                    case -1074763917:
                        if (languageName.equals(StringDecoder.decode(-397249141898021L))) {
                            languageCode = StringDecoder.decode(-397695818496805L);
                            break;
                        }
                        break;
                    case -517823520:
                        if (languageName.equals(StringDecoder.decode(-397176127453989L))) {
                            languageCode = StringDecoder.decode(-397670048693029L);
                            break;
                        }
                        break;
                    case -347177772:
                        if (languageName.equals(StringDecoder.decode(-397141767715621L))) {
                            languageCode = StringDecoder.decode(-397657163791141L);
                            break;
                        }
                        break;
                    case -176239783:
                        if (languageName.equals(StringDecoder.decode(-397210487192357L))) {
                            languageCode = StringDecoder.decode(-397682933594917L);
                            break;
                        }
                        break;
                    case -143377541:
                        if (languageName.equals(StringDecoder.decode(-397283501636389L))) {
                            languageCode = StringDecoder.decode(-397708703398693L);
                            break;
                        }
                        break;
                    case 60895824:
                        if (languageName.equals(StringDecoder.decode(-396987148892965L))) {
                            languageCode = StringDecoder.decode(-397592739281701L);
                            break;
                        }
                        break;
                    case 65610643:
                        if (languageName.equals(StringDecoder.decode(-397085933140773L))) {
                            languageCode = StringDecoder.decode(-397631393987365L);
                            break;
                        }
                        break;
                    case 699082148:
                        if (languageName.equals(StringDecoder.decode(-397317861374757L))) {
                            languageCode = StringDecoder.decode(-397721588300581L);
                            break;
                        }
                        break;
                    case 811777979:
                        if (languageName.equals(StringDecoder.decode(-397051573402405L))) {
                            languageCode = StringDecoder.decode(-397618509085477L);
                            break;
                        }
                        break;
                    case 986206080:
                        if (languageName.equals(StringDecoder.decode(-397519724837669L))) {
                            languageCode = StringDecoder.decode(-397786012810021L);
                            break;
                        }
                        break;
                    case 1645322253:
                        if (languageName.equals(StringDecoder.decode(-397554084576037L))) {
                            languageCode = StringDecoder.decode(-397798897711909L);
                            break;
                        }
                        break;
                    case 1969163468:
                        if (languageName.equals(StringDecoder.decode(-397021508631333L))) {
                            languageCode = StringDecoder.decode(-397605624183589L);
                            break;
                        }
                        break;
                    case 2129449382:
                        if (languageName.equals(StringDecoder.decode(-397111702944549L))) {
                            languageCode = StringDecoder.decode(-397644278889253L);
                            break;
                        }
                        break;
                }
                languageSetting.this.language = languageCode;
                StringDecoder.decode(-397811782613797L);
                StringDecoder.decode(-397884797057829L);
                // The chosen code becomes the Locale that is set on this Resources configuration.
                Locale locale = new Locale(languageSetting.this.language);
                Resources resources = languageSetting.this.getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                configuration.locale = locale;
                // Updates the shared Resources in place. Screens already built keep their old
                // text, which is why the task is restarted below.
                resources.updateConfiguration(configuration, displayMetrics);
                // Writes the language to the settings object's field and its own preferences
                // editor with apply, which writes asynchronously, and then to a second file with
                // commit, which writes synchronously.
                AppSettings settings = App.settings;
                String savedLanguage = settings.language = languageSetting.this.language;
                (settings.editor = settings.preferences.edit()).putString(StringDecoder.decode(-364749124369189L), settings.language);
                settings.editor.apply();
                SharedPreferences.Editor settingsEdit = settings.context.getSharedPreferences(StringDecoder.decode(-364800663976741L), Context.MODE_PRIVATE).edit();
                settingsEdit.putString(StringDecoder.decode(-364873678420773L), savedLanguage);
                settingsEdit.commit();
                // A third copy goes to application-context preferences. commit ensures it is on
                // disk before the restart.
                SharedPreferences.Editor edit = languageSetting.this.getApplicationContext().getSharedPreferences(StringDecoder.decode(-397987876272933L), Context.MODE_PRIVATE).edit();
                edit.putString(StringDecoder.decode(-398060890716965L), languageSetting.this.language);
                edit.commit();
                Intent intent = new Intent(languageSetting.this, MainActivity.class);
                // Removes the old stack so every screen is rebuilt with the new locale.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                languageSetting.this.startActivity(intent);
                // Finishes this screen after starting the new task. The toast uses the application
                // context, so it still shows after the activity is gone, naming the chosen
                // language.
                languageSetting.this.finish();
                Toast.makeText(languageSetting.this.getApplicationContext(), StringDecoder.decode(-907671645289253L) + languageName, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
