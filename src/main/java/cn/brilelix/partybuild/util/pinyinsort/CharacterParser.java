/*
 * Converts Chinese text to plain pinyin through one shared instance: getSelling scans the input
 * and passes each run of Han characters to convert, which checks a bounded cache before calling an
 * ICU Han-Latin transliterator created on first use. Both getInstance and getSelling are
 * synchronized, so the cache and the lazily set fields are touched by one thread at a time.
 */
package cn.brilelix.partybuild.util.pinyinsort;

import android.icu.text.Transliterator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 汉字转拼音: 每个汉字换成不带声调的小写拼音并直接连写, 其它字符原样保留,
 * 例如 "张三" 得到 "zhangsan", "Tom张" 得到 "Tomzhang"
 */
public class CharacterParser {

    private static CharacterParser instance;

    private Transliterator transliterator;
    /**
     * Set once creation fails, so later calls skip the retry and the Han text comes back
     * unchanged.
     */
    private boolean transliteratorFailed;
    private static final int MAX_CACHE = 4096;
    /** 已转换过的汉字串 */
    private final Map<String, String> cache = new HashMap<>();

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
    }

    /**
     * 整段文字的拼音; null 得到 ""
     */
    public synchronized String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(chs.length() * 3);
        int i = 0;
        while (i < chs.length()) {
            char c = chs.charAt(i);
            // UnicodeScript.of receives a single char, so the two halves of a supplementary Han
            // character are not seen as Han and are copied through unchanged.
            if (!isHan(c)) {
                sb.append(c);
                i++;
                continue;
            }
            // 连续的汉字一起转换, 多音字可以按词取音 (如 "重庆" 为 chongqing)
            int j = i;
            while (j < chs.length() && isHan(chs.charAt(j))) {
                j++;
            }
            sb.append(convert(chs.substring(i, j)));
            i = j;
        }
        return sb.toString();
    }

    /**
     * 一串汉字的拼音 (小写连写); 转换不了时原样返回
     */
    private String convert(String han) {
        String pinyin = cache.get(han);
        if (pinyin != null) {
            return pinyin;
        }
        pinyin = han;
        Transliterator t = getTransliterator();
        if (t != null) {
            // Latin-ASCII strips the tone marks; keeping only the letters a to z drops any spaces
            // or punctuation, so the syllables come out joined.
            String out = t.transliterate(han).toLowerCase(Locale.ROOT);
            StringBuilder letters = new StringBuilder();
            for (int k = 0; k < out.length(); k++) {
                char ch = out.charAt(k);
                if (ch >= 'a' && ch <= 'z') {
                    letters.append(ch);
                }
            }
            // If no letters survive, the Han text itself is cached and returned.
            if (letters.length() > 0) {
                pinyin = letters.toString();
            }
        }
        // The cache is emptied all at once rather than evicting entries, which caps it at 4096
        // strings.
        if (cache.size() >= MAX_CACHE) {
            cache.clear();
        }
        cache.put(han, pinyin);
        return pinyin;
    }

    private Transliterator getTransliterator() {
        if (transliterator == null && !transliteratorFailed) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException | LinkageError e) {
                transliteratorFailed = true;
            }
        }
        return transliterator;
    }

    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
