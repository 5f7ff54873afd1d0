/*
 * Binds Image rows to recycled holders: each bind clears the row, then asks ImageDecoders to load
 * the file named by the image inside folder and calls back with a bitmap or null. items is the
 * data source the caller fills; onClick is optional, so the same adapter serves both clickable and
 * non-clickable lists.
 */
package adapters;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import app.images.ImageDecoders;
import androidx.recyclerview.widget.RecyclerView;
import app.soltadex.room.Image;

import com.rocla.notas.R;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

/**
 * The note's images, one row each: the pages of the image viewer, or the list of the note screen,
 * where a tap hands the position to onClick. Each shows the image read from the folder it is kept
 * in, decrypted and decoded off the main thread, or a message when it can't be read.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    /**
     * Read directly by getItemCount and binding; whoever changes it must also notify the adapter.
     */
    public final ArrayList<Image> items = new ArrayList<>();
    private final Application application;
    private final File folder;
    private final CoroutineScope scope;
    private final Function1 onClick;

    public ImageAdapter(Application application, File folder, CoroutineScope scope, Function1 onClick) {
        this.application = application;
        this.folder = folder;
        this.scope = scope;
        this.onClick = onClick;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image, parent, false));
        // With onClick null the rows get no click listener at all.
        if (onClick != null) {
            holder.itemView.setOnClickListener(view -> onClick.invoke(holder.getAdapterPosition()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Image image = items.get(position);
        // A recycled holder would still show the previous image until the new decode finishes, so
        // both views are reset first.
        holder.image.setImageDrawable(null);
        holder.message.setVisibility(View.GONE);
        // The row is tagged with the image it is now bound to, and itemView is the view handed to
        // decodeInto.
        holder.itemView.setTag(image);
        ImageDecoders.decodeInto(scope, application, new File(folder, image.name), holder.itemView, bitmap -> {
            holder.image.setImageBitmap(bitmap);
            // A null bitmap means the file could not be read: the image stays empty and the
            // message appears.
            holder.message.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View message;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.Image);
            message = itemView.findViewById(R.id.Message);
        }
    }
}
