package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The languages of OcrCaptureActivity2's speech-language dialog: code by name, from LanguageNames; the name list is filled by the screen. */
public class OcrLanguages {
    public static ArrayList<String> languageNames;
    public static final LinkedHashMap<String, String> languageMap = new LinkedHashMap<>();

    static {
        for (int i = 0; i < LanguageNames.LANGUAGES.length; i++) {
            languageMap.put(LanguageNames.entries[i], LanguageNames.LANGUAGES[i]);
        }
    }
}
