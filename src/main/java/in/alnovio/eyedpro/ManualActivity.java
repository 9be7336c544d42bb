/*
 * Opens external media from a manual screen: each of the four buttons builds an Intent from a
 * decoded action string and a decoded URI, then hands it to startActivity. The buttons are looked
 * up once in onCreate after the layout is set, and each listener holds no state of its own.
 */
package in.alnovio.eyedpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.StringDecoder;

public class ManualActivity extends AppCompatActivity {

    public Button youtubePlayButton1, youtubePlayButton2, audioPlayButton1, audioPlayButton2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null and the
        // setOnClickListener calls below would throw.
        setContentView(R.layout.activity_manual);

        youtubePlayButton1 = findViewById(R.id.button_youtube_play_1);
        youtubePlayButton2 = findViewById(R.id.button_youtube_play_2);
        audioPlayButton1 = findViewById(R.id.button_audio_play_1);
        audioPlayButton2 = findViewById(R.id.button_audio_play_2);

        youtubePlayButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the action and the target URI come from StringDecoder.get, keyed by the
                // long constant.
                Intent youtubeIntent = new Intent(StringDecoder.get(-426184336571173L), Uri.parse(StringDecoder.get(-426300300688165L)));
                startActivity(youtubeIntent);
                StringDecoder.get(-426420559772453L);
                StringDecoder.get(-426446329576229L);
            }
        });

        youtubePlayButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent youtubeIntent = new Intent(StringDecoder.get(-45336701532965L), Uri.parse(StringDecoder.get(-45452665649957L)));
                startActivity(youtubeIntent);
                StringDecoder.get(-45572924734245L);
                StringDecoder.get(-45598694538021L);
            }
        });

        audioPlayButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio buttons parse the URI first and pass it as the Intent's data; if no
                // installed app handles that action and data, startActivity throws
                // ActivityNotFoundException, which is not caught here.
                Uri webPage=Uri.parse(StringDecoder.get(-469357347830565L));
                Intent intent = new Intent(StringDecoder.get(-469542031424293L), webPage);
                startActivity(intent);
            }
        });

        audioPlayButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webPage=Uri.parse(StringDecoder.get(-260390009010981L));
                Intent intent = new Intent(StringDecoder.get(-260578987572005L), webPage);
                startActivity(intent);
            }
        });
    }
}
