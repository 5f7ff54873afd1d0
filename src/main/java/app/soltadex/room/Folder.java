/*
 * Three note locations; renaming a constant leaves rows still holding the old name.
 */
package app.soltadex.room;

/**
 * Where a note lives; the name is what the folder column stores.
 */
public enum Folder {
    NOTES,
    DELETED,
    ARCHIVED
}
