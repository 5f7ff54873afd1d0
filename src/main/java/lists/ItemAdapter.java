/*
 * Holds nothing but owner, which subclasses set once through the protected constructor.
 */
package lists;

/**
 * The adapter of a checklist's items as the item listeners see it: the list screen that owns them.
 */
public abstract class ItemAdapter extends androidx.recyclerview.widget.ListAdapter {
    public final Object owner;

    protected ItemAdapter(Object owner) {
        this.owner = owner;
    }
}
