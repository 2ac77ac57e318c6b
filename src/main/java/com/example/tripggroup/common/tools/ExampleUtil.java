package com.example.tripggroup.common.tools;

import java.util.regex.Pattern;

/**
 * JPush alias and tag check: letters, digits, _, @, !, #, $, &, *, +, =, ., | and Chinese.
 */
public class ExampleUtil {

    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        // A null argument throws.
        return TAG_ALIAS.matcher(s).matches();
    }
}
