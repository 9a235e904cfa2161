package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class TimeFormatter {


    /** Function to format duration to text to display i.e. in days, hours, minutes, seconds */
    public static String formatDuration(long milliSeconds){
        long days = (milliSeconds / (1000 * 60 * 60 * 24));
        long hours = ((milliSeconds % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
        long minutes = ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        // Taking the hour remainder first does not change the result; this equals the minute
        // remainder.
        long seconds = (((milliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        String timeString = "", timeStringPlaceholder = "";
        if(days != 0) {
            timeStringPlaceholder = "days";

            timeString = timeString + days;
        }
        if(hours != 0) {
            if(timeString.equals("")) {
                timeString = timeString + String.format("%1$02d", hours);
            }
            else {
                timeString = timeString + ":" + String.format("%1$02d", hours);
            }

            if(timeStringPlaceholder.equals("")) {
                timeStringPlaceholder = "hrs";
            }
        }
        if(minutes != 0) {
            if(timeString.equals("")) {
                timeString = timeString + String.format("%1$02d", minutes);
            }
            else {
                timeString = timeString + ":" + String.format("%1$02d", minutes);
            }

            if(timeStringPlaceholder.equals("")) {
                timeStringPlaceholder = "min";
            }
        }
        if(seconds != 0) {
            if(timeString.equals("")) {
                timeString = timeString + String.format("%1$02d",seconds);
            }
            else {
                timeString = timeString + ":" + String.format("%1$02d",seconds);
            }

            if(timeStringPlaceholder.equals("")) {
                timeStringPlaceholder = "sec";
            }
        }

        return timeString + " " + timeStringPlaceholder;
    }

    /** Function to format time difference to text to display i.e. in days, hours, minutes, seconds */
    @SuppressLint("DefaultLocale")
    public static String getTimeDifference(String startDateTime, String endDateTime) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String timeDifference = "";
        try {
            Date date1 = dateFormat.parse(startDateTime);
            Date date2 = dateFormat.parse(endDateTime);

            long difference = Objects.requireNonNull(date2).getTime() - Objects.requireNonNull(date1).getTime();
            long days = (difference / (1000 * 60 * 60 * 24));
            long hours = ((difference % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
            long minutes = ((difference % (1000 * 60 * 60)) / (1000 * 60));
            long seconds = (((difference % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

            String timeStringPlaceholder = "";

            if (days != 0) {
                // Hours follow ", " directly with no colon, so 1 day 1 h 1 min 1 s gives "1 days,
                // 01:01:01 hrs". The label is never "days".
                timeDifference = timeDifference + days + " days, ";
            }
            if (hours != 0) {
                if (timeDifference.equals("")) {
                    timeDifference = timeDifference + String.format("%1$02d", hours);
                } else {
                    timeDifference = timeDifference + String.format("%1$02d", hours);
                }

                timeStringPlaceholder = "hrs";
            }
            if (minutes != 0) {
                if (hours == 0) {
                    timeDifference = timeDifference + String.format("%1$02d", minutes);
                } else {
                    timeDifference = timeDifference + ":" + String.format("%1$02d", minutes);
                }

                if (timeStringPlaceholder.equals("")) {
                    timeStringPlaceholder = "min";
                }
            }
            if (seconds != 0) {
                if (hours == 0 && minutes == 0) {
                    timeDifference = timeDifference + String.format("%1$02d", seconds);
                } else {
                    timeDifference = timeDifference + ":" + String.format("%1$02d", seconds);
                }

                if (timeStringPlaceholder.equals("")) {
                    timeStringPlaceholder = "sec";
                }
            }

            return timeDifference + " " + timeStringPlaceholder;
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
