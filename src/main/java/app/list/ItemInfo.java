package app.list;

/** What an item animation knows about a row before or after a change. */
public class ItemInfo {
}
