package app.common.text.util;

public class StringUtils {

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }
}
