package core.app.base.util;

/**
 * Hides the middle of a phone number: 13812345678 shows as 138****5678.
 */
public class TextMasker {

    public static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
