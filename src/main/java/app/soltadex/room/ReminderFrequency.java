/*
 * Three frequencies, read back from JSON by exact, case-sensitive valueOf name.
 */
package app.soltadex.room;

/**
 * How often a reminder fires; the name is what the stored reminder JSON holds. Every value but
 * ONCE repeats.
 */
public enum ReminderFrequency {
    ONCE,
    DAILY,
    MONTHLY
}
