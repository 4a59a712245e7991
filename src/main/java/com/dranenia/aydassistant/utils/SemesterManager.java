/*
 * Works out the teaching week from the stored first day and today's date, through one shared
 * instance.
 */
package com.dranenia.aydassistant.utils;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class SemesterManager {

    public static final int LAST_WEEK = 20;
    private static final SemesterManager instance = new SemesterManager();

    public static SemesterManager getInstance() {
        return instance;
    }

    /**
     * 当前教学周, 0 为放假中
     */
    public int getCurrentWeek() {
        String firstDay = AppSettings.getSemesterFirstDay();
        if (firstDay == null) {
            return 0;
        }
        long days = ChronoUnit.DAYS.between(LocalDate.parse(firstDay), LocalDate.now());
        long week = days / 7 + 1;
        // Integer division truncates toward zero, so -1 days would give week 1 without the days <
        // 0 check; 140 days gives 21, past LAST_WEEK, so 0.
        return days < 0 || week > LAST_WEEK ? 0 : (int) week;
    }
}
