/*
 * One timetable course, filled by Gson from the stored JSON and read only through these getters.
 */
package com.dranenia.aydassistant.frame.timetable.bean;

import com.dranenia.aydassistant.base.BaseBean;

public class TimetableBean extends BaseBean {

    private int startWeek;
    private int endWeek;
    /**
     * weekDay runs 1 to 7, dayTime is the 1-based starting period, and dayTimeLong is how many
     * periods the course spans; startWeek to endWeek is inclusive.
     */
    private int weekDay;
    private int dayTime;
    private int dayTimeLong;
    private boolean holiday;
    private String showContent;

    public int getStartWeek() {
        return startWeek;
    }

    public int getEndWeek() {
        return endWeek;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public int getDayTime() {
        return dayTime;
    }

    public int getDayTimeLong() {
        return dayTimeLong;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public String getShowContent() {
        return showContent;
    }
}
