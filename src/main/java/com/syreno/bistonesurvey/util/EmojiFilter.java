/*
 * Checks user input one code point at a time, so a character outside the basic plane, such as an
 * emoji stored as two chars, is judged whole. Both checks share isEmoji's fixed list of ranges and
 * single code points.
 */
package com.syreno.bistonesurvey.util;

/**
 * 输入内容检查：表情符号和特殊字符
 */
public class EmojiFilter {

    /**
     * 是否包含 Emoji 表情
     *
     * @return true 表示包含表情
     */
    public static boolean filterEmoji(String source) {
        // Null counts as containing no emoji, just as isName counts null as having no special
        // characters.
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * 名称是否含有特殊字符（标点、符号、表情）。只允许文字、数字、空格和 - _ . ·
     *
     * @return true 表示含有特殊字符，不能作为名称
     */
    public static boolean isName(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            // The index moves on before the checks, so each continue lands on the next code point.
            i += Character.charCount(cp);
            // Example: for "A!" the letter passes here, then '!' matches no rule and the method
            // returns true.
            if (Character.isLetterOrDigit(cp) && !isEmoji(cp)) {
                continue;
            }
            if (Character.isSpaceChar(cp) || cp == '-' || cp == '_' || cp == '.' || cp == '\u00b7') {
                continue;
            }
            return true;
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)   // emoticons, pictographs, flags, ...
                || (cp >= 0x2600 && cp <= 0x27BF) // misc symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF) // misc technical (watch, hourglass, ...)
                || (cp >= 0x2B00 && cp <= 0x2BFF) // arrows and stars
                || (cp >= 0xFE00 && cp <= 0xFE0F) // variation selectors
                || cp == 0x200D                   // zero width joiner
                || cp == 0x20E3                   // keycap
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122;
    }
}
