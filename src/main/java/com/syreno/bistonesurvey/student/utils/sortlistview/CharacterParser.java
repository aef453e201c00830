package com.syreno.bistonesurvey.student.utils.sortlistview;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Spells Chinese text in pinyin, used to sort names by letter and to match typed Latin letters
 * against Chinese names.
 */
public class CharacterParser {

    private static CharacterParser instance;

    /** Han characters to pinyin, then the tone marks and other accents to plain ASCII. */
    private final Transliterator transliterator;

    private CharacterParser() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * Returns the pinyin of chs without tones or spaces, in lower case, e.g. "北京大学" gives
     * "beijingdaxue". Latin letters and digits in chs are kept (lower-cased).
     */
    public synchronized String getSelling(String chs) {
        String latin = transliterator.transliterate(chs);
        return latin.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
