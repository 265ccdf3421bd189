package util;

import java.util.regex.Pattern;

/** Splits joined filter values. */
public final class Splitter {
    private static final Splitter INSTANCE = new Splitter();

    private Splitter() {
    }

    public static Splitter getInstance() {
        return INSTANCE;
    }

    /**
     * Splits on the literal separator; "" gives one empty entry, which the filter drops.
     */
    public String[] split(String text, String separator) {
        return text.split(Pattern.quote(separator));
    }
}
