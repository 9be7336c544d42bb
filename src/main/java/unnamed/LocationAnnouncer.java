/*
 * Builds a spoken and notified description of the device's location from state held in
 * WhereAmITravelModeService, then schedules itself again on the service's delayHandler. The
 * service supplies the geocoded addresses, landmark titles, subtitles, accuracy text and the last
 * announced label. The run writes back attempts and eventLabel. When the service marks the host
 * unreachable, only an error is spoken. Otherwise the new label is compared with the stored one so
 * that travel mode can skip repeats, and the text is then spoken and shown in a notification that
 * replaces the previous one.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.location.Address;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.Service.WhereAmITravelModeService;

import java.util.List;
import java.util.Objects;

/**
 * Each run announces and notifies the current location, then reposts itself after intervalMillis.
 * It keeps repeating until its callbacks are removed from delayHandler.
 */
public class LocationAnnouncer implements Runnable {
	public final WhereAmITravelModeService service;

	public LocationAnnouncer(WhereAmITravelModeService service) {
		this.service = service;
	}

	@Override
	public void run() {
		StringDecoder.decode(-817872469064485L);
		StringDecoder.decode(-817958368410405L);
		// Counted on every run, including runs that only report the unreachable host.
		this.service.attempts++;
		WhereAmITravelModeService service = this.service;
		Objects.requireNonNull(service);
		// Starts as a decoded default and keeps that value when there are no addresses, where the
		// pattern check below then handles it.
		String eventLabel = StringDecoder.decode(-824426589158181L);
		StringDecoder.decode(-824430884125477L);
		if (service.hostUnreachable) {
			// QUEUE_FLUSH drops any queued speech so the error is heard at once; no notification
			// is posted, but the run still reposts itself at the end.
			service.tts.speak(service.getResources().getString(R.string.error_no_slow_internet2), TextToSpeech.QUEUE_FLUSH, null);
		} else {
			List<Address> addresses = service.addresses;
			if (addresses != null && addresses.size() != 0) {
                // getMaxAddressLineIndex gives the last valid index, so size is the line count: an
                // index of 2 gives 3 lines, and -1 for an address without lines gives 0.
                int size = service.addresses.get(0).getMaxAddressLineIndex() + 1;
                String[] addressLines = new String[size];
                // Joins the lines of the first address with no separator, and only this text
                // becomes the label.
                StringBuilder address = new StringBuilder();
				for (int i = 0; i <= service.addresses.get(0).getMaxAddressLineIndex(); i++) {
					address.append(service.addresses.get(0).getAddressLine(i));
				}
                // Builds a second join of the same lines: while its text equals a decoded value it
                // is replaced by the line, otherwise a decoded separator and the line are
                // appended.
                StringBuilder addr = new StringBuilder();
				for (int i = 0; i < size; i++) {
					addressLines[i] = service.addresses.get(0).getAddressLine(i);
					if (addr.toString().equals(StringDecoder.decode(-824435179092773L))) {
						addr = new StringBuilder(addressLines[i]);
					} else {
						addr.append(StringDecoder.decode(-824439474060069L));
						addr.append(addressLines[i]);
					}
					if (i == size) {
                        break;
                    }
				}
				eventLabel = address.toString();
				CommonUtils.newBuilderAfterLogging(-824452358961957L).append(StringDecoder.decode(-824538258307877L)).append(addr).toString();
				StringDecoder.decode(-824697172097829L);
				StringDecoder.decode(-824783071443749L);
			}
			// A label matching the decoded pattern falls back to the first subtitle, or to the
			// no-address string when there is none.
			if (eventLabel.matches(StringDecoder.decode(-824946280200997L))) {
				String[] subtitles = service.subtitles;
				if (subtitles[0] != null) {
					eventLabel = subtitles[0];
				} else {
					eventLabel = service.getResources().getString(R.string.error_no_address_found);
				}
			}
			// Remembers whether the location is unchanged since the last announcement
			Boolean unchanged = false;
			// While the stored label still holds its initial value, it is replaced and unchanged stays
			// false, so the first real label is always announced.
			if (service.eventLabel.equalsIgnoreCase(StringDecoder.decode(-824950575168293L))) {
				service.eventLabel = eventLabel;
			} else if (service.eventLabel.equalsIgnoreCase(eventLabel)) {
				unchanged = true;
			} else {
				service.eventLabel = eventLabel;
			}
			StringDecoder.decode(-824972050004773L);
			// Splits into at most 10 parts; with more than 3, the last 3 are dropped and the rest
			// joined with no separator, so parts A, B, C, D, E give AB. The stored label was
			// already set from the unsplit text, so change detection compares full labels.
			String[] parts = eventLabel.split(StringDecoder.decode(-824976344972069L), 10);
			if (parts.length > 3) {
                StringBuilder formattedLabel = new StringBuilder();
				for (int j = 0; j < parts.length - 3; j++) {
					formattedLabel.append(parts[j]);
				}
				eventLabel = formattedLabel.toString();
			}
			String result = service.getResources().getString(R.string.message_current_location) + StringDecoder.decode(-824984934906661L) + eventLabel;
			String landmarkInfo;
			// Landmarks two and three are appended only when the first exists, and each is checked
			// on its own.
			if (service.titles[0] != null) {
				StringDecoder.decode(-824993524841253L);
				StringDecoder.decode(-825079424187173L);
				landmarkInfo = service.getResources().getString(R.string.landmark) + StringDecoder.decode(-825298467519269L) + service.getResources().getString(R.string.one) + StringDecoder.decode(-825311352421157L) + service.titles[0];
				if (service.titles[1] != null) {
					StringDecoder.decode(-825324237323045L);
					StringDecoder.decode(-825410136668965L);
					landmarkInfo = CommonUtils.newBuilderWithString(landmarkInfo).append(StringDecoder.decode(-825629180001061L)).append(service.getResources().getString(R.string.two)).append(StringDecoder.decode(-825642064902949L)).append(service.titles[1]).toString();
				}
				if (service.titles[2] != null) {
					StringDecoder.decode(-825654949804837L);
					StringDecoder.decode(-825740849150757L);
					landmarkInfo = CommonUtils.newBuilderWithString(landmarkInfo).append(StringDecoder.decode(-825959892482853L)).append(service.getResources().getString(R.string.three)).append(StringDecoder.decode(-825972777384741L)).append(service.titles[2]).toString();
				}
			} else {
				landmarkInfo = service.getResources().getString(R.string.landmark) + StringDecoder.decode(-825985662286629L) + service.getResources().getString(R.string.error_no_address_found);
			}
			// The final text is location, landmarks, then accuracy, joined by decoded separators;
			// the same string is spoken and notified.
			String accuracyInfo = CommonUtils.newBuilderWithString(result).append(StringDecoder.decode(-825994252221221L)).append(landmarkInfo).append(StringDecoder.decode(-826015727057701L)).append(service.accuracyText).toString();
			StringDecoder.decode(-826037201894181L);
			StringDecoder.decode(-826101626403621L);
			String firstSubtitle = service.subtitles[0];
			StringDecoder.decode(-826191820716837L);
			StringDecoder.decode(-826196115684133L);
			StringDecoder.decode(-826282015030053L);
			// In travel mode speech happens only when the label changed; otherwise every run
			// speaks.
			if (service.announceEnabled) {
				if (service.travelModeOn) {
					StringDecoder.decode(-826509648296741L);
					StringDecoder.decode(-826595547642661L);
					if (!unchanged) {
						// QUEUE_ADD places this after any speech already playing rather than
						// cutting it off.
						service.tts.speak(accuracyInfo, TextToSpeech.QUEUE_ADD, null);
						StringDecoder.decode(-826797411105573L);
						StringDecoder.decode(-826883310451493L);
					}
				} else {
					StringDecoder.decode(-826969209797413L);
					StringDecoder.decode(-827055109143333L);
					service.tts.speak(accuracyInfo, TextToSpeech.QUEUE_ADD, null);
				}
			}
			NotificationManager notificationManager = (NotificationManager) service.getSystemService(StringDecoder.decode(-827226907835173L));
			// Notification channels exist only from API 26, and
			// re-creating a channel with the same ID doesn't duplicate it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel(StringDecoder.decode(-827282742410021L), StringDecoder.decode(-827304217246501L), NotificationManager.IMPORTANCE_HIGH);
				notificationManager.createNotificationChannel(channel);
			}
			// The same fixed notificationId is used on every run, so each notification replaces
			// the previous one instead of adding another.
			notificationManager.notify(WhereAmITravelModeService.notificationId, service.buildNotification(accuracyInfo));
		}
		// Reposting this same instance keeps the cycle going whichever branch ran.
		this.service.delayHandler.postDelayed(this, WhereAmITravelModeService.intervalMillis);
	}
}
