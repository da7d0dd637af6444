package com.syvovan.students.ui.contacts.letter;

import java.nio.charset.Charset;

/**
 * 汉字转拼音: each Chinese character of the common GB2312 set becomes the first letter of its
 * pinyin (the set is ordered by pinyin, so the letter follows from its code); other characters stay.
 */
public class CharacterParser {

    /** First GB2312 code of each initial, and the end of the set. */
    private static final int[] CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
            0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * 23 letters against 24 bounds: entry n covers CODES[n] up to, but not including, CODES[n +
     * 1], so n + 1 stays in range.
     */
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            // ASCII below 128 is kept as it is, so Latin letters keep their case. chs must not be
            // null.
            buffer.append(c < 128 ? c : letter(c));
        }
        return buffer.toString();
    }

    private char letter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // A character GB2312 cannot encode does not become two bytes. It comes back unchanged, as
        // does any code outside every range.
        if (bytes.length == 2) {
            // Masking with 0xFF undoes byte sign extension: bytes 0xC1, 0x23 give 0xC123, not a
            // negative number.
            int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= CODES[i] && code < CODES[i + 1]) {
                    return LETTERS.charAt(i);
                }
            }
        }
        return c;
    }
}
