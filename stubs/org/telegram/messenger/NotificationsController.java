// Host stand-in: the client's notification settings; keeps the don't-bother values it is given.
package org.telegram.messenger;

public class NotificationsController {

    private static final NotificationsController instance = new NotificationsController();

    public boolean dontBotherEnabled;
    public int dontBotherStartHour, dontBotherStartMinute, dontBotherEndHour, dontBotherEndMinute;

    public static NotificationsController getInstance() {
        return instance;
    }

    public void setDontBotherModeEnable(boolean enable) {
        dontBotherEnabled = enable;
    }

    public void setDontBotherStartTime(int hour, int minute) {
        dontBotherStartHour = hour;
        dontBotherStartMinute = minute;
    }

    public void setDontBotherEndTime(int hour, int minute) {
        dontBotherEndHour = hour;
        dontBotherEndMinute = minute;
    }
}
