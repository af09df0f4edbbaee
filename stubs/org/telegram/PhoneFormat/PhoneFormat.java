// Host stand-in: phone-number formatting, handed on to libphonenumber.
package org.telegram.PhoneFormat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class PhoneFormat {

    private static final PhoneFormat instance = new PhoneFormat();

    public static PhoneFormat getInstance() {
        return instance;
    }

    /**
     * The number in international form, or as given when it cannot be parsed.
     */
    public String format(String phone) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.format(util.parse(phone, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return phone;
        }
    }
}
