/*
 * Plain holder of a task's day, month and year, matched against calendar cells.
 */
package app.calendar;

public class TaskDate {
    public int day;
    public int month;
    public int year;
}
