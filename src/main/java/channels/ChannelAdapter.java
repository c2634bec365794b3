/*
 * Binds a caller-owned list of ChannelItem rows into channel_row views and routes taps to one
 * listener. The list is held by reference, so its owner changes it and then notifies the adapter.
 * setOnItemActionListener has to run before any row is tapped, since both click handlers call the
 * listener unconditionally.
 */
package channels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.player.all.video.hd.R;

import java.util.ArrayList;

/** Shows each channel's name and URL. A tap on the row reports state false, one on its delete control true. */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {
    public interface OnItemActionListener {
        void onItemAction(View view, ChannelItem item, int position, boolean state);
    }

    private final ArrayList<ChannelItem> items;
    private final Context context;
    private OnItemActionListener listener;

    public ChannelAdapter(ArrayList<ChannelItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which attaches the view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.channel_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Each bind installs fresh click listeners that capture this item, so a recycled holder
        // never reports the item it showed before.
        final ChannelItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.link.setText(item.getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it stays current
                // after rows above move; it is RecyclerView.NO_POSITION (-1) while an update is
                // pending.
                listener.onItemAction(v, item, holder.getAdapterPosition(), false);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(v, item, holder.getAdapterPosition(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, link;
        final View delete;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            link = view.findViewById(R.id.link);
            delete = view.findViewById(R.id.delete);
        }
    }
}
