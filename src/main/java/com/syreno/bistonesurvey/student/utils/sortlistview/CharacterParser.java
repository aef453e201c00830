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

    /** Place names that Han-Latin reads otherwise (长沙 as zhangsha, 成都 as chengdou), read first. */
    private static final String PLACES = "^长 > chang; 都 > du; 厦门 > xiamen; 蚌埠 > bengbu; 六安 > luan; 喀什 > kashi;";

    private CharacterParser() {
        // The place rules come before the two passes, so their readings win. Latin-ASCII then
        // strips the tone marks that Han-Latin leaves.
        transliterator = Transliterator.createFromRules("Han-Latin/Places", PLACES + " ::Han-Latin; ::Latin-ASCII;", Transliterator.FORWARD);
    }

    /**
     * Synchronized so two threads cannot each build an instance.
     */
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
        // All calls share one transliterator, so they are serialised.
        String latin = transliterator.transliterate(chs);
        // Removes the spaces Han-Latin puts between syllables. Locale.ROOT keeps lower-casing the
        // same under every device locale.
        return latin.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
