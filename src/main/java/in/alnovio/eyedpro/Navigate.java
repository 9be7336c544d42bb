/*
 * Search screen where the query is typed or filled from a voice activity started for a result. The
 * search click URL-encodes the query, puts it into a request URL and issues a GET through a
 * JsonRequestBuilder from RequestFactory. The JSON reply arrives in a callback that deserializes
 * it with the shared Gson into an ErrorResponse. Failures, whether thrown while building the
 * request or passed to the callback, are reported and shown as a long toast.
 */
package in.alnovio.eyedpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestBuilder;
import unnamed.StringDecoder;
import unnamed.Task;
import unnamed.CommonUtils;
import unnamed.ResultCallback;
import unnamed.RequestFactory;
import unnamed.BaseTask;
import unnamed.ErrorResponse;
import unnamed.JsonRequestBuilder;

public class Navigate extends AppCompatActivity {
  public Button searchButton;
  public Button voiceButton;
  public TextView searchText;
  public ListView resultList;
  public String query;
  public Gson gson = new Gson();

  /**
   * Request code that ties the voice activity's result back to this screen in onActivityResult.
   */
  public static final int REQUEST_CODE_VOICE = 0;


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK reply to the voice request is used; the first string in the returned list
    // replaces the search text, so an empty list would throw.
    if (requestCode == REQUEST_CODE_VOICE && resultCode == RESULT_OK) {
      List<String> results = data.getStringArrayListExtra(StringDecoder.decode(-529538429582117L));
      String spokenText = results.get(0);
      this.searchText.setText(spokenText);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_navigate);
    this.searchButton = (Button)this.findViewById(R.id.searchButton);
    this.searchText = (TextView)this.findViewById(R.id.editSearchText);
    this.resultList = (ListView)this.findViewById(R.id.listView);

    this.voiceButton = (Button)this.findViewById(R.id.voiceButton);
    this.voiceButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Navigate thisNavActivity = Navigate.this;
        Intent intent = new Intent(StringDecoder.decode(-529173357361957L));
        intent.putExtra(StringDecoder.decode(-529340861086501L), StringDecoder.decode(-529495479909157L));
        thisNavActivity.startActivityForResult(intent, REQUEST_CODE_VOICE);
      }
    });
    this.searchText.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Navigate thisNavActivity = Navigate.this;
        boolean isEmpty = thisNavActivity.searchText.getText().equals(null);
      }
    });
    this.searchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Navigate navigateActivity = Navigate.this;
        // The text is URL-encoded first, then one substring of the encoded form is replaced with
        // another before it goes into the URL.
        navigateActivity.query = Uri.encode(navigateActivity.searchText.getText().toString());
        navigateActivity.query = navigateActivity.query.replace(StringDecoder.decode(-506745038142245L), StringDecoder.decode(-506753628076837L));
        List itemList = new ArrayList();
        List titleList = new ArrayList();
        List metaList = new ArrayList();
        try {
          RequestBuilder requestBuilder = RequestFactory.create(navigateActivity.getApplicationContext());
          // The URL is a prefix, the encoded query and two suffixes joined in that order.
          String urlString = StringDecoder.decode(-506762218011429L) + navigateActivity.query + StringDecoder.decode(-507045685852965L) + StringDecoder.decode(-507071455656741L);
          JsonRequestBuilder jsonBuilder = (JsonRequestBuilder)requestBuilder;
          jsonBuilder.method = "GET";
          // A string starting with "/" is treated as a local path and converted to a file: URI.
          if (!TextUtils.isEmpty(urlString) && urlString.startsWith("/")) {
            urlString = new File(urlString).toURI().toString();
          }
          jsonBuilder.uri = urlString;
          // Building the task and attaching the callback are separate steps; the callback is set
          // afterwards through BaseTask.setCallback and receives either an exception or the JSON
          // object.
          Task<JsonObject> task = jsonBuilder.asJsonObject();
          ResultCallback callback = new ResultCallback() {
            public void onComplete(Exception exception, Object obj) {
              // A failed request is reported and shown as a long toast, and the reply is not
              // parsed.
              if (exception != null) {
                CommonUtils.reportException(exception, exception);
                Toast.makeText(Navigate.this.getApplicationContext(), StringDecoder.decode(-507243254348581L), Toast.LENGTH_LONG).show();
                return;
              }
              JsonObject result = (JsonObject)obj;
              StringBuilder resultSb = CommonUtils.newBuilderAfterLogging(-5200232151845L);
              resultSb.append(StringDecoder.decode(-5238886857509L));
              resultSb.append(result);
              resultSb.toString();
              // The reply is deserialized with the activity's shared Gson instance.
              ErrorResponse response = Navigate.this.gson.fromJson(result, ErrorResponse.class);
            }
          };
          BaseTask baseTask = (BaseTask)task;
          baseTask.setCallback(callback);
        }
        catch (Exception ex) {
          CommonUtils.reportException(ex, ex);
          Toast.makeText(navigateActivity.getApplicationContext(), StringDecoder.decode(-507243254348581L), Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_navigate, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The settings item is consumed with no action; all other items go to the superclass.
    if(id == R.id.action_settings) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
