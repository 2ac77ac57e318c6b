/*
 * Holds two public string constants for the welcome package.
 */
package com.torderix.enterprise.welcome;

public class WelcomeTag {
    public static final String apistyle = "apistyle.php";
    /**广告投放*/
    public static final String apiAdvice = "Advertisingcolumn";
}
