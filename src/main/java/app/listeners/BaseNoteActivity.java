package app.listeners;

/**
 * Base of the activities that edit a note; ContextHolder is the same type under the name the
 * listeners use.
 */
public abstract class BaseNoteActivity extends BaseActivity {
}
