package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import in.alnovio.eyedpro.Service.GeofenceLocationService;

/** Keeps the geofence guidance silent during a call: ringing or off-hook stops speech, idle allows it. */
public class PhoneStateHandler extends PhoneStateListener {
    public final GeofenceLocationService service;

    public PhoneStateHandler(GeofenceLocationService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int callState, String incomingNumber) {
        if (callState == TelephonyManager.CALL_STATE_RINGING || callState == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (service.textToSpeech != null && service.textToSpeech.isSpeaking()) {
                service.textToSpeech.stop();
            }
            service.ttsEnabled = false;
        } else if (callState == TelephonyManager.CALL_STATE_IDLE) {
            service.ttsEnabled = true;
        }
        super.onCallStateChanged(callState, incomingNumber);
    }
}
