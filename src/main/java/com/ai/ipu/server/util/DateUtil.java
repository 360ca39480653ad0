package com.ai.ipu.server.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers; the text form is "yyyy-MM-dd HH:mm:ss" in the system time zone.
 */
public class DateUtil {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(Date date) {
        // A new SimpleDateFormat on each call, since one instance must not be shared across
        // threads.
        return date == null ? null : new SimpleDateFormat(DATE_TIME_PATTERN).format(date);
    }

    /**
     * Formats a Date (or a time in epoch milliseconds) as text; null stays null.
     */
    public static String formatObjectToDate(Object value) {
        if (value == null) {
            return null;
        }
        // A value that is neither a Date nor a Number throws ClassCastException. 0 gives the epoch
        // in local time.
        return formatDate(value instanceof Date ? (Date) value : new Date(((Number) value).longValue()));
    }

    /**
     * The current hour of today, minutes and below cut off.
     */
    public static Date getSystemHourOfToday() {
        Calendar calendar = Calendar.getInstance();
        // The hour is kept, so 14:37:12.500 becomes 14:00:00.000.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The same hour one day before.
     */
    public static Date getSystemHourOfYesterday() {
        // The step is one calendar day, not 24 hours, so the hour stays the same across a
        // daylight-saving change.
        return dateAdd(getSystemHourOfToday(), Calendar.DATE, -1);
    }

    /**
     * Every whole hour from the hour of beginTime up to, not including, endTime.
     */
    public static List<Date> getHourDateList(String beginTime, String endTime) {
        List<Date> hours = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Both ends must be in Timestamp text form, or IllegalArgumentException is thrown.
        calendar.setTime(dateTimeStringToTimestamp(beginTime));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date end = dateTimeStringToTimestamp(endTime);
        // From 10:30 to 13:00 this gives 10:00, 11:00 and 12:00. An end at or before the begin
        // hour gives an empty list.
        while (calendar.getTime().before(end)) {
            hours.add(calendar.getTime());
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        return hours;
    }

    public static Date dateAdd(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static Timestamp dateTimeStringToTimestamp(String dateTime) {
        // Read in the system time zone. Null or malformed text throws IllegalArgumentException.
        return Timestamp.valueOf(dateTime);
    }
}
