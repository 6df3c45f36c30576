// Plain stand-in for the maker's promotion library (promotion services are not rebuilt).
package com.jaltevio.promotion;

public class PromotionConfig {
    public static final String SAVE = "save";
}
