package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.PlaceList;

/**
 * Stand-in for the Places SDK's AutocompleteSupportFragment: a plain search field. When the typed
 * text is confirmed (the IME search/done action, or submit()), the first place of the run's place
 * list whose name contains the text is handed to the listener as a Place with its name, address
 * and position; with no such place the listener gets an error status.
 */
public class AutocompleteSupportFragment extends Fragment {
    public EditText field;
    public PlaceSelectionListener listener;
    public List<Place.Field> placeFields = Collections.emptyList();
    private CharSequence pendingText = "";
    private CharSequence hint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        field = new EditText(inflater.getContext());
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setText(pendingText);
        field.setHint(hint);
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
        return field;
    }

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        placeFields = fields;
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener placeSelectionListener) {
        listener = placeSelectionListener;
    }

    public AutocompleteSupportFragment setText(CharSequence text) {
        pendingText = text;
        if (field != null) {
            field.setText(text);
        }
        return this;
    }

    public AutocompleteSupportFragment setHint(CharSequence text) {
        hint = text;
        if (field != null) {
            field.setHint(text);
        }
        return this;
    }

    /** Looks the typed text up in the place list and hands the place (or an error) to the listener. */
    public void submit() {
        String typed = field != null ? field.getText().toString() : String.valueOf(pendingText);
        if (listener == null) {
            return;
        }
        String wanted = typed.trim().toLowerCase(Locale.ROOT);
        if (!wanted.isEmpty()) {
            for (PlaceList.Place p : PlaceList.load().places) {
                if (p.name != null && p.name.toLowerCase(Locale.ROOT).contains(wanted)) {
                    listener.onPlaceSelected(new Place(p.name, p.address, Collections.singletonList(Place.Type.POINT_OF_INTEREST),
                            new LatLng(p.lat, p.lon), null, null));
                    return;
                }
            }
        }
        listener.onError(new Status(CommonStatusCodes.ERROR, "No place matches " + typed));
    }
}
