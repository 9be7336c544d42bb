/*
 * Phone state listener that mutes the held travel-mode service during calls. When a call rings or
 * goes off-hook, any speech in progress is stopped and announcements are disabled; when the line
 * returns to idle, announcements are enabled again. Each branch tests a different state, so at
 * most one runs per callback.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

public class CallStateHandler extends PhoneStateListener
{

    public final WhereAmITravelModeService service;

    public CallStateHandler(WhereAmITravelModeService whereAmITravelModeService)
    {
        service=whereAmITravelModeService;
    }

    @Override
    public void onCallStateChanged(int callState, String incomingNumber) {
        // Incoming call: the speech is cut off at once and announceEnabled is cleared so nothing
        // new is spoken.
        if (callState == TelephonyManager.CALL_STATE_RINGING) {
            StringTable.get(-838690175548197L);
            StringTable.get(-838776074894117L);
            if(service.tts.isSpeaking())
                service.tts.stop();
            service.announceEnabled = false;
        }
        // Idle means no call is active, so announcements may resume.
        if (callState == TelephonyManager.CALL_STATE_IDLE) {
            StringTable.get(-838986528291621L);
            StringTable.get(-839072427637541L);
            service.announceEnabled = true;
        }
        if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
            StringTable.get(-839274291100453L);
            StringTable.get(-839360190446373L);
            //lets stop all talking too
            if(service.tts.isSpeaking())
                service.tts.stop();
            service.announceEnabled = false;
        }

        // The base listener is called after the service flags have been updated.
        super.onCallStateChanged(callState, incomingNumber);
    }
}
